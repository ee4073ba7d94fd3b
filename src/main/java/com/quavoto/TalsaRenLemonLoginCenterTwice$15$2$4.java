package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

class TalsaRenLemonLoginCenterTwice$15$2$4 implements Runnable {
   final TalsaRenLemonLoginCenterTwice$15$2 this$3;
   private final Context val$context;

   TalsaRenLemonLoginCenterTwice$15$2$4(TalsaRenLemonLoginCenterTwice$15$2 outer, Context context) {
      this.this$3 = outer;
      this.val$context = context;
   }

   public void run() {
      TalsaRenLemonLogin.TalsaRenLemonlogin(this.val$context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
   }
}
