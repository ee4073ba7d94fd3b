package com.talsaren.android.utils;

/**
 * 字符串工具
 */
public class TalsaRenStringUtil {

	/**
	 * 非空且全部是汉字(实名制姓名校验)
	 */
	public static boolean isChaseric(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

}
