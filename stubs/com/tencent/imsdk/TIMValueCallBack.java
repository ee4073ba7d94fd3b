// Stand-in for the Tencent IM SDK's value callback, which is not in the project.
package com.tencent.imsdk;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T result);
}
