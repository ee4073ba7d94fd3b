package com.quavoto;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

class TalsaRenLemonLoginCenterTwice$15$2$3 implements TalsaRen.IInitCallbackListener {
   final TalsaRenLemonLoginCenterTwice$15$2 this$3;

   TalsaRenLemonLoginCenterTwice$15$2$3(TalsaRenLemonLoginCenterTwice$15$2 outer) {
      this.this$3 = outer;
   }

   public void onComplete(int actionData, String msg) {
      DLog.i("ElteLioLemonLoginCenterTwice", "快速注册unionconfig；code=" + actionData + ";msg:" + msg);
   }
}
