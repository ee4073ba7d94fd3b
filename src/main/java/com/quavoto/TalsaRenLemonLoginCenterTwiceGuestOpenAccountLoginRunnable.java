package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

class TalsaRenLemonLoginCenterTwiceGuestOpenAccountLoginRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener this$3;
   private final Context val$context;

   TalsaRenLemonLoginCenterTwiceGuestOpenAccountLoginRunnable(TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer, Context context) {
      this.this$3 = outer;
      this.val$context = context;
   }

   public void run() {
      TalsaRenLemonLogin.TalsaRenLemonlogin(this.val$context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
   }
}
