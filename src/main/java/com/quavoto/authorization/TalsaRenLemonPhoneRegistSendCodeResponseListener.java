/*
 * Handles the reply to the send-code request. Codes -1, 109, 232 and 1011 toast first. Then a
 * non-empty data string is parsed for phone and content, which are stored in TalsaRen for the SMS
 * login check. Last, the code picks a toast or a showMsg call, and codes 1011 and 333 also reset
 * the send button and cancel its countdown.
 */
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
 * 短信验证码
 * 
 */
class TalsaRenLemonPhoneRegistSendCodeResponseListener implements TalsaRen.IRequestListener {

	final TalsaRenLemonPhoneRegistSendCodeClickListener outer;
	private final Context context;

	TalsaRenLemonPhoneRegistSendCodeResponseListener(TalsaRenLemonPhoneRegistSendCodeClickListener talsaRenLemonPhoneRegistSendCodeClickListener, Context context){
		this.outer = talsaRenLemonPhoneRegistSendCodeClickListener;
		this.context = context;
	}
	/**
	 * Network errors are ignored, so the send button stays disabled until its countdown ends.
	 */
	@Override
	public void onMalformedURLException(MalformedURLException e) {

	}
	@Override
	public void onIOException(IOException e) {

	}
	@Override
	public void onFileNotFoundException(FileNotFoundException e) {

	}
	@Override
	public void onComplete(int code, final String message, final String data) {
		DLog.i("ElteLioLemonPhoneRegist", "code: "+code+"\nmessage: "+message+"\ndata: "+data);

		// These codes only toast, and handling continues below. The final else skips them, so the
		// message is shown once.
		if(code == -1){
			TalsaRenMyToast.showMessage(context,message);
		}else if(code == 109){
			TalsaRenMyToast.showMessage(context,message);
		}else if(code == 232){
			TalsaRenMyToast.showMessage(context,message);
		}else if(code == 1011){
			// 重置发送按钮并停止倒计时
			Runnable runnable = new TalsaRenLemonPhoneRegistSendCodeResetRunnable1011(this);
			((Activity) context).runOnUiThread(runnable);
			TalsaRenMyToast.showMessage(context,message);
		}
		JSONObject jsonObject_Send = null;
		if(TextUtils.isEmpty(data)){
			// Empty data returns before the code checks below, so even code 0 then shows nothing.
			return;
		}

		try {
			jsonObject_Send = new JSONObject(data);
			// optString gives "" for a missing key, which overwrites the stored value with "". On
			// malformed JSON the old values stay and handling goes on.
			String phone = jsonObject_Send.optString("phone");
			String content = jsonObject_Send.optString("content");
			TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
			TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 正常
		if(code == 0){
			DLog.i("ElteLioLemonPhoneRegist","验证码发送成功！");
			TalsaRenMyToast.showMessage(context,message);
		}else if(code == 133 && !TextUtils.isEmpty(message)){
			DLog.i("ElteLioLemonPhoneRegist","进入code=133");
			TalsaRenLemonPhoneRegist.showMsg(message,code);
		}else if(code == 134){
			DLog.i("ElteLioLemonPhoneRegist","进入code=134");
			TalsaRenLemonPhoneRegist.showMsg(message,code);
		}else if(code == 150){
			TalsaRenMyToast.showMessage(context,message);
		}else if(code == 333){
			// 手机账号验证码登录界面 ,【验证码】code333
			final String messageFinal = message;
			DLog.i("ElteLioLemonPhoneRegist","手机账号验证码登录界面 ,【验证码】code333");
			Runnable runnable = new TalsaRenLemonPhoneRegistSendCodeResetRunnable333(this);
			((Activity) context).runOnUiThread(runnable);
			TalsaRenLemonPhoneRegist.showMsg(messageFinal,code);
		}else if(code != -1 && code != 109 && code != 232 && code != 1011){
			TalsaRenMyToast.showMessage(context,message);
		}
	}

}
