package com.renvonix;

import android.content.Context;

import com.talsaren.android.utils.TalsaRenRhelperUtil;

public class TalsaRenRescourceManage {

	public static int leftMenuResource;
	public static int rightMenuResource;
	public static int defaultResource;
	public static int focusLeftResource;
	public static int focusRightResource;
	public static int change_left;
	public static int change_right;
	public static int change_top;
	public static int change_bottom;
	
	public static void addRescourceByLanguage(Context context) {
		// 获取资源id
		leftMenuResource = TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_menu_left_zh_cn");
		rightMenuResource = TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_menu_right_zh_cn");
		defaultResource = TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_default_zh_cn");
		focusLeftResource = TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_focus_left_zh_cn");
		focusRightResource = TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_focus_right_zh_cn");
		change_left=TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_change_left");
		change_right=TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_change_right");
		change_top=TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_change_top");
		change_bottom=TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_float_change_bottom");
	}

}
