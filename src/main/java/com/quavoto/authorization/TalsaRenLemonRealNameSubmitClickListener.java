package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenStringUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;

class TalsaRenLemonRealNameSubmitClickListener implements View.OnClickListener {
    private final Context context;
    private final String type;
    private final String RegistAccount;
    private final String Registpwd;
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    TalsaRenLemonRealNameSubmitClickListener(Context context, String type, String RegistAccount, String Registpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
        super();
        this.context = context;
        this.type = type;
        this.RegistAccount = RegistAccount;
        this.Registpwd = Registpwd;
        this.lemonloginCenterListener = lemonloginCenterListener;
    }

    public void onClick(View v) {
        String user_realname = TalsaRenLemonRealName.edtRealname.getText().toString().trim();
        String user_num = TalsaRenLemonRealName.edtNum.getText().toString().trim();
        if (TalsaRenUtil.isDefRealname(context, user_num)) {
            return;
        }
        if (!TalsaRenUtil.personIdValidation(user_num)) {
            TalsaRenMyToast.showMessage(context, "请填写正确的身份信息");
        } else if (!TalsaRenStringUtil.isChaseric(user_realname)) {
            TalsaRenMyToast.showMessage(context, "请填写正确的身份信息");
        } else {
            // characters 6..10 of the ID number hold the birth year
            TalsaRenAdstrack.realname_year = user_num.substring(6, 10);
            TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
            String str = this.type;
            switch (str) {
                case "mobile":
                    String mobile_username = this.RegistAccount;
                    String mobile_userpwd = this.Registpwd;
                    Bundle parameters_mobile = new Bundle();
                    parameters_mobile.putString("realName", user_realname);
                    parameters_mobile.putString("cardId", user_num);
                    parameters_mobile.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters_mobile, "POST", 0, new TalsaRenLemonRealNameMobileResponseListener(this, context, mobile_username, mobile_userpwd, lemonloginCenterListener));
                    break;
                case "qq":
                    final String qq_username = this.RegistAccount;
                    final String qq_userpwd = this.Registpwd;
                    Bundle parameters_qq = new Bundle();
                    parameters_qq.putString("realName", user_realname);
                    parameters_qq.putString("cardId", user_num);
                    parameters_qq.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters_qq, "POST", 0, new TalsaRenLemonRealNameQQResponseListener(this, context, qq_username, qq_userpwd, lemonloginCenterListener));
                    break;
                case "wechat":
                    String wechat_username = this.RegistAccount;
                    String wechat_userpwd = this.Registpwd;
                    Bundle parameters_wechat = new Bundle();
                    parameters_wechat.putString("realName", user_realname);
                    parameters_wechat.putString("cardId", user_num);
                    parameters_wechat.putString("userId", TalsaRen.LOGIN_AUTH_USERID);

                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters_wechat, "POST", 0, new TalsaRenLemonRealNameWechatResponseListener(this, context, wechat_username, wechat_userpwd, lemonloginCenterListener));
                    break;
                case "sinaweibo":
                    final String sinaweibo_username = this.RegistAccount;
                    final String sinaweibo_userpwd = this.Registpwd;
                    Bundle parameters_sinaweibo = new Bundle();
                    parameters_sinaweibo.putString("realName", user_realname);
                    parameters_sinaweibo.putString("cardId", user_num);
                    parameters_sinaweibo.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters_sinaweibo, "POST", 1, new TalsaRenLemonRealNameSinaWeiboResponseListener(this, context, sinaweibo_username, sinaweibo_userpwd, lemonloginCenterListener));
                    break;
                case "regist":
                    Bundle parameters = new Bundle();
                    parameters.putString("realName", user_realname);
                    parameters.putString("cardId", user_num);
                    parameters.putString("username", this.RegistAccount);
                    parameters.putString("password", this.Registpwd);
                    if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                        parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
                    } else {
                        parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                    }
                    parameters.putString("udid2", TalsaRen.LMGooggleID);
                    parameters.putString("mac", TalsaRen.MAC);
                    parameters.putString("product_id", TalsaRen.GAME_ID);
                    parameters.putString("union_id", TalsaRen.UNION_ID);
                    parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
                    parameters.putString("game_code", TalsaRen.GAMECODE);
                    parameters.putString("sdk_version", "3.17.26");
                    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
                    TalsaRen.asyncRequest(TalsaRen.API_REGIST_URL, parameters, "POST", 1, new TalsaRenLemonRealNameRegisterResponseListener(this, context, RegistAccount, Registpwd, lemonloginCenterListener));
                    break;
                case "login":
                    final String username = this.RegistAccount;
                    final String userpwd = this.Registpwd;
                    Bundle parameters1 = new Bundle();
                    parameters1.putString("realName", user_realname);
                    parameters1.putString("cardId", user_num);
                    parameters1.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters1, "POST", 1, new TalsaRenLemonRealNameLoginResponseListener(this, context, username, userpwd, RegistAccount, lemonloginCenterListener));
                    break;
                case "guest":
                    Bundle parameters_guest = new Bundle();
                    parameters_guest.putString("realName", user_realname);
                    parameters_guest.putString("cardId", user_num);
                    parameters_guest.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    TalsaRen.asyncRequest(TalsaRen.API_REALNAME_URL, parameters_guest, "POST", 1, new TalsaRenLemonRealNameGuestResponseListener(this, context, lemonloginCenterListener));
                    break;
                default:
            }
        }
    }
}
