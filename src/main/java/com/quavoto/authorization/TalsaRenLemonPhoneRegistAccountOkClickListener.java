package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

class TalsaRenLemonPhoneRegistAccountOkClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

  TalsaRenLemonPhoneRegistAccountOkClickListener(Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
  {
    this.context = context;
    this.lemonloginCenterListener = lemonloginCenterListener;
  }

  public void onClick(View view)
  {
    String username = TalsaRenLemonPhoneRegist.etPhoneRegistLTAccount.getText().toString();
    String password = TalsaRenLemonPhoneRegist.etPhoneRegistLTPassword.getText().toString();
    if ((TextUtils.isEmpty(username)) || (TextUtils.isEmpty(password)))
    {
      TalsaRenMyToast.showMessage(this.context, "请输入正确的账号信息");
      return;
    }
    Bundle parameters = new Bundle();
    parameters.putString("username", username);
    parameters.putString("password", password);
    parameters.putString("mobile", TalsaRenLemonPhoneRegist.mobile);
    parameters.putString("product_id", TalsaRen.GAME_ID);
    parameters.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
    parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
    parameters.putString("mac", TalsaRen.MAC);
    parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(this.context));
    if (TalsaRenUtil.getLocalDeviceId(this.context) != null)
      parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(this.context));
    else
      parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(this.context));
    parameters.putString("udid2", TalsaRen.LMGooggleID);
    parameters.putString("union_id", TalsaRen.UNION_ID);
    parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
    parameters.putString("game_code", TalsaRen.GAMECODE);
    parameters.putString("sdk_version", "3.17.26");
    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
    parameters.putString("safe_code", TalsaRen.SAFE_CODE);
    TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_REGIST2, parameters, "POST", 1, new TalsaRenLemonPhoneRegistAccountOkResponseListener(this, this.context, username, password, this.lemonloginCenterListener));
  }
}
