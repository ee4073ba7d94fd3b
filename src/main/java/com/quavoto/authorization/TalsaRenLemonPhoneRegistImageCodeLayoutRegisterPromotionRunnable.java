package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Opens the promotion flow with login type "mobile", on the UI thread. It passes the code, message
 * and data exactly as the register request returned them.
 */
class TalsaRenLemonPhoneRegistImageCodeLayoutRegisterPromotionRunnable implements Runnable {
	TalsaRenLemonPhoneRegistImageCodeLayoutRegisterPromotionRunnable(TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener requestListener, Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.context = context;
		this.code = code;
		this.message = message;
		this.data = data;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	private final Context context;
	private final int code;
	private final String message;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	public void run() {
		TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,
		"mobile", code, message, data, lemonloginCenterListener);

		DLog.i("ElteLioLemonPhoneRegist",
		"【手机账号注册】- 推广员return");
	}
}
