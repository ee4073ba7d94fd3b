/*
 * Turns a self-info list into one value for the caller; errors pass through unchanged.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupSelfInfoCallbackAdapter extends TIMGroupManagerExt.GroupSelfInfoCallback<TIMGroupSelfInfo> {
    GroupSelfInfoCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    // Only the first entry of the result list is reported.
    @Override
    public final void onSuccess(List<TIMGroupSelfInfo> list) {
        // An empty list makes get(0) throw, so the caller is never notified.
        this.callback.onSuccess(list.get(0));
    }
}
