// Stand-in for the Tencent IM SDK's result-less callback, which is not in the project.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
