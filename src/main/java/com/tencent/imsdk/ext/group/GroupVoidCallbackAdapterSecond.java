/*
 * Bridges a value-less core callback to TIMCallBack: success carries no data, while failures pass
 * their code and description straight to onError.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class GroupVoidCallbackAdapterSecond extends IMCoreCallback {
    GroupVoidCallbackAdapterSecond(TIMGroupManagerExt ext, TIMCallBack callBack) {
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
