/*
 * Holds one member-operation result and its callback, then passes that result to onSuccess when
 * the task runs.
 */
package com.tencent.imsdk.ext.group;

final class GroupMemberSuccNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberSuccCallback callback;
    private TIMGroupMemberSucc succ;

    GroupMemberSuccNotifier(TIMGroupManagerExt.GroupMemberSuccCallback callback, TIMGroupMemberSucc succ) {
        this.callback = callback;
        this.succ = succ;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.succ);
    }
}
