package com.quavoto.authorization;

class TalsaRenLemonPhoneRegist$5$1
  implements Runnable
{
  final TalsaRenLemonPhoneRegist$5 outer;

  TalsaRenLemonPhoneRegist$5$1(TalsaRenLemonPhoneRegist$5 outer)
  {
    this.outer = outer;
  }

  public void run()
  {
    TalsaRenLemonPhoneRegist.timer = new TalsaRenLemonPhoneRegist$5$1$1(this, 60000L, 1000L);
    TalsaRenLemonPhoneRegist.timer.start();
  }
}
