/*
 * Second pendency-item completion bridge, behaving identically: a completed core call becomes
 * onSuccess and a failed one becomes onError with unchanged details.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class PendencyItemCallbackAdapterAlt extends IMCoreCallback {
    PendencyItemCallbackAdapterAlt(TIMGroupPendencyItem item, TIMCallBack callBack) {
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
