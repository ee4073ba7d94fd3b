/*
 * Turns the result of the age check, started after a successful guest request, into the final
 * guest login callback. The constructor captures the request's code, data and message. When the
 * check completes, oncomplete adds a "cardYear" key, read from TalsaRenAdstrack.realname_year, to
 * the data. It then reports 0 or -1 to the login-center listener, based only on the check's own
 * code.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class GuestCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
	final GuestRequestListener outer;
	/**
	 * Code of the guest request that created this listener. GuestRequestListener builds it only
	 * inside its code == 0 branch, so this value is logged but never branches.
	 */
	private final int code;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final String message;

	GuestCheckActivatedListener(GuestRequestListener owner, int code, String data, TalsaRen.ILemonLoginCenterListener listener, String message) {
		this.outer = owner;
		this.code = code;
		this.data = data;
		this.lemonloginCenterListener = listener;
		this.message = message;
	}

	/**
	 * The message forwarded is the one from the guest request; msg from the check is not used.
	 * Only Acode decides the reported status.
	 */
	public void oncomplete(int Acode, String msg) {

		DLog.i("ExampleStudioLemonRealName", "TalsaRenCheckActivated.code:" + this.code);
		DLog.i("ExampleStudioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);

		// 给实名制验证信息添加年龄信息
		String data_new = TalsaRenJsonUtil.addKey(this.data, "cardYear", TalsaRenAdstrack.realname_year);

		// Any nonzero Acode maps to -1; for example, 5 reports -1. The enriched data is passed on
		// both branches.
		if (Acode == 0) {
			lemonloginCenterListener.onComplete("guest", 0, message, data_new);
		} else {
			lemonloginCenterListener.onComplete("guest", -1, message, data_new);
		}
	}
}
