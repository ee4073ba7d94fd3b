/*
 * Handles the SMS login button. It reads the image code, phone number and SMS code, checks them,
 * and posts a login-or-register request whose reply goes to PhoneRegistLoginCallback. The request
 * needs a non-empty image code, a number of at least 11 characters, and a match with the phone and
 * content stored by the send-code reply; any failed check only shows a toast.
 */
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
 * 短信登录点击事件 
 *
 */
class TalsaRenLemonPhoneRegistLoginClickListener implements View.OnClickListener{

	private final Context context;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	/**
	 * The listener is stored unchanged and handed to the request callback; this class never calls
	 * it.
	 */
	TalsaRenLemonPhoneRegistLoginClickListener(Context context,TalsaRen.ILemonLoginCenterListener listener){
		this.context = context;
		this.lemonloginCenterListener = listener;
	}

	//短信登陆事件
	@Override
	public void onClick(View view) {
		// Input is read from the shared static fields of TalsaRenLemonPhoneRegist. Only the image
		// code is trimmed; the phone number and SMS code are sent exactly as typed.
		DLog.i("ElteLioLemonPhoneRegist","【手机账号注册-图片验证码】点了登录进入游戏");
		String username="";
		String imgIdentifyCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Img.getText().toString().trim();
		final String phoneNum =  TalsaRenLemonPhoneRegist.etPhoneRegist2PhoneNum.getText().toString();
		//短信验证码
		final String msgIdentifyCode = TalsaRenLemonPhoneRegist.etPhoneRegist2Code.getText().toString();
		username = phoneNum;
		
		if(TalsaRenLemonPhoneRegist.etPhoneRegist2Img == null || !TextUtils.isEmpty(imgIdentifyCode)){
			// Only the length is checked. For example, "12345" gets the format toast, while any 11
			// or more characters pass, digits or not.
			if(phoneNum.length()>=11){
				// PHONE_LOGIN_SEND_NUM and PHONE_LOGIN_SEND_CONTENT are filled from the send-code
				// reply. The request goes out when the typed number equals the stored phone or the
				// typed code differs from the stored content; otherwise the format toast is shown.
				if(phoneNum.equals(TalsaRen.PHONE_LOGIN_SEND_NUM) || !msgIdentifyCode.equals(TalsaRen.PHONE_LOGIN_SEND_CONTENT)){
					Bundle parameters = new Bundle();
					parameters.putString("phoneNum", phoneNum);
					parameters.putString("verifyCode", msgIdentifyCode);
					parameters.putString("code", "android1");
					parameters.putString("validn", imgIdentifyCode);
					parameters.putString("product_id", TalsaRen.GAME_ID);
					parameters.putString("mac", TalsaRen.MAC);
					parameters.putString("ip",  TalsaRenUtil.getLocalIpAddress(context));	
					// When the device id is null, the local MAC address is sent as udid instead.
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
					// safe_code is sent only in this login request, not in the send-code request.
					parameters.putString("safe_code", TalsaRen.SAFE_CODE);

					String url = TalsaRen.API_PHONE_LOGIN_REGIST;
					// Request type 1 is used here, where the send-code request uses 0. phoneNum
					// goes in twice, as number and as username, because username was set to it
					// above.
					TalsaRen.asyncRequest(url, parameters, "POST",1,new PhoneRegistLoginCallback(this, context,phoneNum,username,lemonloginCenterListener));

				}else{
					TalsaRenMyToast.showMessage(context,"请输入正确格式的手机号码");
				}
			}else{
				TalsaRenMyToast.showMessage(context,"请输入正确格式的手机号码");
			}

		}else{
			// This branch runs when the image field exists but its trimmed text is empty, e.g.
			// only spaces.
			DLog.i("ElteLioLemonPhoneRegist","图形验证码不正确");
			TalsaRenMyToast.showMessage(context,"请输入正确的图形验证码");
		}

	}

}
