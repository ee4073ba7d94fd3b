/*
 * Keeps a pendency-list failure until run() is called, then reports the stored code and message
 * through the callback's onError.
 */
package com.tencent.imsdk.ext.group;

final class PendencyListErrorNotifier implements Runnable {
    private TIMGroupManagerExt.PendencyListCallback callback;
    private int code;
    private String message;

    PendencyListErrorNotifier(TIMGroupManagerExt.PendencyListCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
