package com.quavoto.authorization.TalsaRenLemonBtn;

import android.app.Activity;
import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.authorization.TalsaRenLemonQQHttpAuthorizationObject;

/**
 * QQ登录按钮: opens the QQ sign-in.
 */
public class TalsaRenLemonBtnQQ {

	public static void TalsaRenLemonbtnqq(Context context, String type, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		new TalsaRenLemonQQHttpAuthorizationObject((Activity) context, type, lemonloginCenterListener).show();
	}
}
