package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Opens the promotion screen for a "qq" re-login on the UI thread.
 */
class TalsaRenLemonLoginCenterTwiceQQPromotionRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceQQLoginRequestListener this$3;
   private final Context val$context;
   private final int val$code;
   private final String val$msg;
   private final String val$data;
   private final TalsaRen.ILemonLoginCenterListener val$listener;

   TalsaRenLemonLoginCenterTwiceQQPromotionRunnable(TalsaRenLemonLoginCenterTwiceQQLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.this$3 = outer;
      this.val$context = context;
      this.val$code = code;
      this.val$msg = msg;
      this.val$data = data;
      this.val$listener = listener;
   }

   public void run() {
      TalsaRenLemonPromotion.TalsaRenLemonPromotion(this.val$context, "qq", this.val$code, this.val$msg, this.val$data, this.val$listener);
      DLog.i("ElteLioLemonLoginCenterTwice", "【手机账号注册】- 推广员return");
   }
}
