/*
 * Maps the core layer's completion signals onto a TIMCallBack: onDone becomes onSuccess with no
 * value, and onFail becomes onError with the same code and text.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class GroupVoidCallbackAdapter extends IMCoreCallback {
    GroupVoidCallbackAdapter(TIMGroupManagerExt ext, TIMCallBack callBack) {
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
