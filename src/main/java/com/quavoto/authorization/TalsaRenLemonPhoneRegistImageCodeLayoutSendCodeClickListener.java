package com.quavoto.authorization;

import android.app.Activity;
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
 * Click handler for the send-SMS-code button. It validates the form, disables the button, then
 * posts the request, whose reply goes to $5$2.
 */
class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener implements View.OnClickListener {
	TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener(Context context) {
		this.context = context;
	}

	private final Context context;

	@Override
	public void onClick(View arg0) {
		DLog.i("ElteLioLemonPhoneRegist",
				"【手机账号注册-图片验证码】点了短信验证码");

		// Only a minimum length is enforced, so 11 or more characters pass. A null field skips the
		// check entirely.
		if (TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum != null) {
			if (TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText()
					.toString().length() < 11) {
				TalsaRenMyToast.showMessage(context,
						"请输入正确格式的手机号码");
				return;
			}
		}

		// An empty or all-space image code stops the send. A null field skips this check.
		if (TalsaRenLemonPhoneRegist.etPhoneRegist2Img != null) {
			String imgCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Img
					.getText().toString().trim();

			if (TextUtils.isEmpty(imgCode)) {
				DLog.i("ElteLioLemonPhoneRegist",
						"图形验证码不正确");
				TalsaRenMyToast.showMessage(context,
						"请输入正确的图形验证码");
				return;
			}
		}

		// Disabled before the request so repeated taps cannot fire more sends while one is
		// pending.
		TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setSelected(false);
		TalsaRenLemonPhoneRegist.btPhoneRegist2Send.setClickable(false);
		Runnable thread = new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeTimerRunnable(this);
		((Activity) context).runOnUiThread(thread);

		Bundle parameters = new Bundle();
		parameters.putString("phoneNum",
				TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText()
						.toString());
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("code", "android1");
		parameters.putString("validn",
				TalsaRenLemonPhoneRegist.etPhoneRegist2Img.getText()
						.toString().trim());
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		// Falls back to the MAC address when no device id is available.
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid",
					TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil
					.getLocalMacAddress(context));
		}
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		parameters.putString("device_model", System.getProperties().getProperty(
				"http.agent"));
		TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND, parameters,
				"POST", 0,
				new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResponseListener(this, context));
	}
}
