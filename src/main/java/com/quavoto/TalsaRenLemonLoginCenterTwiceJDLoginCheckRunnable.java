package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;

/**
 * Opens the login check screen for a "jd" login on the UI thread. The caller posts it only when
 * the reply asked for a second verification.
 */
class TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable implements Runnable {
								final TalsaRenLemonLoginCenterTwiceJDLoginRequestListener parent;
								private final Context context;
								private final int code;
								private final String message;
								private final String data;
								private final TalsaRen.ILemonLoginCenterListener listener;
								
								TalsaRenLemonLoginCenterTwiceJDLoginCheckRunnable(TalsaRenLemonLoginCenterTwiceJDLoginRequestListener parent, Context context, int code,
										String message, String data, TalsaRen.ILemonLoginCenterListener listener) {
									this.parent = parent;
									this.context = context;
									this.code = code;
									this.message = message;
									this.data = data;
									this.listener = listener;
								}
								
								@Override
								public void run()
								{
									// LOGIN_AUTH_MOBILE is read when this task runs, not when it
									// is posted.
									TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE,"jd",
											TalsaRenLemonLoginCenterTwice.person_name, code, message, data, listener);
								}
							}
