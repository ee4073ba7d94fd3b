package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Opens the promotion screen for a "mobile" login on the UI thread. The original code, message,
 * data and listener are passed through unchanged.
 */
class TalsaRenLemonLoginCenterTwiceMobilePromotionRunnable implements Runnable {
								final TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener parent;
								private final Context context;
								private final int code;
								private final String message;
								private final String data;
								private final TalsaRen.ILemonLoginCenterListener listener;
								
								TalsaRenLemonLoginCenterTwiceMobilePromotionRunnable(TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener parent, Context context, int code,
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
									TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "mobile", code, message, 
											data, listener);
									// Logged once the promotion call has returned.
									DLog.i("ElteLioLemonLoginCenterTwice", "【手机账号注册】- 推广员return");
								}
							}
