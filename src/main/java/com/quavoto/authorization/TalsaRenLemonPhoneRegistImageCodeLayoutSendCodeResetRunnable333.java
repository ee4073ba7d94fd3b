package com.quavoto.authorization;

class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResetRunnable333
  implements Runnable
{
  final TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResponseListener outer;

  TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResetRunnable333(TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResponseListener outer)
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
