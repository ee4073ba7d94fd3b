package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

class TalsaRenLemonLoginCenterTwiceGuestOpenAccountLoginRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer;
   private final Context context;

   TalsaRenLemonLoginCenterTwiceGuestOpenAccountLoginRunnable(TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer, Context context) {
      this.outer = outer;
      this.context = context;
   }

   public void run() {
      TalsaRenLemonLogin.TalsaRenLemonlogin(this.context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
   }
}
