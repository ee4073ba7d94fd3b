package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Runs the login check for the "jd" type on the UI thread, with the code, message and data from
 * the login reply.
 */
class TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable implements Runnable {
    final /* synthetic */ TalsaRenLemonLoginCenterTwiceJDLoginRequestListener outer;
    private final /* synthetic */ int code;
    private final /* synthetic */ Context context;
    private final /* synthetic */ String data;
    private final /* synthetic */ TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final /* synthetic */ String message;

    TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceJDLoginRequestListener outer, Context context, int i, String str, String str2, TalsaRen.ILemonLoginCenterListener iLemonLoginCenterListener) {
        this.outer = outer;
        this.context = context;
        this.code = i;
        this.message = str;
        this.data = str2;
        this.lemonloginCenterListener = iLemonLoginCenterListener;
    }

    public void run() {
        // LOGIN_AUTH_MOBILE is read at run time, so it reflects the latest stored value rather
        // than the one present when this was posted.
        TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.context, TalsaRen.LOGIN_AUTH_MOBILE, "jd", TalsaRenLemonLoginCenterTwice.person_name, this.code, this.message, this.data, this.lemonloginCenterListener);
    }
}
