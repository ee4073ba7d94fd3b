package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

/**
 * Reopens the login screen after a retry code, using the login center's shared listener rather
 * than the listener of the failed request.
 */
class TalsaRenLemonLoginCenterTwiceJDOpenAccountLoginRunnable implements Runnable {
		
		final TalsaRenLemonLoginCenterTwiceJDLoginRequestListener	parent;
		private final Context	context;
		
		TalsaRenLemonLoginCenterTwiceJDOpenAccountLoginRunnable(TalsaRenLemonLoginCenterTwiceJDLoginRequestListener parent, Context context) {
			this.parent = parent;
			this.context = context;
		}
		
		@Override
		public void run()
		{
			TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
		}
	}
