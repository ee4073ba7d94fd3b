/*
 * Runnable that reports a stored search result through the callback's onSuccess when it is
 * executed.
 */
package com.tencent.imsdk.ext.group;

final class GroupSearchNotifier implements Runnable {
    private TIMGroupManagerExt.GroupSearchCallback callback;
    private TIMGroupSearchSucc succ;

    GroupSearchNotifier(TIMGroupManagerExt.GroupSearchCallback callback, TIMGroupSearchSucc succ) {
        this.callback = callback;
        this.succ = succ;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.succ);
    }
}
