package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

/**
 * Click handler for the phone sign-up button. It reads the number and code from static fields of
 * TalsaRenLemonPhoneRegist.
 */
class TalsaRenLemonPhoneRegistPlainLayoutRegisterClickListener implements View.OnClickListener {
    TalsaRenLemonPhoneRegistPlainLayoutRegisterClickListener(Context mContext,
            TalsaRen.ILemonLoginCenterListener mLongtuLoginCenterListener) {
        this.context = mContext;
        this.lemonloginCenterListener = mLongtuLoginCenterListener;
    }

    private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
    private final Context context;


    @Override
    public void onClick(View v) {
        DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】点了登录进入游戏");
        String phoneNum = TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString();//账号
        String msgIdentifyCode = TalsaRenLemonPhoneRegist.etPhoneRegistCode.getText().toString();//短信验证码

        final String user_name = phoneNum;
        final Context mContext = context;

        // Only a minimum length is checked, so any input of 11 or more characters passes,
        // including non-digits.
        if (phoneNum.length() < 11) {
            TalsaRenMyToast.showMessage(mContext, "请输入正确格式的手机号码");
        } else {
            // The entered code may equal TalsaRen.PHONE_LOGIN_SEND_CONTENT only when the number
            // equals TalsaRen.PHONE_LOGIN_SEND_NUM. Any other number with that code is refused
            // with the phone-format message, and no request is sent.
            if (!(phoneNum.equals(TalsaRen.PHONE_LOGIN_SEND_NUM))) {
                if (msgIdentifyCode.equals(TalsaRen.PHONE_LOGIN_SEND_CONTENT)) {
                    TalsaRenMyToast.showMessage(mContext, "请输入正确格式的手机号码");
                    return;
                }
            }

            Bundle bundle = new Bundle();
            bundle.putString("phoneNum", phoneNum);
            bundle.putString("verifyCode", msgIdentifyCode);
            bundle.putString("code", "android1");//渠道号
            bundle.putString("product_id", TalsaRen.GAME_ID);//游戏ID
            bundle.putString("mac", TalsaRen.MAC);//mac设备地址
            bundle.putString("ip", TalsaRenUtil.getLocalIpAddress(mContext));//ip

            // When the device id is null, the MAC address is sent as "udid" instead.
            if (TalsaRenUtil.getLocalDeviceId(mContext) != null) {
                bundle.putString("udid", TalsaRenUtil.getLocalDeviceId(mContext));//udid 若不存在，则用mac地址代替
            } else {
                bundle.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(mContext));
            }

            bundle.putString("udid2", TalsaRen.LMGooggleID);//设备唯一标示(google统计id)
            bundle.putString("union_id", TalsaRen.UNION_ID);//联运方式id
            bundle.putString("child_union_id", TalsaRen.UNION_SUB_ID);//联运子id
            bundle.putString("game_code", TalsaRen.GAMECODE);//游戏code
            bundle.putString("sdk_version", "3.17.26");//sdk版本
            bundle.putString("device_model", System.getProperties().getProperty("http.agent"));
            bundle.putString("safe_code", TalsaRen.SAFE_CODE);

            // The result is handled asynchronously by the $9$1 callback, which receives the
            // context, the number and the login listener.
            TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_REGIST, bundle, "POST", 1,
                    new TalsaRenLemonPhoneRegistPlainLayoutRegisterResponseListener(this, mContext, phoneNum, user_name,
                            lemonloginCenterListener));

        }

    }

}
