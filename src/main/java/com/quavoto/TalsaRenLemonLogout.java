package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;
import com.talsaren.android.utils.DLog;

/**
 * 退出登录: ends the session the SDK holds (the login values and the purchase unlock) and answers
 * the listener. There is no logout request; the session lives in the SDK only.
 */
public class TalsaRenLemonLogout {
	private static final String TAG = "ElteLioLemonLogout";

	public static void logout(Context context, TalsaRen.ILogoutListener lemonLogoutListener) {
		DLog.i(TAG, "退出登录：" + TalsaRen.LOGIN_AUTH_USERID);
		TalsaRen.LOGIN_AUTH_USERID = "";
		TalsaRen.LOGIN_AUTH_TOKEN = "";
		TalsaRen.LOGIN_AUTH_DATA = "";
		TalsaRen.LOGIN_AUTH_MOBILE = "";
		TalsaRen.LOGIN_AUTH_REALNAME = 0;
		TalsaRen.LOGIN_AUTH_PERSONTYPE = "";
		TalsaRen.LOGIN_AUTH_ISCANPROMOTION = "0";
		TalsaRen.LOGIN_AUTH_ISREGISTER = "";
		// 登录18秒后才允许充值，退出后重新锁定
		TalsaRen.TalsaRenHandler.removeMessages(TalsaRenHandlerMessageNum.purchaseTimer);
		QuavoToMode.SDK_PURCHASE_MODE = false;
		lemonLogoutListener.onComplete(0, "logout success");
	}
}
