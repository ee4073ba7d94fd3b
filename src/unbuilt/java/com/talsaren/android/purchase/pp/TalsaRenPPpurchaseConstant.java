/*
 * Chooses PP payment settings from TalsaRen.LANG. Each getter writes its result into a public
 * static field and returns it, so a later call overwrites the value an earlier one stored.
 */
package com.talsaren.android.purchase.pp;

import com.talsaren.android.TalsaRen;

public class TalsaRenPPpurchaseConstant {
	public static String strOrderDesc = "";
	public static String MERCHANT_ID = "";
	public static String strNotifyUrl = "";
	public static String LMgetPPpurchaseOrderDesc() {
		// For a LANG other than the two matched codes the field is left unchanged, so this returns
		// the last value set or the initial empty string; a null LANG throws here.
		if (TalsaRen.LANG.equals("zh-cn")) {
			/**PP交易描述(中国)*/
			strOrderDesc = "星河充值";
		}else if (TalsaRen.LANG.equals("zh-cn3")) {
			/**PP交易描述(中国)*/
			strOrderDesc = "云帆充值";
		}
		return strOrderDesc;
	}

	/** PP支付SDK的合作商户号*/
	public static String LMgetPPpurchaseConstant(){
		if (TalsaRen.LANG.equals("zh-cn")) {
			/**商户号*/
			MERCHANT_ID = "YOUR_PP_MERCHANT_ID_CN";
		}else if (TalsaRen.LANG.equals("zh-cn3")) {
			/**商户号*/
			MERCHANT_ID = "YOUR_PP_MERCHANT_ID_CN3";
		}
		return MERCHANT_ID;
	}
	

	/** PP支付SDK的交易通知地址 */
	public static String LMgetPPpurchaseNotifyUrl(){
		// Here every language other than zh-cn3 falls to the default branch, so this getter always
		// assigns a fresh value.
		if (TalsaRen.LANG.equals("zh-cn3")) {
			strNotifyUrl = "http://p.paybrand.example/pay/ppsdkback";
		}else {
			strNotifyUrl = "http://p.gamesdk.example/pay/ppsdkback";
		}
		return strNotifyUrl;
	}
}
