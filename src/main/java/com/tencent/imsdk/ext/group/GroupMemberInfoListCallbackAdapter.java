/*
 * Passes member-info lists and errors straight through to the inherited callback field, so callers
 * receive the same list reference and error values.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupMemberInfoListCallbackAdapter extends TIMGroupManagerExt.GroupMemberInfoListCallback {
    GroupMemberInfoListCallbackAdapter(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
        ext.super(callBack);
    }

    @Override
    public final void onError(int code, String desc) {
        this.callback.onError(code, desc);
    }

    @Override
    public final void onSuccess(List<TIMGroupMemberInfo> list) {
        this.callback.onSuccess(list);
    }
}
