package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Runs the login check for the "mobile" type on the UI thread, using the code, message and data
 * captured from the login reply.
 */
class TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable implements Runnable {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener this$2;
    private final /* synthetic */ int val$code;
    private final /* synthetic */ Context val$context;
    private final /* synthetic */ String val$data;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener val$lemonloginCenterListener;
    private final /* synthetic */ String val$message;

    TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener this$2, Context context, int i, String str, String str2, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.this$2 = this$2;
        this.val$context = context;
        this.val$code = i;
        this.val$message = str;
        this.val$data = str2;
        this.val$lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void run() {
        // LOGIN_AUTH_MOBILE is read when this runs, not when it was queued, so a later login can
        // change the number used.
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.val$context, TalsaRen.LOGIN_AUTH_MOBILE, "mobile", TalsaRenLemonLoginCenterTwice.person_name, this.val$code, this.val$message, this.val$data, this.val$lemonloginCenterListener);
    }
}
