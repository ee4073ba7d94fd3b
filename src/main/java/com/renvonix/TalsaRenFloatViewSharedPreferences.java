package com.renvonix;

import android.content.Context;

/**
 * 悬浮窗设置, 默认 true ("001" = 显示悬浮窗)
 */
public class TalsaRenFloatViewSharedPreferences {

	private static final String NAME = "talsaren_floatview";

	public static boolean TalsaRenFloatViewGetBool(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, true);
	}

}
