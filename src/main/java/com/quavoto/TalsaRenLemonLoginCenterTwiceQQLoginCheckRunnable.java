package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Opens the second-step (SMS) check for a "qq" re-login on the UI thread.
 */
class TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceQQLoginRequestListener this$3;
   private final Context val$context;
   private final int val$code;
   private final String val$msg;
   private final String val$data;
   private final TalsaRen.ILemonLoginCenterListener val$listener;

   TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceQQLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.this$3 = outer;
      this.val$context = context;
      this.val$code = code;
      this.val$msg = msg;
      this.val$data = data;
      this.val$listener = listener;
   }

   public void run() {
      TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.val$context, TalsaRen.LOGIN_AUTH_MOBILE, "qq", TalsaRenLemonLoginCenterTwice.person_name, this.val$code, this.val$msg, this.val$data, this.val$listener);
   }
}
