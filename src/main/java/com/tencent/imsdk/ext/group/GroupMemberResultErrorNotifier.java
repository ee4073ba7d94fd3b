/*
 * Captures a member-result failure and, when run, reports the stored code and message through the
 * callback's onError.
 */
package com.tencent.imsdk.ext.group;

final class GroupMemberResultErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberResultListCallback callback;
    private int code;
    private String message;

    GroupMemberResultErrorNotifier(TIMGroupManagerExt.GroupMemberResultListCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
