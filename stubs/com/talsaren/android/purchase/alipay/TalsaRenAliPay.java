// Billing stand-in for the Alipay SDK, which is not in the project: pay answers the purchase page's
// handler with the result status in resultStatus, which is "6001" (not paid) unless test code sets
// it to "9000" (paid).
package com.talsaren.android.purchase.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.talsaren.android.utils.DLog;
import com.talsaren.android.webview.webpurchase.TalsaRenWebviewPurchase;

public class TalsaRenAliPay {
	private static final String TAG = "ElteLioAliPay";
	private static TalsaRenAliPay instance;
	/** 支付结果状态："6001" 未支付 */
	public static String resultStatus = "6001";

	public static TalsaRenAliPay getInsatnce(Context context) {
		if (instance == null) {
			instance = new TalsaRenAliPay();
		}
		return instance;
	}

	/**
	 * 检查是否有支付宝账户：这里没有支付宝，只记日志
	 */
	public void check(Context context) {
		DLog.i(TAG, "check: no Alipay account on this device");
	}

	public void pay(Activity activity, String orderId, String amount, String itemName, String itemDesc) {
		DLog.i(TAG, "pay orderId:" + orderId + " amount:" + amount + " item:" + itemName + " desc:" + itemDesc);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = "resultStatus={" + resultStatus + "};memo={};result={}";
		TalsaRenWebviewPurchase.LMPayHandler.sendMessage(msg);
	}
}
