package com.quavoto.authorization;

import android.content.DialogInterface;
import android.os.Bundle;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.quavoto.QuavoToMode;

class TalsaRenLemonPhoneRegistMessageDialogConfirmClickListener
  implements DialogInterface.OnClickListener
{
  final TalsaRenLemonPhoneRegistShowMsgRunnable outer;
  private final int code;

  TalsaRenLemonPhoneRegistMessageDialogConfirmClickListener(TalsaRenLemonPhoneRegistShowMsgRunnable outer, int code)
  {
    this.outer = outer;
    this.code = code;
  }

  public void onClick(DialogInterface dialog, int id)
  {
    if ((this.code == 133) || (this.code == 147))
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
      return;
    }
    if ((this.code != 134) && (this.code != 333))
      return;
    TalsaRenMyToast.showMessage(TalsaRenLemonPhoneRegist.context, "等待接听语音验证码");
    Bundle parameters = new Bundle();
    if (QuavoToMode.SDK_SHOW_IMG_MODE)
      parameters.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText().toString());
    else
      parameters.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString());
    parameters.putString("product_id", TalsaRen.GAME_ID);
    parameters.putString("mac", TalsaRen.MAC);
    parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(TalsaRenLemonPhoneRegist.context));
    if (TalsaRenUtil.getLocalDeviceId(TalsaRenLemonPhoneRegist.context) != null)
      parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(TalsaRenLemonPhoneRegist.context));
    else
      parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(TalsaRenLemonPhoneRegist.context));
    parameters.putString("udid2", TalsaRen.LMGooggleID);
    parameters.putString("union_id", TalsaRen.UNION_ID);
    parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
    parameters.putString("game_code", TalsaRen.GAMECODE);
    parameters.putString("sdk_version", "3.17.26");
    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
    TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND_VOICE, parameters, "POST", 0, new TalsaRenLemonPhoneRegistVoiceCodeResponseListener(this));
  }
}
