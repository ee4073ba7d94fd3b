package com.quavoto.authorization;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

/**
 * Click handler for entering the game. It validates the form and posts the phone register request,
 * whose reply goes to $6$1.
 */
class TalsaRenLemonPhoneRegistImageCodeLayoutRegisterClickListener implements View.OnClickListener {
	TalsaRenLemonPhoneRegistImageCodeLayoutRegisterClickListener(Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.context = context;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	private final Context context;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	@Override
	public void onClick(View v) {
		DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册-图片验证码】点了登录进入游戏");

		String imgIdentifyCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Img != null
				? TalsaRenLemonPhoneRegist.etPhoneRegist2Img.getText().toString().trim() : "";
		String phoneNum = TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum
				.getText().toString();
		String msgIdentifyCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Code
				.getText().toString();
		// The username is the phone number itself.
		final String username = phoneNum;

		if (TalsaRenLemonPhoneRegist.etPhoneRegist2Img != null) {
			if (TextUtils.isEmpty(imgIdentifyCode)) {
				DLog.i("ElteLioLemonPhoneRegist", "图形验证码不正确");
				TalsaRenMyToast.showMessage(context,
						"请输入正确的图形验证码");
				return;
			}
		}

		// The number needs 11 or more characters, and the second part compares against the values
		// stored from the send-code response. Any failure of this test, not only a short number,
		// shows the phone-format message.
		if (phoneNum.length() >= 11
				&& (phoneNum.equals(TalsaRen.PHONE_LOGIN_SEND_NUM) || !msgIdentifyCode
						.equals(TalsaRen.PHONE_LOGIN_SEND_CONTENT))) {

			Bundle parameters = new Bundle();
			parameters.putString("phoneNum", phoneNum);
			parameters.putString("verifyCode", msgIdentifyCode);
			parameters.putString("code", "android1");
			parameters.putString("validn", imgIdentifyCode);
			parameters.putString("product_id", TalsaRen.GAME_ID);
			parameters.putString("mac", TalsaRen.MAC);
			parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
			if (TalsaRenUtil.getLocalDeviceId(context) != null) {
				parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
			} else {
				parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
			}
			parameters.putString("udid2", TalsaRen.LMGooggleID);
			parameters.putString("union_id", TalsaRen.UNION_ID);
			parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
			parameters.putString("game_code", TalsaRen.GAMECODE);
			parameters.putString("sdk_version", "3.17.26");
			parameters.putString("device_model", System.getProperties().getProperty(
					"http.agent"));
			// Unlike the send-code request, this one also carries safe_code.
			parameters.putString("safe_code", TalsaRen.SAFE_CODE);
			TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_REGIST,
					parameters, "POST", 1,
					new TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener(this, context, phoneNum,
							username, lemonloginCenterListener));
		} else {
				TalsaRenMyToast.showMessage(context, "请输入正确格式的手机号码");
		}
	}
}
