package com.quavoto.authorization;

class TalsaRenLemonPhoneRegist$5$2$2
  implements Runnable
{
  final TalsaRenLemonPhoneRegist$5$2 outer;

  TalsaRenLemonPhoneRegist$5$2$2(TalsaRenLemonPhoneRegist$5$2 outer)
  {
    this.outer = outer;
  }

  public void run()
  {
    if ((TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null) && (TalsaRenLemonPhoneRegist.timer != null))
    {
      TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
      TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
      TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
      TalsaRenLemonPhoneRegist.timer.cancel();
    }
  }
}
