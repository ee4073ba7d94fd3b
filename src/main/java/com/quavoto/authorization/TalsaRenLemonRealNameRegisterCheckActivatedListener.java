package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;

class TalsaRenLemonRealNameRegisterCheckActivatedListener implements TalsaRen.ILemonRegCodeListener {

	/**
	 * Field outer: TalsaRenLemonRealName.2.1
	 * Field lemonloginCenterListener: (loads in the enclosing block) val
	 * lemonloginCenterListener: com.talsaren.android.TalsaRen.ILemonLoginCenterListener
	 * Field code: (loads in the enclosing block) val code: int
	 * Field data: (loads in the enclosing block) val data: java.lang.String
	 * Field message: (loads in the enclosing block) val message: java.lang.String
	 **/
	final TalsaRenLemonRealNameRegisterResponseListener outer;
	private final String data;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final int code;
	private final String message;

	TalsaRenLemonRealNameRegisterCheckActivatedListener(TalsaRenLemonRealNameRegisterResponseListener outer, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener, int code, String message) {
		this.outer = outer;
		this.data = data;
		this.lemonloginCenterListener = lemonloginCenterListener;
		this.code = code;
		this.message = message;
	}

	@Override
	public void oncomplete(int Acode, String msg) {

		DLog.i("ElteLioLemonRealName", "TalsaRenLemonRegist.CheckActivatedCode:" + TalsaRenAdstrack.realname_year);
		String newData = TalsaRenJsonUtil.addKey(data, "cardYear", TalsaRenAdstrack.realname_year);
		if (Acode == 0) {
			lemonloginCenterListener.onComplete("regist", code, message, newData);
		} else {
			lemonloginCenterListener.onComplete("regist", -1, message, newData);
		}
	}
}
