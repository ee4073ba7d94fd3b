/*
 * Captures a result list with its callback so that running this task delivers the list through
 * onSuccess on whichever thread executes it.
 */
package com.tencent.imsdk.ext.group;

import java.util.ArrayList;

final class GroupBaseInfoListNotifier implements Runnable {
    private TIMGroupManagerExt.GroupBaseInfoListCallback callback;
    private ArrayList items;

    GroupBaseInfoListNotifier(TIMGroupManagerExt.GroupBaseInfoListCallback callback, ArrayList items) {
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.items);
    }
}
