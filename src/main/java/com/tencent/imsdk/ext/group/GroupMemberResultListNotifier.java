/*
 * Runnable that delivers a stored member-result list to its callback's onSuccess; nothing happens
 * until run() is called.
 */
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;

final class GroupMemberResultListNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberResultListCallback callback;
    private ArrayList items;

    GroupMemberResultListNotifier(TIMGroupManagerExt.GroupMemberResultListCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.items);
    }
}
