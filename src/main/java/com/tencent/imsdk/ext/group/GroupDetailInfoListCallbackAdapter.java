/*
 * Relays detail-info list outcomes to the inherited callback field without altering the list, code
 * or description.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupDetailInfoListCallbackAdapter extends TIMGroupManagerExt.GroupDetailInfoListCallback {
    GroupDetailInfoListCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        // A qualified super call is needed because the base callback type is an inner class of
        // TIMGroupManagerExt.
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(List<TIMGroupDetailInfo> list) {
        this.callback.onSuccess(list);
    }
}
