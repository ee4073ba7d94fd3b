/*
 * Defers a self-info failure: the constructor records the code and message, and run() passes them
 * to the callback's onError.
 */
package com.tencent.imsdk.ext.group;

final class GroupSelfInfoErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupSelfInfoCallback callback;
    private int code;
    private String message;

    GroupSelfInfoErrorNotifier(TIMGroupManagerExt.GroupSelfInfoCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
