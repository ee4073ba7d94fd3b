package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Opens the second-step (SMS) check for a "qq" re-login on the UI thread.
 */
class TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceQQLoginRequestListener outer;
   private final Context context;
   private final int code;
   private final String msg;
   private final String data;
   private final TalsaRen.ILemonLoginCenterListener listener;

   TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceQQLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.outer = outer;
      this.context = context;
      this.code = code;
      this.msg = msg;
      this.data = data;
      this.listener = listener;
   }

   public void run() {
      TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.context, TalsaRen.LOGIN_AUTH_MOBILE, "qq", TalsaRenLemonLoginCenterTwice.person_name, this.code, this.msg, this.data, this.listener);
   }
}
