package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

/**
 * Reopens the login screen after code 148, using the login center's shared listener rather than
 * the listener of the failed request.
 */
class TalsaRenLemonLoginCenterTwiceMobileOpenAccountLoginRunnable implements Runnable {
		
		final TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener	parent;
		private final Context	context;
		
		TalsaRenLemonLoginCenterTwiceMobileOpenAccountLoginRunnable(TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener parent, Context context) {
			this.parent = parent;
			this.context = context;
		}
		
		@Override
		public void run()
		{
			TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
		}
	}
