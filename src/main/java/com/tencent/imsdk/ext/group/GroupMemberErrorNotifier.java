/*
 * Stores a failure code and message for a member-operation callback and reports them through
 * onError when this task is run.
 */
package com.tencent.imsdk.ext.group;

final class GroupMemberErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberSuccCallback callback;
    private int code;
    private String message;

    GroupMemberErrorNotifier(TIMGroupManagerExt.GroupMemberSuccCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
