/*
 * Converts the core layer's done and fail notifications into the onSuccess and onError calls of
 * the TIMCallBack held in cb.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class GroupVoidCallbackAdapterThird extends IMCoreCallback {
    GroupVoidCallbackAdapterThird(TIMGroupManagerExt ext, TIMCallBack callBack) {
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
