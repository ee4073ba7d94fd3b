package com.quavoto;

import android.content.Context;

import com.quavoto.authorization.TalsaRenLemonLogin;

/**
 * Reopens the login screen after code 148, using the login center's shared listener rather than
 * the listener of the failed request.
 */
class TalsaRenLemonLoginCenterTwice$15$6$1 implements Runnable {
		
		final TalsaRenLemonLoginCenterTwice$15$6	parent;
		private final Context	context;
		
		TalsaRenLemonLoginCenterTwice$15$6$1(TalsaRenLemonLoginCenterTwice$15$6 parent, Context context) {
			this.parent = parent;
			this.context = context;
		}
		
		@Override
		public void run()
		{
			TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
		}
	}
