package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Runs the login check for the "mobile" type on the UI thread, using the code, message and data
 * captured from the login reply.
 */
class TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable implements Runnable {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener outer;
    private final /* synthetic */ int code;
    private final /* synthetic */ Context context;
    private final /* synthetic */ String data;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final /* synthetic */ String message;

    TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener outer, Context context, int i, String str, String str2, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.code = i;
        this.message = str;
        this.data = str2;
        this.lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void run() {
        // LOGIN_AUTH_MOBILE is read when this runs, not when it was queued, so a later login can
        // change the number used.
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.context, TalsaRen.LOGIN_AUTH_MOBILE, "mobile", TalsaRenLemonLoginCenterTwice.person_name, this.code, this.message, this.data, this.lemonloginCenterListener);
    }
}
