/*
 * Hands a stored list to a self-info callback's onSuccess when run, passing the whole list rather
 * than any single entry.
 */
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;

final class GroupSelfInfoListNotifier implements Runnable {
    private TIMGroupManagerExt.GroupSelfInfoCallback callback;
    private ArrayList items;

    GroupSelfInfoListNotifier(TIMGroupManagerExt.GroupSelfInfoCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.items);
    }
}
