/*
 * Same forwarding as the other detail-info adapter: each error and each success list goes straight
 * to the inherited callback field, with no filtering or conversion.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupDetailInfoListCallbackAdapterAlt extends TIMGroupManagerExt.GroupDetailInfoListCallback {
    GroupDetailInfoListCallbackAdapterAlt(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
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
