/*
 * Handles the login button on the phone registration screen. It reads the phone number and
 * verification code and checks their format, showing a toast if the check fails. Otherwise it
 * posts the number, the code, game values and device identifiers to the phone login endpoint. The
 * outcome goes to the response listener, which receives this listener, the context, the number and
 * the login-center callback.
 */
package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

class LoginClickListener implements View.OnClickListener {

    private final Context context;
    /**
     * This listener never calls the login-center callback itself; it only passes it on to the
     * response listener.
     */
    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

    LoginClickListener(Context context, TalsaRen.ILemonLoginCenterListener l) {
        this.context = context;
        this.lemonloginCenterListener = l;
    }

    public void onClick(View v) {
        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】" + "点了登录进入游戏");
        // Reads static input fields of TalsaRenLemonPhoneRegist, so those fields must already be
        // set when this runs.
        String phoneNum = TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString();
        String phoneNumMsg = TalsaRenLemonPhoneRegist.etPhoneRegistCode.getText().toString();
        // The phone number is also passed to the response listener as the username.
        final String username = phoneNum;

        // Input is rejected if the number is shorter than 11 characters. It is also rejected if
        // the number differs from TalsaRen.PHONE_LOGIN_SEND_NUM while the code equals
        // TalsaRen.PHONE_LOGIN_SEND_CONTENT. For example, a 10-digit number stops here whatever
        // the code is.
        if (phoneNum.length() < 11
                || (!(phoneNum.equals(TalsaRen.PHONE_LOGIN_SEND_NUM)) && phoneNumMsg
                .equals(TalsaRen.PHONE_LOGIN_SEND_CONTENT))) {
            TalsaRenMyToast.showMessage(context, "请输入正确格式的手机号码");

            return;
        }

        final String loginUrl = TalsaRen.API_PHONE_LOGIN_REGIST;
        Bundle asyncParams = new Bundle();
        asyncParams.putString("phoneNum", phoneNum);
        asyncParams.putString("verifyCode", phoneNumMsg);
        asyncParams.putString("code", "android1");

        asyncParams.putString("product_id", TalsaRen.GAME_ID);
        asyncParams.putString("mac", TalsaRen.MAC);
        asyncParams.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
        // getLocalDeviceId is called twice. When it returns null, the MAC address from
        // TalsaRenDeviceMessageUtil fills udid instead.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            asyncParams.putString("udid", TalsaRenUtil
                    .getLocalDeviceId(context));
        } else {

            asyncParams.putString("udid", TalsaRenDeviceMessageUtil
                    .getLocalMacAddress(context));
        }
        asyncParams.putString("udid2", TalsaRen.LMGooggleID);

        asyncParams.putString("union_id", TalsaRen.UNION_ID);
        asyncParams.putString("child_union_id", TalsaRen.UNION_SUB_ID);
        asyncParams.putString("game_code", TalsaRen.GAMECODE);
        asyncParams.putString("sdk_version", "3.17.26");
        // The device model comes from the JVM's http.agent property, which is null when that
        // property is unset.
        asyncParams.putString("device_model", System.getProperties()
                .getProperty("http.agent"));

        asyncParams.putString("safe_code", TalsaRen.SAFE_CODE);

        // The result is handled by TalsaRenLemonPhoneRegistRegisterResponseListener, which receives the listener.
        TalsaRen.asyncRequest(loginUrl, asyncParams, "POST", 1,
                new TalsaRenLemonPhoneRegistRegisterResponseListener(this, context, phoneNum, username, lemonloginCenterListener));
    }

}
