package com.talsaren.android;

import android.content.Context;

/**
 * 是否已同意用户协议(并授予权限), 默认 false
 */
public class TalsaRenUserAgreeSharedPreferences {

	private static final String NAME = "talsaren_useragree";
	private static final String KEY = "agree";

	public static boolean TalsaRenUserAgreeGetBool(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(KEY, false);
	}

	public static void TalsaRenUserAgreeSetBool(Context context, boolean value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, value).apply();
	}

}
