package com.quavoto.authorization;

import android.os.CountDownTimer;

class TalsaRenLemonPhoneRegist$5$1$1 extends CountDownTimer
{
  final TalsaRenLemonPhoneRegist$5$1 outer;

  TalsaRenLemonPhoneRegist$5$1$1(TalsaRenLemonPhoneRegist$5$1 outer, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.outer = outer;
  }

  public void onFinish()
  {
    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
  }

  public void onTick(long millisUntilFinished)
  {
    TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText(millisUntilFinished / 1000L + "s");
  }
}
