/*
 * Second adapter with identical behaviour: onError and onSuccess each forward their arguments
 * unchanged to the inherited callback field, and the constructor only supplies the enclosing
 * TIMGroupManagerExt.
 */
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

final class GroupMemberInfoListCallbackAdapterAlt extends TIMGroupManagerExt.GroupMemberInfoListCallback {
    GroupMemberInfoListCallbackAdapterAlt(TIMGroupManagerExt ext, TIMValueCallBack callBack) {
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
