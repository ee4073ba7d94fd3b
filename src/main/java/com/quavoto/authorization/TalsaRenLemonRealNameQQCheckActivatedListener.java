package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

/**
 * Activation-check callback that ends a login reported under the tag "qq".
 */
class TalsaRenLemonRealNameQQCheckActivatedListener
  implements TalsaRen.ILemonRegCodeListener
{
  final TalsaRenLemonRealNameQQResponseListener outer;
  private final int code;
  private final String data;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
  private final String message;

  TalsaRenLemonRealNameQQCheckActivatedListener(TalsaRenLemonRealNameQQResponseListener outer, int code, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, String message)
  {
    this.outer = outer;
    this.code = code;
    this.data = data;
    this.lemonloginCenterListener = lemonloginCenterListener;
    this.message = message;
  }

  @Override
  public void oncomplete(int activateCode, String msg)
  {
    // this.code is the request code, always 0 when this object is built.
    DLog.i("ElteLioLemonRealName", "TalsaRenCheckActivated.code:" + this.code);
    DLog.i("ElteLioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);
    // cardYear from realname_year is added to the server data before it is passed on.
    String newData = TalsaRenJsonUtil.addKey(this.data, "cardYear", TalsaRenAdstrack.realname_year);
    // Only activateCode picks 0 or -1. The server message is passed on and msg is ignored.
    if (activateCode == 0)
      this.lemonloginCenterListener.onComplete("qq", 0, this.message, newData);
    else
      this.lemonloginCenterListener.onComplete("qq", -1, this.message, newData);
  }
}
