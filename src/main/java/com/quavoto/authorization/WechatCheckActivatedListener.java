/*
 * Completes a WeChat login once the age check reports back. The constructor captures the code,
 * data and message of the earlier response. On completion a "cardYear" key from
 * TalsaRenAdstrack.realname_year is added to that data. The login-center listener then receives
 * "wechat" with 0 when Acode is 0, otherwise -1.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class WechatCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
	final TalsaRenLemonRealNameWechatResponseListener outer;
	private final  int code;
	private final  String data;
	private final  String message;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	WechatCheckActivatedListener(TalsaRenLemonRealNameWechatResponseListener owner, int code, String data, TalsaRen.ILemonLoginCenterListener listener, String message) {
		this.outer = owner;
		// Only logged; no branch reads it.
		this.code = code;
		this.data = data;
		this.lemonloginCenterListener = listener;
		this.message = message;
	}

	/**
	 * The forwarded message is the earlier response's message, not msg; only Acode selects the
	 * status.
	 */
	public void oncomplete(int Acode, String msg) {

		DLog.i("ExampleStudioLemonRealName", "TalsaRenCheckActivated.code:" + this.code);
		DLog.i("ExampleStudioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);

		// 给实名制验证信息添加年龄信息
		String data_new = TalsaRenJsonUtil.addKey(this.data, "cardYear", TalsaRenAdstrack.realname_year);

		// For example, Acode 0 reports 0 and Acode 2 reports -1, with the same enriched data
		// either way.
		if (Acode == 0) {
			lemonloginCenterListener.onComplete("wechat", 0, message, data_new);
		} else {
			lemonloginCenterListener.onComplete("wechat", -1, message, data_new);
		}
	}
}
