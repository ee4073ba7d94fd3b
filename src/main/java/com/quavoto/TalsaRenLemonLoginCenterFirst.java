/*
 * Wires the login-center dialog's buttons to their sign-in flows: third-party accounts, guest,
 * phone, account login, registration and password recovery. Each handler first records its click
 * under a fixed key through TalsaRenBreakPoint. The guest, phone, account-login and registration
 * handlers then post a dialogDismiss message carrying the login-center dialog to
 * TalsaRen.TalsaRenHandler before opening the next screen. The third-party and password-recovery
 * handlers leave the dialog as it is. Every closure captures the Context and listener passed in,
 * and the phone path casts that Context to Activity.
 */
package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRen.ILemonLoginCenterListener;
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
 * Attaches click handlers to the static buttons of TalsaRenLemonLoginCenter, so every button used
 * below must be created before this runs. Only the phone button is null-checked. Mode flags are
 * read when a button is clicked, except SDK_PHONE_LOGIN_MODE, which is read once here.
 */
public class TalsaRenLemonLoginCenterFirst {

	/**
	 * Used only as the tag for the DLog calls in the guest, phone and registration handlers.
	 */
	private final static String TAG = "ElteLioLemonLoginCenterFirst";
	
	/**
	 * 第三方登录/账号登录/游客登录/手机号登录/注册/找回密码组件
	 * @param context
	 */
	public static void lemonLoginCenterFirst(final Context context, final ILemonLoginCenterListener lemonloginCenterListener) {
		
		// 点击微博登录
		TalsaRenLemonLoginCenter.btnsinaweiboLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click is recorded before any other step, so it is counted even when a later
				// step refuses, as registration can.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
				// The three third-party buttons pass this method's listener and the literal mode
				// "login".
				TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login", lemonloginCenterListener);
			}
		});
		
		// 点击qq登录
		TalsaRenLemonLoginCenter.btnqqLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
				TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login", lemonloginCenterListener);
			}
		});
		
		// 点击微信登录
		TalsaRenLemonLoginCenter.btnwechatLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
				TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context, "login", lemonloginCenterListener);
			}
		});
		
		// 点击京东登录
		TalsaRenLemonLoginCenter.btnjdLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
				// Unlike the other third-party calls, the JD call takes no mode string.
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context, lemonloginCenterListener);
			}
		});

		// 点击游客登录
		TalsaRenLemonLoginCenter.btnFastLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_CLICK");
				// This dismiss pattern is repeated in the phone, account-login and registration
				// handlers. msg.obj reads dialogLoginCenter at click time, not when the handlers
				// are attached, so whichever dialog is stored then is the one sent for dismissal.
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				// SDK_CODE_MODE picks between the two guest entry points: TalsaRenLemonFastlogin
				// when true, fastLogin when false.
				if(QuavoToMode.SDK_CODE_MODE){
					// This branch passes the static listener held by TalsaRenLemonLoginCenter,
					// not this method's parameter. The phone, real-name and bind branches use the
					// parameter, so the two listeners may differ.
					TalsaRenLemonFastLogin.TalsaRenLemonFastlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
					DLog.i(TAG, "SDK_CODE_MODE【true】新版界面，有邀请码");
				}
				else{
					TalsaRenLemonFastLogin.fastLogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
					DLog.i(TAG, "SDK_CODE_MODE【false】旧版界面，无邀请码");
				}
			}
		});

		// 点击手机号登录
		if(QuavoToMode.SDK_PHONE_LOGIN_MODE){
			// Without braces, this if governs only the setOnClickListener call. A null phone
			// button simply gets no handler, and when SDK_PHONE_LOGIN_MODE is false the button is
			// left untouched.
			if(TalsaRenLemonLoginCenter.btnPhoneLogin!= null)
			TalsaRenLemonLoginCenter.btnPhoneLogin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.i(TAG, "一次登录进入手机账号登录界面。");
					TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_ MOBILE _CLICK");
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					((Activity) context).runOnUiThread(new Runnable() {
						// The phone screen is opened through runOnUiThread after the dismiss
						// message is posted. The cast means the context must be an Activity, or
						// the click throws ClassCastException.
						public void run() {
							TalsaRenLemonPhoneRegist.TalsaRenLemonphoneregist(context, lemonloginCenterListener);
						}
					});
				}
			});
		}

		// 点击进入登录页面
		TalsaRenLemonLoginCenter.btnUserLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_LOGIN_CLICK");
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				// Account login passes the static listener, the same one the guest path uses.
				TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
			}
		});

		// 点击进入账号注册页面
		TalsaRenLemonLoginCenter.btnUserRegister.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST_CLICK");
				// A value of exactly 0 shows a toast and leaves the dialog open. Any other value,
				// negatives included, dismisses the dialog and continues. For example, 0 gives the
				// toast, while 1 or -1 opens a registration screen.
				if (TalsaRenOutOfLine.LemonOutOfLine == 0) {
					TalsaRenMyToast.showMessage(context,""+ "抱歉,此功能暂未对外开放!");
				} else {
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					// 邀请码模式走新版注册界面
					if (QuavoToMode.SDK_CODE_MODE) {
						DLog.i(TAG, "register === QuavoToMode.SDK_CODE_MODE"+ QuavoToMode.SDK_CODE_MODE);
						TalsaRenLemonRegist.TalsaRenLemonRegist(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
					} else { // 否则走实名注册或绑定注册
						// Outside invite-code mode, SDK_REALNAME_MODE_REGISTER chooses the
						// real-name bind screen over the plain bind screen. Both calls receive the
						// parameter listener, an empty third argument and "regist".
						if (QuavoToMode.SDK_REALNAME_MODE_REGISTER) {
							DLog.i(TAG, "register === QuavoToMode.SDK_REALNAME_MODE_REGISTER"+ QuavoToMode.SDK_REALNAME_MODE_REGISTER);
							TalsaRenLemonBindAccountRealname.TalsaRenLemonBindAccount(context, lemonloginCenterListener, "","regist");
						}
						else {
							DLog.i(TAG, "register === bind");
							TalsaRenLemonBindAccount.TalsaRenLemonBindAccount(context, lemonloginCenterListener, "", "regist");
						}
					}
				}
			}
		});

		// 点击进入找回密码页面
		TalsaRenLemonLoginCenter.btnForgetPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_FINDPWD_CLICK");
				// Password recovery starts its activity straight from the captured context and,
				// unlike the other local flows, sends no dismiss message.
				Intent intent = new Intent(context, TalsaRenLemonMissPasswordObject.class);
				context.startActivity(intent);
			}
		});
	}
}
