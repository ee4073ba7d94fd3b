/*
 * Stores a search failure for later delivery; run() hands the saved code and message to the
 * callback's onError.
 */
package com.tencent.imsdk.ext.group;

final class GroupSearchErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupSearchCallback callback;
    private int code;
    private String message;

    GroupSearchErrorNotifier(TIMGroupManagerExt.GroupSearchCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
