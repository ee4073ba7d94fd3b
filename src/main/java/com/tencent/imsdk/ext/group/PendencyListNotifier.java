/*
 * Runnable that passes a stored pendency-list result to the callback's onSuccess once executed;
 * construction alone triggers nothing.
 */
package com.tencent.imsdk.ext.group;

final class PendencyListNotifier implements Runnable {
    private TIMGroupManagerExt.PendencyListCallback callback;
    private TIMGroupPendencyListGetSucc succ;

    PendencyListNotifier(TIMGroupManagerExt.PendencyListCallback callback, TIMGroupPendencyListGetSucc succ) {
        this.callback = callback;
        this.succ = succ;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.succ);
    }
}
