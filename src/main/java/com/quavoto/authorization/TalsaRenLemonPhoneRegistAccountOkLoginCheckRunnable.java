/*
 * Runnable that captures a registration result (username, code, message, data) and the
 * login-center listener when it is constructed. When run, it hands them to TalsaRenLemonLoginCheck
 * together with TalsaRen.LOGIN_AUTH_MOBILE and the source "login". Every field is final, so the
 * runnable can be queued for another thread and still run with exactly the values it was built
 * with.
 */
package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * @Package com.quavoto.authorization
 * @Description: 成功回调
 */
class TalsaRenLemonPhoneRegistAccountOkLoginCheckRunnable implements
        Runnable {
    final AccountOkCallback owner;
    private final Context context;
    private final String username;
    private final int code;
    private final String message;
    private final String data;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    /**
     * No argument is checked, so null strings or a null listener pass through unchanged to
     * TalsaRenLemonLoginCheck when run executes.
     */
    TalsaRenLemonPhoneRegistAccountOkLoginCheckRunnable(
            AccountOkCallback o, Context context, String username, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        owner = o;
        this.context = context;
        this.username = username;
        this.code = code;
        this.message = message;
        this.data = data;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    @Override
    public void run() {
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(
                context, TalsaRen.LOGIN_AUTH_MOBILE, "login", this.username,
                this.code, this.message, this.data, this.lemonloginCenterListener);
    }
}
