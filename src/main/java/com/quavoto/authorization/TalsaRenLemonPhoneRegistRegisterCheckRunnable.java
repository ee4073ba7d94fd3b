/*
 * Runs on the UI thread to hand a successful mobile-login reply to TalsaRenLemonLoginCheck. It
 * passes TalsaRen.LOGIN_AUTH_MOBILE, the type "mobile", the username, and the reply's code,
 * message and JSON data, with the listener passed along unchanged.
 */
package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

class TalsaRenLemonPhoneRegistRegisterCheckRunnable implements Runnable {
    final TalsaRenLemonPhoneRegistRegisterResponseListener outer;

    private final Context mContext;
    private final String oldName;
    private final int code;
    private final String message;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener listener;

    /**
     * @param context
     * @param username    玩家账号
     * @param code    状态码
     * @param message 信息
     * @param data    json字符串
     * @param listener 监听器
     */
    TalsaRenLemonPhoneRegistRegisterCheckRunnable(TalsaRenLemonPhoneRegistRegisterResponseListener talsaRenLemonPhoneRegistRegisterResponseListener,Context context, String username, int code, String message, String data, TalsaRen.ILemonLoginCenterListener listener) {
        this.outer = talsaRenLemonPhoneRegistRegisterResponseListener;
        this.mContext = context;
        this.oldName = username;
        this.code = code;
        this.message = message;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public void run() {
        // LOGIN_AUTH_MOBILE is read when run() executes, not when the runnable is built, so it
        // carries whatever the field holds at that moment.
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(mContext, TalsaRen.LOGIN_AUTH_MOBILE, "mobile", oldName, code, message, data,listener);
    }
}
