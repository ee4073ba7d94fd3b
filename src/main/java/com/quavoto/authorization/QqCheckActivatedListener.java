/*
 * Turns the result of the age check, started after a successful QQ request, into the final "qq"
 * login callback. The constructor captures the request's code, data and message. Once the check
 * finishes, a "cardYear" key taken from TalsaRenAdstrack.realname_year is added to the data. The
 * status is 0 when the check returned 0 and -1 otherwise.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class QqCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
	final QqRequestListener outer;
	/**
	 * Logged only. QqRequestListener creates this object solely on its code 0 path.
	 */
	private final int code;
	private final String data;
	private final String message;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	QqCheckActivatedListener(QqRequestListener owner, int code, String data, TalsaRen.ILemonLoginCenterListener listener, String message) {
		this.outer = owner;
		this.code = code;
		this.data = data;
		this.lemonloginCenterListener = listener;
		this.message = message;
	}

	/**
	 * Status comes from Acode alone. The forwarded text is the request's message, not msg.
	 */
	public void oncomplete(int Acode, String msg) {

		DLog.i("ExampleStudioLemonRealName", "TalsaRenCheckActivated.code:" + this.code);
		DLog.i("ExampleStudioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);

		// 给实名制验证信息添加年龄信息
		String data_new = TalsaRenJsonUtil.addKey(this.data, "cardYear", TalsaRenAdstrack.realname_year);

		if (Acode == 0) {
			lemonloginCenterListener.onComplete("qq", 0, message, data_new);
		} else {
			lemonloginCenterListener.onComplete("qq", -1, message, data_new);
		}
	}
}
