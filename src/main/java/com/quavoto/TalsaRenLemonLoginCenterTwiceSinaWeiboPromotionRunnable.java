package com.quavoto;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.quavoto.promotion.TalsaRenLemonPromotion;

/**
 * Runnable that opens the promotion screen with login type "sinaweibo". It passes on the code,
 * message, data and listener it received, all held in final fields set at construction.
 */
class TalsaRenLemonLoginCenterTwiceSinaWeiboPromotionRunnable implements Runnable {
					final TalsaRenLemonLoginCenterTwiceSinaWeiboLoginRequestListener outer;
					private final int code;
					private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
					private final String message;
					private final Context context;
					private final String data;

					TalsaRenLemonLoginCenterTwiceSinaWeiboPromotionRunnable(
							TalsaRenLemonLoginCenterTwiceSinaWeiboLoginRequestListener outer,
							Context context, int code,
							String message, String data,
							TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

						this.outer = outer;
						this.context = context;
						this.code = code;
						this.message = message;
						this.data = data;
						this.lemonloginCenterListener = lemonloginCenterListener;

					}

					@Override
					public void run() {
						TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,
								"sinaweibo", code, message, data,
								lemonloginCenterListener);
						DLog.i(
								"ElteLioLemonLoginCenterTwice",
								"【手机账号注册】- 推广员return");
					}
				}
