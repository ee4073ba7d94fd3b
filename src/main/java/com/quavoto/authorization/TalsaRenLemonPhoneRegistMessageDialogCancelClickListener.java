package com.quavoto.authorization;

import android.content.DialogInterface;

import com.quavoto.QuavoToMode;

class TalsaRenLemonPhoneRegistMessageDialogCancelClickListener
  implements DialogInterface.OnClickListener
{
  final TalsaRenLemonPhoneRegistShowMsgRunnable outer;

  TalsaRenLemonPhoneRegistMessageDialogCancelClickListener(TalsaRenLemonPhoneRegistShowMsgRunnable outer)
  {
    this.outer = outer;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    if (QuavoToMode.SDK_SHOW_IMG_MODE)
    {
      if ((TalsaRenLemonPhoneRegist.btPhoneRegist2Send != null) && (TalsaRenLemonPhoneRegist.timer != null))
      {
        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(true);
        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(true);
        TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setText("发送验证码");
        TalsaRenLemonPhoneRegist.timer.cancel();
      }
      return;
    }
    if ((TalsaRenLemonPhoneRegist.btPhoneRegistSend != null) && (TalsaRenLemonPhoneRegist.timer != null))
    {
      TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
      TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
      TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
      TalsaRenLemonPhoneRegist.timer.cancel();
    }
  }
}
