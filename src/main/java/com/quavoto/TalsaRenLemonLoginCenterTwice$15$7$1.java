package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

/**
 * Reopens the login screen after a retry code, using the login center's shared listener rather
 * than the listener of the failed request.
 */
class TalsaRenLemonLoginCenterTwice$15$7$1 implements Runnable {
		
		final TalsaRenLemonLoginCenterTwice$15$7	parent;
		private final Context	context;
		
		TalsaRenLemonLoginCenterTwice$15$7$1(TalsaRenLemonLoginCenterTwice$15$7 parent, Context context) {
			this.parent = parent;
			this.context = context;
		}
		
		@Override
		public void run()
		{
			TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
		}
	}
