/*
 * Finishes a Sina Weibo login after the age check started by SinaWeiboRequestListener. The
 * constructor captures the request's code, data and message. On completion the data gets a
 * "cardYear" key from TalsaRenAdstrack.realname_year. The result is then forwarded as "sinaweibo"
 * with 0 when Acode is 0, or -1 for any other value.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class SinaWeiboCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {
	final SinaWeiboRequestListener outer;
	/**
	 * Only logged, since this listener is built solely on the request's code 0 path.
	 */
	private final int code;
	private final String data;
	private final String message;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	SinaWeiboCheckActivatedListener(SinaWeiboRequestListener owner, int code, String data, TalsaRen.ILemonLoginCenterListener listener, String message) {
		this.outer = owner;
		this.code = code;
		this.data = data;
		this.lemonloginCenterListener = listener;
		this.message = message;
	}

	/**
	 * msg from the check is ignored; the stored request message is forwarded instead.
	 */
	public void oncomplete(int Acode, String msg) {

		DLog.i("ExampleStudioLemonRealName", "TalsaRenCheckActivated.code:" + this.code);
		DLog.i("ExampleStudioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);

		// 给实名制验证信息添加年龄信息
		String data_new = TalsaRenJsonUtil.addKey(this.data, "cardYear", TalsaRenAdstrack.realname_year);

		if (Acode == 0) {
			lemonloginCenterListener.onComplete("sinaweibo", 0, message, data_new);
		} else {
			lemonloginCenterListener.onComplete("sinaweibo", -1, message, data_new);
		}
	}
}
