package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

class TalsaRenLemonLoginCenterTwiceGuestLoginCheckRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener this$3;
   private final Context val$context;
   private final int val$code;
   private final String val$msg;
   private final String val$data;
   private final TalsaRen.ILemonLoginCenterListener val$listener;

   TalsaRenLemonLoginCenterTwiceGuestLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.this$3 = outer;
      this.val$context = context;
      this.val$code = code;
      this.val$msg = msg;
      this.val$data = data;
      this.val$listener = listener;
   }

   public void run() {
      TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(this.val$context, TalsaRen.LOGIN_AUTH_MOBILE, "guest", TalsaRen.LOGIN_AUTH_MOBID, this.val$code, this.val$msg, this.val$data, this.val$listener);
   }
}
