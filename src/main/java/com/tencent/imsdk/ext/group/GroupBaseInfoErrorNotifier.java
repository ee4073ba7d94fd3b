/*
 * Holds an error code and message together with a base-info list callback, and reports that
 * failure through onError when run() is executed.
 */
package com.tencent.imsdk.ext.group;

final class GroupBaseInfoErrorNotifier implements Runnable {
    private TIMGroupManagerExt.GroupBaseInfoListCallback callback;
    private int code;
    private String message;

    GroupBaseInfoErrorNotifier(TIMGroupManagerExt.GroupBaseInfoListCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        this.callback.onError(this.code, this.message);
    }
}
