/*
 * Passes base-info list results and errors unchanged to the inherited callback field.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupBaseInfoListCallbackAdapter extends TIMGroupManagerExt.GroupBaseInfoListCallback {
    GroupBaseInfoListCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        // The base type is an inner class of TIMGroupManagerExt, so its enclosing instance is
        // supplied explicitly.
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(List<TIMGroupBaseInfo> list) {
        this.callback.onSuccess(list);
    }
}
