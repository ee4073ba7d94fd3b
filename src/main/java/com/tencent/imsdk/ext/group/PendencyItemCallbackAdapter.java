/*
 * Completion bridge used with a pendency item: onDone reports plain success and onFail forwards
 * the error code and description to the stored TIMCallBack.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.IMCoreCallback;
import com.tencent.imsdk.TIMCallBack;

final class PendencyItemCallbackAdapter extends IMCoreCallback {
    PendencyItemCallbackAdapter(TIMGroupPendencyItem item, TIMCallBack callBack) {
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
