// Stand-in for the Tencent IM SDK's core callback, which is not in the project: the IM core reports
// done or failed to it, and it holds the user's TIMCallBack.
package com.tencent.imsdk;

public abstract class IMCoreCallback {
    protected TIMCallBack cb;

    public IMCoreCallback(TIMCallBack cb) {
        this.cb = cb;
    }

    public abstract void onDone();

    public abstract void onFail(int code, String desc);
}
