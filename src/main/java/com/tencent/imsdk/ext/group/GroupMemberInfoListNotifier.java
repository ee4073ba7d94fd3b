/*
 * Pairs a member-info list with its callback; running the task calls onSuccess with that list, so
 * delivery happens wherever the task is executed.
 */
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;

final class GroupMemberInfoListNotifier implements Runnable {
    private TIMGroupManagerExt.GroupMemberInfoListCallback callback;
    private ArrayList items;

    GroupMemberInfoListNotifier(TIMGroupManagerExt.GroupMemberInfoListCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.items);
    }
}
