package com.talsaren.android.resource.string;

/**
 * 字符串数组下标
 * 
 *
 */
public class TalsaRenStringArraySubScript {
	/**
	 * 简体中文
	 */
	public static final int ZH_CN = 0;
	/**
	 * 繁体中文
	 */
	public static final int ZH_TW = 1;
	/**
	 * 越南语
	 */
	public static final int VI =2;
	/**
	 * 泰文
	 */
	public static final int TH = 3;
	/**
	 * 英文
	 */
	public static final int EN = 4;
	/**
	 * 韩语
	 */
	public static final int KO_KR = 5;

}
