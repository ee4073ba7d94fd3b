package com.quavoto.authorization.TalsaRenLemonBtn;

import android.app.Activity;
import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.authorization.TalsaRenLemonSinaHttpAuthorizationObject;

/**
 * 微博登录按钮: opens the Weibo sign-in.
 */
public class TalsaRenLemonBtnSinaWeibo {

	public static void TalsaRenLemonbtnsinaweibo(Context context, String type, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		new TalsaRenLemonSinaHttpAuthorizationObject((Activity) context, type, lemonloginCenterListener).show();
	}
}
