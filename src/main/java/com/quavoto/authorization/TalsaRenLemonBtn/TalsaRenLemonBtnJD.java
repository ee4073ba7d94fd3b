package com.quavoto.authorization.TalsaRenLemonBtn;

import android.app.Activity;
import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.authorization.TalsaRenLemonJDHttpAuthorizationObject;

/**
 * 京东登录按钮: opens the JD sign-in.
 */
public class TalsaRenLemonBtnJD {

	public static void TalsaRenLemonbtnjd(Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		new TalsaRenLemonJDHttpAuthorizationObject((Activity) context, lemonloginCenterListener).show();
	}
}
