/*
 * Defers a detail-info failure: the code and message are stored at construction and passed to the
 * callback's onError only once run() is called.
 */
package com.tencent.imsdk.ext.group;

final class GroupDetailInfoErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupDetailInfoListCallback callback;
    private int code;
    private String message;

    GroupDetailInfoErrorNotifier(TIMGroupManagerExt.GroupDetailInfoListCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
