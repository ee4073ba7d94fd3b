/*
 * Relays a single member-operation result object, rather than a list, along with any error, to the
 * inherited callback field.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

final class GroupMemberSuccCallbackAdapter extends TIMGroupManagerExt.GroupMemberSuccCallback {
    GroupMemberSuccCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(TIMGroupMemberSucc succ) {
        this.callback.onSuccess(succ);
    }
}
