package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Holds a login result so it can be posted as a Runnable. When run, it passes the result to
 * TalsaRenLemonPromotion with source "login". All values are fixed at construction.
 */
class TalsaRenLemonPhoneRegistPromotion implements Runnable{
	private final Context context;
	private final int code;
	private final String message;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener loginCenter;

    TalsaRenLemonPhoneRegistPromotion(Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener loginCenter) {
        this.context = context;
        this.code = code;
        this.message = message;
        this.data = data;
        this.loginCenter = loginCenter;
	}

	@Override
	public void run() {
		TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "login",code,message,data,loginCenter);
		DLog.i("ElteLioLemonPhoneRegist", "【手机账号注册】- 推广员return");
	}
	
}
