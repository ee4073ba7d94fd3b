package com.quavoto.authorization;

import android.os.CountDownTimer;

class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeCountDownTimer extends CountDownTimer
{
  final TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable outer;

  TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeCountDownTimer(TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable outer, long millisInFuture, long countDownInterval)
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
