package com.quavoto.util;

import android.content.Context;
import android.content.Intent;

import com.talsaren.android.utils.TalsaRenMyToast;

/**
 * Opens another app (the person-center page's "open WeChat").
 */
public class TalsaRenLaunchOtherApp {

	public static void launchWeiXin(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			TalsaRenMyToast.showMessage(context, "请先安装微信客户端");
			return;
		}
		context.startActivity(intent);
	}
}
