/*
 * Handles the send-code button. A phone number shorter than 11 characters gets a toast. Otherwise
 * the button is disabled, a 60 s countdown starts on the UI thread, and the code request is
 * posted, its reply going to TalsaRenLemonPhoneRegistSendCodeResponseListener. The button stays
 * disabled until the countdown finishes or a reset runnable re-enables it.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

/**
 * 发送验证码点击事件
 *
 */
class TalsaRenLemonPhoneRegistSendCodeClickListener implements View.OnClickListener {

	private final Context context;

	TalsaRenLemonPhoneRegistSendCodeClickListener(Context context){
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		// 手机注册界面
		DLog.i("ElteLioLemonPhoneRegist","【手机账号注册】点了短信验证码");
		if(TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum != null){
			// The return comes before the button is disabled, so a short number leaves the button
			// usable.
			if(TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString().length()<11){
				TalsaRenMyToast.showMessage(context,"请输入正确格式的手机号码");
				return;
			}
		}


		//获取验证码
		TalsaRenLemonPhoneRegist.btPhoneRegistSend.setSelected(false);
		// The button is made unclickable before the request to block repeat sends; the countdown's
		// onFinish or a reset runnable undoes both settings.
		TalsaRenLemonPhoneRegist.btPhoneRegistSend.setClickable(false);
		Runnable runnable = new TalsaRenLemonPhoneRegistSendCodeTimerRunnable(this);
		((Activity) context).runOnUiThread(runnable);

		//获取验证码时的请求参数
		Bundle parameters = new Bundle();
		// The number is sent as typed, untrimmed, the same as in the login request.
		parameters.putString("phoneNum", TalsaRenLemonPhoneRegist.etPhoneRegistPhoneNum.getText().toString());
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("code", "android1");
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("ip",  TalsaRenUtil.getLocalIpAddress(context));
		// Same udid fallback as the login request: the MAC address is used when no device id is
		// available.
		if(TalsaRenUtil.getLocalDeviceId(context) != null){
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		}else{
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		//sdk版本
		parameters.putString("sdk_version", "3.17.26");
		//设备型号
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		String url = TalsaRen.API_PHONE_LOGIN_SEND;
		// This uses request type 0. The response listener gets this listener and the context.
		TalsaRen.asyncRequest(url, parameters, "POST",0,new TalsaRenLemonPhoneRegistSendCodeResponseListener(this,context));
	}

}
