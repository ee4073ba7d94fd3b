package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Opens the second-step (SMS) check for a "login" re-login on the UI thread.
 */
class TalsaRenLemonLoginCenterTwiceAccountLoginCheckRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener outer;
   private final Context context;
   private final int code;
   private final String msg;
   private final String data;
   private final TalsaRen.ILemonLoginCenterListener listener;

   TalsaRenLemonLoginCenterTwiceAccountLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.outer = outer;
      this.context = context;
      this.code = code;
      this.msg = msg;
      this.data = data;
      this.listener = listener;
   }

   public void run() {
      TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.context, TalsaRen.LOGIN_AUTH_MOBILE, "login", TalsaRenLemonLoginCenterTwice.person_name, this.code, this.msg, this.data, this.listener);
   }
}
