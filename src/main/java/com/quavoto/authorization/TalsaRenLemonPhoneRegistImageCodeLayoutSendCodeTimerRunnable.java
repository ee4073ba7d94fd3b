package com.quavoto.authorization;

class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable
  implements Runnable
{
  final TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener outer;

  TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable(TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener outer)
  {
    this.outer = outer;
  }

  public void run()
  {
    TalsaRenLemonPhoneRegist.timer = new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeCountDownTimer(this, 60000L, 1000L);
    TalsaRenLemonPhoneRegist.timer.start();
  }
}
