package com.quavoto.authorization;

import android.app.AlertDialog;

import com.quavoto.QuavoToMode;

class TalsaRenLemonPhoneRegistShowMsgRunnable
  implements Runnable
{
  private final int code;
  private final String message;

  TalsaRenLemonPhoneRegistShowMsgRunnable(int code, String message)
  {
    this.code = code;
    this.message = message;
  }

  public void run() {
    if (this.code != 134)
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
      }
      else if ((TalsaRenLemonPhoneRegist.btPhoneRegistSend != null) && (TalsaRenLemonPhoneRegist.timer != null))
      {
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(true);
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(true);
        TalsaRenLemonPhoneRegist.btPhoneRegistSend.setText("发送验证码");
        TalsaRenLemonPhoneRegist.timer.cancel();
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(TalsaRenLemonPhoneRegist.context);
    builder.setMessage(this.message).setCancelable(false).setPositiveButton("确定", new TalsaRenLemonPhoneRegistMessageDialogConfirmClickListener(this, this.code));
    if ((this.code != 133) && (this.code != 147))
      builder.setNegativeButton("取消", new TalsaRenLemonPhoneRegistMessageDialogCancelClickListener(this));
    AlertDialog alert = builder.create();
    alert.show();
  }
}
