package com.quavoto;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

class TalsaRenLemonLoginCenterTwiceGuestAdsTrackInitListener implements TalsaRen.IInitCallbackListener {
   final TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer;

   TalsaRenLemonLoginCenterTwiceGuestAdsTrackInitListener(TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener outer) {
      this.outer = outer;
   }

   public void onComplete(int actionData, String msg) {
      DLog.i("ElteLioLemonLoginCenterTwice", "快速注册unionconfig；code=" + actionData + ";msg:" + msg);
   }
}
