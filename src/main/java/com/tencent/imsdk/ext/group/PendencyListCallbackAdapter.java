/*
 * Forwards a pendency-list result object, or an error code with its description, to the inherited
 * callback field without change.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

final class PendencyListCallbackAdapter extends TIMGroupManagerExt.PendencyListCallback {
    PendencyListCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(TIMGroupPendencyListGetSucc succ) {
        this.callback.onSuccess(succ);
    }
}
