/*
 * Identical relay for member-result lists: both the failure code with its description and the
 * success list go unchanged to the inherited callback field.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupMemberResultListCallbackAdapterAlt extends TIMGroupManagerExt.GroupMemberResultListCallback {
    GroupMemberResultListCallbackAdapterAlt(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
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
