package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

class TalsaRenLemonPhoneRegistImageCodeLayoutRegisterLoginCheckRunnable implements Runnable {
	TalsaRenLemonPhoneRegistImageCodeLayoutRegisterLoginCheckRunnable(TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener requestListener, Context context, String username, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.context = context;
		this.username = username;
		this.code = code;
		this.message = message;
		this.data = data;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	private final Context context;
	private final String username;
	private final int code;
	private final String message;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	/**
	 * LOGIN_AUTH_MOBILE is read when run() executes, not when the runnable is built, so any change
	 * made in between is what gets passed.
	 */
	public void run() {
		TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,
		TalsaRen.LOGIN_AUTH_MOBILE,
		"mobile", username, code,
		message, data,
		lemonloginCenterListener);
	}
}
