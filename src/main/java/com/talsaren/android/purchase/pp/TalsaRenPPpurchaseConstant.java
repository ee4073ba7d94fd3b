/*
 * Resolves this purchase channel's order description, merchant id and notify URL from
 * TalsaRen.LANG. Each getter writes its result into the matching public static field and then
 * returns that field.
 */
package com.talsaren.android.purchase.pp;

import com.talsaren.android.TalsaRen;

public class TalsaRenPPpurchaseConstant {
	
	public static String strOrderDesc = "";
	public static String MERCHANT_ID = "";
	public static String strNotifyUrl = "";
	
	
	/**
	 * Only zh-cn and zh-cn3 assign a value here. Any other LANG returns the field unchanged: its
	 * initial value, or whatever an earlier call set.
	 */
	public static String LMgetPPpurchaseOrderDesc() {
		if(TalsaRen.LANG.equals("zh-cn")) {
			strOrderDesc = "星河充值";
		}
		else if(TalsaRen.LANG.equals("zh-cn3")) {
			strOrderDesc = "晨光充值";
		}
		return strOrderDesc ;
	}

	public static String LMgetPPpurchaseConstant() {
		if(TalsaRen.LANG.equals("zh-cn")) {
			MERCHANT_ID = "YOUR_MERCHANT_ID_CN";
		}
		else if(TalsaRen.LANG.equals("zh-cn3")) {
			MERCHANT_ID = "YOUR_MERCHANT_ID_CN3";
		}
		return MERCHANT_ID;
	}
	
	public static String LMgetPPpurchaseNotifyUrl(){
		if(TalsaRen.LANG.equals("zh-cn3")) {
			strNotifyUrl = "http://p.partnergame.example/pay/ppsdkback";
		}
		else {
			strNotifyUrl = "http://p.gamestudio.example/pay/ppsdkback";
		}
		return strNotifyUrl;
	}
}
