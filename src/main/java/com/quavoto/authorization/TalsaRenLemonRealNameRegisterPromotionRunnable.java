package com.quavoto.authorization;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.promotion.TalsaRenLemonPromotion;

class TalsaRenLemonRealNameRegisterPromotionRunnable implements Runnable {

	/**
	 * Field outer: TalsaRenLemonRealName.2.1
	 * Field lemonloginCenterListener: (loads in the enclosing block) val
	 * lemonloginCenterListener: com.talsaren.android.TalsaRen.ILemonLoginCenterListener
	 * Field data: (loads in the enclosing block) val data: java.lang.String
	 * Field message: (loads in the enclosing block) val message: java.lang.String
	 * Field code: (loads in the enclosing block) val code: int
	 * Field context: (loads in the enclosing block) val context:
	 * android.content.Context
	 **/
	final TalsaRenLemonRealNameRegisterResponseListener outer;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final String data;
	private final String message;
	private final int code;
	private final Context context;

	TalsaRenLemonRealNameRegisterPromotionRunnable(TalsaRenLemonRealNameRegisterResponseListener outer, Context context, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.outer = outer;
		this.context = context;
		this.code = code;
		this.message = message;
		this.data = data;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	@Override
	public void run() {
		TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"regist", code, message, data, lemonloginCenterListener);
	}
}
