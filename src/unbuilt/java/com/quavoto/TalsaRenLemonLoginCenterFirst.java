/*
 * Wires click handlers onto the login-center buttons that TalsaRenLemonLoginCenter holds in static
 * fields, sending each button to a third-party, fast, phone, account, registration or
 * password-recovery flow. Each handler first records a breakpoint event through
 * TalsaRenBreakPoint, and most then post a dialogDismiss message carrying the login-center dialog
 * to TalsaRen.TalsaRenHandler before opening the next screen. The static button fields must be set
 * before lemonLoginCenterFirst runs, because only the phone button is null-checked. SDK_CODE_MODE
 * and the register flags are read at click time, while SDK_PHONE_LOGIN_MODE is read once when the
 * listeners are attached.
 */
package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.outofline.TalsaRenOutOfLine;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.authorization.TalsaRenLemonBindAccount;
import com.quavoto.authorization.TalsaRenLemonBindAccountRealname;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.authorization.TalsaRenLemonFastLogin;
import com.quavoto.authorization.TalsaRenLemonLogin;
import com.quavoto.authorization.TalsaRenLemonPhoneRegist;
import com.quavoto.authorization.TalsaRenLemonRegist;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * sdk 第一次登陆
 *
 */
public class TalsaRenLemonLoginCenterFirst  {

	/**
	 * Log tag used by every DLog call in this class.
	 */
	private final static String TAG = "ElteLioLemonLoginCenterFirst";
	
	

	/**
	 * 第一次登陆
	 */
	public static void lemonLoginCenterFirst(final Context context,
										  final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener){


		// sina登陆
		TalsaRenLemonLoginCenter.btnsinaweiboLogin
				.setOnClickListener(new View.OnClickListener() {

					// The Sina Weibo, QQ and WeChat handlers pass the literal "login" as the mode
					// together with the caller's listener, and none of them posts a dismiss
					// message itself.
					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
						TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login", lemonloginCenterListener);

					}
				});

		// qq登陆
		TalsaRenLemonLoginCenter.btnqqLogin
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
						TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login", lemonloginCenterListener);

					}
				});

		// 微信登陆
		TalsaRenLemonLoginCenter.btnwechatLogin
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
						TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context, "login", lemonloginCenterListener);
					}
				});

		// 京东登陆
		TalsaRenLemonLoginCenter.btnjdLogin
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
						// Unlike the other three third-party calls, the JD entry takes no mode
						// string.
						TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context, lemonloginCenterListener);

					}
				});

		// 快速登陆
		TalsaRenLemonLoginCenter.btnFastLogin
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_CLICK");
						// Builds the dismiss request: what is the dialogDismiss code and obj is
						// the login-center dialog it refers to; the message is queued to
						// TalsaRenHandler before the fast-login flow starts.
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
						msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
						TalsaRen.TalsaRenHandler.sendMessage(msg);
						// SDK_CODE_MODE selects the invite-code fast-login screen, otherwise
						// fastLogin opens the screen without one; both receive the listener stored
						// in TalsaRenLemonLoginCenter.ilemonLoginCenterListener rather than the
						// lemonloginCenterListener parameter.
						if (QuavoToMode.SDK_CODE_MODE) {
							// 新登录界面，有邀请码
							TalsaRenLemonFastLogin.TalsaRenLemonFastlogin(context,
									TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
							DLog.i(TAG,"SDK_CODE_MODE【true】新版界面，有邀请码");
						} else {
							// 旧登录界面，无邀请码
							TalsaRenLemonFastLogin.fastLogin(context,
									TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
							DLog.i(TAG,"SDK_CODE_MODE【false】旧版界面，无邀请码");
						}

					}
				});


		// 手机登录
		if(QuavoToMode.SDK_PHONE_LOGIN_MODE){
			// The phone button is optional: with phone mode on but the field null, no listener is
			// attached and nothing fails; with phone mode off the button is left untouched.
			if (TalsaRenLemonLoginCenter.btnPhoneLogin != null) {
				TalsaRenLemonLoginCenter.btnPhoneLogin
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DLog.i(TAG,"一次登录进入手机账号登录界面。");
								TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_ MOBILE _CLICK");
								Message msg = new Message();
								msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
								msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
								TalsaRen.TalsaRenHandler
										.sendMessage(msg);
								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run()
									{
										// Runs inside runOnUiThread on the context cast to
										// Activity, so this handler needs an Activity context; any
										// other Context type throws ClassCastException when the
										// button is clicked.
										TalsaRenLemonPhoneRegist.TalsaRenLemonphoneregist(context, lemonloginCenterListener);
									}
								});
							}
						});
			}
		}

		// 用户登陆
		TalsaRenLemonLoginCenter.btnUserLogin
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_LOGIN_CLICK");
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
						msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
						TalsaRen.TalsaRenHandler.sendMessage(msg);
						// Account login also uses the stored center listener, not the parameter.
						TalsaRenLemonLogin.TalsaRenLemonlogin(context,
								TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
					}
				});

		// 注册
		TalsaRenLemonLoginCenter.btnUserRegister
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST_CLICK");
						// A LemonOutOfLine value of 0 blocks registration: only a toast is shown
						// and the dialog stays open; any other value dismisses the dialog and
						// picks a registration flow.
						if (TalsaRenOutOfLine.LemonOutOfLine == 0) {
							// 未对外开放
							TalsaRenMyToast.showMessage(context,
									"抱歉,此功能暂未对外开放!");
						} else {
							Message msg = new Message();
							msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
							msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
							TalsaRen.TalsaRenHandler.sendMessage(msg);
							// Invite-code mode is checked before real-name mode, so with
							// SDK_CODE_MODE false and SDK_REALNAME_MODE_REGISTER true the
							// real-name bind screen opens; both bind paths pass the parameter
							// listener, an empty string and "regist".
							if (QuavoToMode.SDK_CODE_MODE) {
								DLog.i(TAG,"register === QuavoToMode.SDK_CODE_MODE"+QuavoToMode.SDK_CODE_MODE);
								// 有邀请码的注册
								TalsaRenLemonRegist.TalsaRenLemonRegist(context,
										TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
							} else {
								if (QuavoToMode.SDK_REALNAME_MODE_REGISTER) {

									DLog.i(TAG,"register === QuavoToMode.SDK_REALNAME_MODE_REGISTER"+QuavoToMode.SDK_REALNAME_MODE_REGISTER);
									// 实名绑定
									TalsaRenLemonBindAccountRealname
											.TalsaRenLemonBindAccount(context,
													lemonloginCenterListener, "",
													"regist");
								} else {
									DLog.i(TAG,"register === bind");
									// 非邀请码注册
									TalsaRenLemonBindAccount
											.TalsaRenLemonBindAccount(context,
													lemonloginCenterListener, "",
													"regist");
								}
							}
						}
					}
				});

		// 忘记密码
		TalsaRenLemonLoginCenter.btnForgetPwd
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Password recovery starts TalsaRenLemonMissPasswordObject as an activity
						// directly from the given context and posts no dismiss message, so the
						// login-center dialog is not closed by this handler.
						TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_FINDPWD_CLICK");
						Intent intent = new Intent(context,
								TalsaRenLemonMissPasswordObject.class);
						context.startActivity(intent);

					}
				});

	}
}
