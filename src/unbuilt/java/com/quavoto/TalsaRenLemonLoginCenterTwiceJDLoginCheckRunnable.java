package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Runs the login check for the "jd" type on the UI thread, with the code, message and data from
 * the login reply.
 */
class TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable implements Runnable {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceJDLoginRequestListener this$2;
    private final /* synthetic */ int val$code;
    private final /* synthetic */ Context val$context;
    private final /* synthetic */ String val$data;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener val$lemonloginCenterListener;
    private final /* synthetic */ String val$message;

    TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceJDLoginRequestListener this$2, Context context, int i, String str, String str2, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.this$2 = this$2;
        this.val$context = context;
        this.val$code = i;
        this.val$message = str;
        this.val$data = str2;
        this.val$lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void run() {
        // LOGIN_AUTH_MOBILE is read at run time, so it reflects the latest stored value rather
        // than the one present when this was posted.
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.val$context, TalsaRen.LOGIN_AUTH_MOBILE, "jd", TalsaRenLemonLoginCenterTwice.person_name, this.val$code, this.val$message, this.val$data, this.val$lemonloginCenterListener);
    }
}
