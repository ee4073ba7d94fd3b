package com.talsaren.android.resource.string;

/**
 * 全局变量: 当前国家(语言)与字符串数组下标
 */
public class TalsaRenGlobalVariable {

	private static TalsaRenGlobalVariable sInstance = new TalsaRenGlobalVariable();

	public TalsaRenCountryEnum Country;

	public int StringArraySubscript = TalsaRenStringArraySubScript.ZH_CN;

	private TalsaRenGlobalVariable() {

	}

	public static TalsaRenGlobalVariable getInstance() {
		return sInstance;
	}

}
