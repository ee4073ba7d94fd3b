package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the send-SMS-code response. Codes -1, 109, 232 and 1011 toast even when data is empty.
 * Every other code, success included, is acted on only when data is non-empty.
 */
class TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResponseListener implements TalsaRen.IRequestListener {
	TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResponseListener(TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener clickListener, Context context) {
		this.context = context;
	}

	private final Context context;

	@Override
	public void onComplete(int code, String message, String data) {
		DLog.i("ElteLioLemonPhoneRegist", "code: " + code + "\n" + "message: " + message);
		if (code == -1) {

			TalsaRenMyToast.showMessage(context, message);
		} else if (code == 109) {

			TalsaRenMyToast.showMessage(context, message);
		} else if (code == 232) {

			TalsaRenMyToast.showMessage(context, message);
		} else if (code == 1011) {
			Runnable thread = new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResetRunnable1011(this);
			((Activity) context).runOnUiThread(thread);
			TalsaRenMyToast.showMessage(context, message);
		}

		if (!TextUtils.isEmpty(data)) {
			try {
				// Stores the returned phone and content for the register click to compare against.
				// A missing key stores "". A parse failure keeps the earlier values but still runs
				// the code checks below.
				JSONObject jsonObject_Send = new JSONObject(data);
				String phone = jsonObject_Send.optString("phone");
				String content = jsonObject_Send.optString("content");
				TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
				TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (code == 0) {
				DLog.i("ElteLioLemonPhoneRegist", "验证码发送成功！");
				TalsaRenMyToast.showMessage(context, message);
			} else if (code == 133 && !TextUtils.isEmpty(message)) {
				DLog.i("ElteLioLemonPhoneRegist", "进入code=133");
				TalsaRenLemonPhoneRegist.showMsg(message, code);

			} else if (code == 134) {
				DLog.i("ElteLioLemonPhoneRegist", "进入code=134");
				TalsaRenLemonPhoneRegist.showMsg(message, code);
			} else if (code == 150) {
				TalsaRenMyToast.showMessage(context, message);
			} else if (code == 333) {
				DLog.i("ElteLioLemonPhoneRegist", "手机账号验证码登录界面 ," + "【验证码】code333");
				Runnable thread = new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeResetRunnable333(this);
				((Activity) context).runOnUiThread(thread);

				TalsaRenLemonPhoneRegist.showMsg(message, code);

			} else if (code != -1 && code != 109 && code != 232 && code != 1011) {
				TalsaRenMyToast.showMessage(context, message);
			}
		}
	}

	/**
	 * Network failures end here with no message shown.
	 */
	@Override
	public void onMalformedURLException(MalformedURLException exception) {
	}

	@Override
	public void onIOException(IOException exception) {
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException exception) {
	}
}
