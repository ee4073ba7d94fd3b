package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

class TalsaRenLemonLoginCenterTwiceGuestPromotionRunnable implements Runnable {
   final TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer;
   private final Context context;
   private final int code;
   private final String msg;
   private final String data;
   private final TalsaRen.ILemonLoginCenterListener listener;

   TalsaRenLemonLoginCenterTwiceGuestPromotionRunnable(TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer, Context context, int code, String msg, String data, TalsaRen.ILemonLoginCenterListener listener) {
      this.outer = outer;
      this.context = context;
      this.code = code;
      this.msg = msg;
      this.data = data;
      this.listener = listener;
   }

   public void run() {
      TalsaRenLemonPromotion.TalsaRenLemonPromotion(this.context, "guest", this.code, this.msg, this.data, this.listener);
      DLog.i("ElteLioLemonLoginCenterTwice", "【手机账号注册】- 推广员return");
   }
}
