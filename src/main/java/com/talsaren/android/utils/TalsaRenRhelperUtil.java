package com.talsaren.android.utils;

import android.content.Context;

/**
 * 按名字取资源 id, 找不到时为 0
 */
public class TalsaRenRhelperUtil {

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, name, "id");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, name, "drawable");
	}

	public static int getColorResIDByName(Context context, String name) {
		return getResIDByName(context, name, "color");
	}

	private static int getResIDByName(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

}
