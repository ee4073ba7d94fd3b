/*
 * Forwards member-result lists and error details to the inherited callback field without copying
 * or inspecting them.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupMemberResultListCallbackAdapter extends TIMGroupManagerExt.GroupMemberResultListCallback {
    GroupMemberResultListCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        // An explicit outer instance is required because the base type is an inner class of
        // TIMGroupManagerExt.
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(List<TIMGroupMemberResult> list) {
        this.callback.onSuccess(list);
    }
}
