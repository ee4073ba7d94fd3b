/*
 * Delivers a stored member-info failure: run() calls onError with exactly the code and message
 * captured by the constructor.
 */
package com.tencent.imsdk.ext.group;

final class GroupMemberInfoErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberInfoListCallback callback;
    private int code;
    private String message;

    GroupMemberInfoErrorNotifier(TIMGroupManagerExt.GroupMemberInfoListCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
