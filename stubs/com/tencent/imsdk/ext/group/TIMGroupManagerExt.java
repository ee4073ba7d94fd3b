// Stand-in for the Tencent IM SDK's group manager, which is not in the project: only its inner callback
// classes, each holding the user's TIMValueCallBack, which the group adapters of this package extend.
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

public class TIMGroupManagerExt {

    abstract class ValueCallback<R> {
        TIMValueCallBack callback;

        ValueCallback(TIMValueCallBack callback) {
            this.callback = callback;
        }

        abstract void onError(int code, String desc);

        abstract void onSuccess(R result);
    }

    abstract class GroupBaseInfoListCallback extends ValueCallback<List<TIMGroupBaseInfo>> {
        GroupBaseInfoListCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupDetailInfoListCallback extends ValueCallback<List<TIMGroupDetailInfo>> {
        GroupDetailInfoListCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupMemberInfoListCallback extends ValueCallback<List<TIMGroupMemberInfo>> {
        GroupMemberInfoListCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupMemberResultListCallback extends ValueCallback<List<TIMGroupMemberResult>> {
        GroupMemberResultListCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupMemberSuccCallback extends ValueCallback<TIMGroupMemberSucc> {
        GroupMemberSuccCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupSearchCallback extends ValueCallback<TIMGroupSearchSucc> {
        GroupSearchCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class GroupSelfInfoCallback<T> extends ValueCallback<List<T>> {
        GroupSelfInfoCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }

    abstract class PendencyListCallback extends ValueCallback<TIMGroupPendencyListGetSucc> {
        PendencyListCallback(TIMValueCallBack callback) {
            super(callback);
        }
    }
}
