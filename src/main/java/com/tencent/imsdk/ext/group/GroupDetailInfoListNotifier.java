/*
 * Task that hands a stored detail-info list to its callback's onSuccess when run; construction
 * only records the two references.
 */
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;

final class GroupDetailInfoListNotifier implements Runnable {
    private TIMGroupManagerExt.GroupDetailInfoListCallback callback;
    private ArrayList items;

    GroupDetailInfoListNotifier(TIMGroupManagerExt.GroupDetailInfoListCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.items);
    }
}
