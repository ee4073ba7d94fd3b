/*
 * Carries one phone-registration result so it can be posted as a Runnable; when run, it forwards
 * every captured value to TalsaRenLemonLoginCheck as a mobile-auth login.
 */
package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

class TalsaRenLemonPhoneRegistLoginCheck implements Runnable{

	/**
	 * All fields are final and set once, so a posted instance reports the values as they were when
	 * it was built.
	 */
	private final Context context;
	private final String username;
	private final int code;
	private final String message;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener loginCenter;

    TalsaRenLemonPhoneRegistLoginCheck(Context context, String username, int code, String message, String data, TalsaRen.ILemonLoginCenterListener loginCenter) {
        this.context = context;
        this.username = username;
        this.code = code;
        this.message = message;
        this.data = data;
        this.loginCenter = loginCenter;
	}

	@Override
	public void run() {
		TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE,"login",username,code,message,data,loginCenter);
	}
	
}
