/*
 * Another completion bridge: a finished core operation calls onSuccess on the stored cb, and a
 * failure forwards its code and description to onError.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class GroupVoidCallbackAdapterAlt extends IMCoreCallback {
    GroupVoidCallbackAdapterAlt(TIMGroupManagerExt ext, TIMCallBack callBack) {
        super(callBack);
    }

    @Override
    public final void onDone() {
        this.cb.onSuccess();
    }

    @Override
    public final void onFail(int code, String desc) {
        this.cb.onError(code, desc);
    }
}
