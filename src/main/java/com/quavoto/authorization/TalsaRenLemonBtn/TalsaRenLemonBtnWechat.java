package com.quavoto.authorization.TalsaRenLemonBtn;

import android.app.Activity;
import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.authorization.TalsaRenLemonWechatHttpAuthorizationObject;

/**
 * 微信登录按钮: opens the Wechat sign-in.
 */
public class TalsaRenLemonBtnWechat {

	public static void TalsaRenLemonbtnwechat(Context context, String type, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		new TalsaRenLemonWechatHttpAuthorizationObject((Activity) context, type, lemonloginCenterListener);
	}
}
