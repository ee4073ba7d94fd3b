package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

class TalsaRenLemonRealNameRegisterAdstrackInitListener implements TalsaRen.IInitCallbackListener {

	/**
	 * Field outer: TalsaRenLemonRealName.2.1
	 **/
	final TalsaRenLemonRealNameRegisterResponseListener outer;

	TalsaRenLemonRealNameRegisterAdstrackInitListener(TalsaRenLemonRealNameRegisterResponseListener outer) {
		this.outer = outer;
	}

	@Override
	public void onComplete(int code, String msg) {
		DLog.i("ElteLioLemonRealName","注册unionconfig：code="+code+";msg:"+msg);
	}


}
