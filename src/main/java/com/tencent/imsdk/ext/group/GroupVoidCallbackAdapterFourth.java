/*
 * Translates core completion into TIMCallBack calls, onDone to onSuccess and onFail to onError,
 * with the code and description unchanged.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class GroupVoidCallbackAdapterFourth extends IMCoreCallback {
    GroupVoidCallbackAdapterFourth(TIMGroupManagerExt ext, TIMCallBack callBack) {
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
