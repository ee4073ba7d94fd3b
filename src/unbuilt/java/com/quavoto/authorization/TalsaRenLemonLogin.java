/*
 * Builds and shows the account-and-password login dialog, wires its buttons, and handles the
 * server's login reply. Each call reuses one static Dialog, inflates the login layout into it,
 * resolves every view and drawable by name, and hides buttons according to language and mode
 * flags. Submitting posts the credentials asynchronously; a successful reply is written into
 * static TalsaRen fields and then goes through two-step confirmation, real-name verification, or
 * completion, in that order of precedence. The back, register and third-party buttons post a
 * dismiss message to TalsaRen.TalsaRenHandler and hand control to another screen.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 自有账号登录窗口
 * 
 */
public class TalsaRenLemonLogin {

	/**
	 * Log tag passed to every DLog call in this class.
	 */
	private static final String TAG = "ElteLioLemonLoginCenterLogin";
	/**
	 * Created on the first call and reused by later ones; the back, register and success paths
	 * pass it as the message object when asking TalsaRen.TalsaRenHandler to dismiss it.
	 */
	public static Dialog dialogLogin = null;
	/**
	 * Both fields are reassigned on every call and read by the submit handler, so they always
	 * point at the views of the most recently inflated layout.
	 */
	static EditText edtLoginAccount;
	static EditText edtLoginPassword;
	/**
	 * Starts empty and is passed unchanged to the two-step login check below.
	 */
	static String newData = "";
	private static Boolean isAndroid = false;

	/**
	 * 账号登录窗口
	 * 
	 * @param lemonloginCenterListener
	 *            执行登陆结果回调
	 */
	public static void TalsaRenLemonlogin(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		// The theme is looked up by name at runtime; getIdentifier returns 0 when the package has
		// no style with that name.
		if (dialogLogin == null) {
			dialogLogin = new Dialog(
					context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
		}
		// Back-key dismissal is turned off, so the back button and the handler-posted dismiss
		// messages are the only ways out.
		dialogLogin.setCancelable(false);
		// The content view is set again on every call, so the findViewById lookups below always
		// resolve views from the freshly inflated layout, even when the Dialog itself is reused.
		dialogLogin
				.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,
						"com_talsaren_skinlayout_login"));

		// View ids are looked up by resource name through TalsaRenRhelperUtil instead of generated
		// R constants.
		edtLoginAccount = (EditText) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginaccount"));
		edtLoginPassword = (EditText) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginpassword"));
		Button loginsubmit = (Button) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginsubmit"));
		Button login_register_submit = (Button) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonlogin_register_submit"));
		ImageButton lemonloginback = (ImageButton) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginback"));
		Button btnForgetPwd = (Button) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));
		ImageView logo = (ImageView) dialogLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
				context, "root2_logo"));

		// 设置是否显示忘记密码
		if (TalsaRen.LANG.equals("zh-cn")
				|| TalsaRen.LANG.equals("zh-cn4")) { // 表示中文
		} else {
			// The forgot-password button stays visible only when LANG is exactly "zh-cn" or
			// "zh-cn4"; any other language hides it.
			btnForgetPwd.setVisibility(View.GONE);
		}

		if (QuavoToMode.SDK_REGIST_FORBIDDEN_MODE) {
			// When registration is forbidden, the register button is hidden.
			login_register_submit.setVisibility(View.GONE);
		}

		// 新浪微博、qq、微信、京东登录按钮
		Button btnsinaweibofacebookLogin = (Button) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonsinaweibofacebooklogin"));
		Button btnqqLogin = (Button) dialogLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
				context, "lemonqqweibogooglelogin"));
		Button btnwechatLogin = (Button) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));
		Button btnjdLogin = (Button) dialogLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
				context, "lemonjdlogin"));

		// linearlayout布局
		LinearLayout btnsinalinearlayout = (LinearLayout) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_ll_sina"));
		LinearLayout btnwechatlinearlayout = (LinearLayout) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_ll_wechat"));
		LinearLayout btnqqlinearlayout = (LinearLayout) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));
		LinearLayout btnjdlinearlayout = (LinearLayout) dialogLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));

		// Button and hint texts are looked up by key so they follow the configured language.
		loginsubmit.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context,
						"talsaren_login_submit"));
		login_register_submit.setText(TalsaRenGetStringFromResource
				.getInstance().TalsaRenGetStringFromArray(context,
						"lemonlogin_register_submit"));
		edtLoginAccount.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_name"));
		edtLoginPassword.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_pwd"));
		// Hints are drawn in light grey (143,143,143) and typed text in dark grey (51,51,51).
		edtLoginAccount.setHintTextColor(Color.rgb(143, 143, 143));
		edtLoginPassword.setHintTextColor(Color.rgb(143, 143, 143));
		edtLoginAccount.setTextColor(Color.rgb(51, 51, 51));
		edtLoginPassword.setTextColor(Color.rgb(51, 51, 51));

		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);
		// 换皮肤样式
		loginsubmit
				.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
						"com_talsaren_fastlogin_or_bind_selector"));
		login_register_submit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				context, "com_talsaren_regist_selector"));
		logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
				"com_talsaren_eltelio_logo"));
		btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
				"com_talsaren_weixin_selector"));
		btnsinaweibofacebookLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				context, "com_talsaren_sinaweibo_selector"));
		btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
				"com_talsaren_qq_selector"));
		btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
				"com_talsaren_jd"));

		// A third-party row is hidden only when its flag string is exactly "1"; any other value
		// leaves it visible. The whole LinearLayout is hidden, not just the button inside it.
		if (TalsaRenAdstrack.sina_is_forbidden.equals("1")) {
			btnsinalinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.qq_is_forbidden.equals("1")) {
			btnqqlinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.wechat_is_forbidden.equals("1")) {
			btnwechatlinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.jd_is_forbidden.equals("1")) {
			btnjdlinearlayout.setVisibility(View.GONE);
		}

		btnForgetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The click breakpoint is recorded before the find-password activity starts.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_FINDPWD_CLICK");
				// 找回密码按钮
				Intent intent = new Intent(context,
						TalsaRenLemonMissPasswordObject.class);
				context.startActivity(intent);
			}
		});

		// Casting context to Activity means callers must pass an Activity. The dialog is not shown
		// if that Activity is already finishing, but the listeners below are still attached.
		if (!((Activity) context).isFinishing()) {
			dialogLogin.show();
		}

		btnsinaweibofacebookLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 微博登录按钮
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_UNION_SINA _CLICK");
				// Every third-party handler passes the mode "login" and the caller's listener, so
				// the result reaches the same callback as a password login.
				TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context,
						"login", lemonloginCenterListener);
			}
		});

		btnqqLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// qq登录按钮
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_UNION_QQ _CLICK");
				TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login",
						lemonloginCenterListener);
			}
		});

		btnwechatLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 微信登录按钮
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_UNION_WECHAT_CLICK");
				TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context,
						"login", lemonloginCenterListener);
			}
		});
		
		//京东登录按钮
		btnjdLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 京东登录按钮
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_UNION_JD_CLICK");
				// Unlike the other three, the JD handler takes no mode string.
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context,
						lemonloginCenterListener);
				
			}
		});

		/**
		 * 返回按钮
		 */
		lemonloginback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dismiss is posted through the shared handler with the dialog as msg.obj,
				// instead of being done directly.
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogLogin;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				// The number of saved accounts chooses the next screen: with 0 the first-time
				// login center opens, with any other count the repeat-login center opens.
				int lemonCount = TalsaRen.db.count_lemonaccount();
				if (lemonCount == 0) {
					TalsaRenLemonLoginCenter.lemonLoginCenter(context,
							lemonloginCenterListener);
				} else if (lemonCount != 0) {
					TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context,
							lemonloginCenterListener);
				}
			}
		});

		/**
		 * 登录按钮
		 */
		loginsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_LOGIN_CLICK");
				// Both values are trimmed, so "  user1 " is sent as "user1". They are copied into
				// TalsaRenAdstrack before validation, so even empty input overwrites the last
				// stored values.
				final String username = edtLoginAccount.getText().toString()
						.trim();
				final String userpwd = edtLoginPassword.getText().toString()
						.trim();
				TalsaRenAdstrack.login_username = username;
				TalsaRenAdstrack.login_userpwd = userpwd;
				// Both fields must be non-empty after trimming; otherwise only the toast at the
				// end of this handler is shown and no request is sent.
				if (!TextUtils.isEmpty(username)
						&& !TextUtils.isEmpty(userpwd)) {
					TalsaRenProgressDialogUtil.getInstance()
							.startProgressDialog(context);
					Bundle parameters = new Bundle();
					parameters.putString("username",
							username);
					parameters.putString("password",
							userpwd);
					// The device id is preferred for udid; when it is null the local MAC address
					// is sent instead.
					if (TalsaRenUtil.getLocalDeviceId(context) != null) {
						parameters.putString("udid",
								TalsaRenUtil.getLocalDeviceId(context));
					} else {
						parameters.putString(
								"udid",
								TalsaRenDeviceMessageUtil
										.getLocalMacAddress(context));
					}
					parameters.putString("mac",
							TalsaRen.MAC);
					parameters.putString("product_id",
							TalsaRen.GAME_ID);
					parameters.putString("union_id",
							TalsaRen.UNION_ID);
					parameters.putString("child_union_id",
							TalsaRen.UNION_SUB_ID);
					parameters.putString("game_code",
							TalsaRen.GAMECODE);
					parameters.putString("sdk_version",
							"3.17.26");
					// device_model is the JVM's "http.agent" system property, not a value from
					// Build.
					parameters
							.putString("device_model",
									System.getProperties().getProperty(
											"http.agent"));
					parameters.putString("safe_code",
							TalsaRen.SAFE_CODE);
					// Every exception callback below stops the progress dialog and reports to the
					// listener with an empty data string: -4 for a malformed URL, -2 for an IO
					// error, -3 for file not found.
					TalsaRen.asyncRequest(TalsaRen.API_LOGIN_URL, parameters,
							"POST", 1, new TalsaRen.IRequestListener() {

								@Override
								public void onMalformedURLException(
										MalformedURLException e) {
									TalsaRenProgressDialogUtil.getInstance()
											.stopProgressDialog();
									lemonloginCenterListener.onComplete(
											"login", -4, e.getMessage(), "");
								}

								@Override
								public void onIOException(IOException e) {
									TalsaRenProgressDialogUtil.getInstance()
											.stopProgressDialog();
									lemonloginCenterListener.onComplete(
											"login", -2, e.getMessage(), "");
								}

								@Override
								public void onFileNotFoundException(
										FileNotFoundException e) {
									TalsaRenProgressDialogUtil.getInstance()
											.stopProgressDialog();
									lemonloginCenterListener.onComplete(
											"login", -3, e.getMessage(), "");
								}

								@Override
								public void onComplete(int status_code,
										String message, String data) {
									TalsaRenProgressDialogUtil.getInstance()
											.stopProgressDialog();
									// Only status 0 is treated as success. Any other status just
									// shows the server message as a toast; the dialog stays open
									// and the listener is not called.
									if (status_code == 0) {
										try {
											// 登录成功后发送18秒延迟消息
											Message purchaseMsg = new Message();
											purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
											TalsaRen.TalsaRenHandler.sendMessageDelayed(purchaseMsg,
													18000);
											DLog.i(TAG, "开始发送18秒延迟消息。。。");

											JSONObject jsonObject = TalsaRenJsonUtil
													.parseJson(data);
											// user_id, sign and real_name are required: getString
											// and getInt throw when a key is missing, and the
											// catch below ends the attempt. The opt fields fall
											// back to "" or 0.
											String userid = jsonObject
													.getString("user_id");
											String token = jsonObject
													.getString("sign");
											int real_name = jsonObject
													.getInt("real_name");
											TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject
													.optString("isCanPromotion");
											String is_regster = jsonObject.optString("is_regster");
											DLog.i(TAG , "real_name="+real_name);
											TalsaRen.LOGIN_AUTH_USERID = userid;
											TalsaRen.LOGIN_AUTH_TOKEN = token;
											TalsaRen.LOGIN_AUTH_DATA = data;
											TalsaRen.LOGIN_AUTH_REALNAME = real_name;
											TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
											TalsaRenAdstrack.show_name = username;
											TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
											int twoConfirm = jsonObject
													.optInt("twoConfirm");
											TalsaRen.LOGIN_AUTH_MOBILE = jsonObject
													.optString("mobile");
											DLog.i(TAG, "twoConfirm: "
													+ twoConfirm + " mobile: "
													+ TalsaRen.LOGIN_AUTH_MOBILE);

											// The promotion screen runs on the UI thread
											// separately from the branch below, so it can appear
											// alongside two-step, real-name or completion
											// handling.
											if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
													&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION
															.equals("1")) {
												DLog.i(TAG, "弹出推广员界面.....");

												((Activity) context)
														.runOnUiThread(new TalsaRenLemonBindPromotion(
																context,
																status_code,
																message,
																lemonloginCenterListener));

											}

											// Two-step confirmation takes precedence over
											// real-name verification. With twoConfirm 1 and
											// real_name 0, only the check runs. With twoConfirm 1
											// and an empty mobile, nothing further happens on this
											// path.
											if (twoConfirm == 1) {
												if (TextUtils
														.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
												} else {
													Activity activity = (Activity) context;
													activity.runOnUiThread(new Runnable() {

														@Override
														public void run() {
															// The check receives the stored username, the server
															// status and message, and newData instead of the raw
															// reply.
															TalsaRenLemonLoginCheck
																	.TalsaRenLemonLoginCheck(
																			context,
																			TalsaRen.LOGIN_AUTH_MOBILE,
																			"login",
																			TalsaRenAdstrack.login_username,
																			status_code,
																			message,
																			newData,
																			lemonloginCenterListener);
														}
													});
												}
											} else if (TalsaRen.LOGIN_AUTH_REALNAME != 1
													&& QuavoToMode.SDK_REALNAME_MODE) {
												// real_name != 1 表示需要实名认证
												DLog.i(TAG,
														"TalsaRenLemonrealname");
												// The real-name screen is requested through the
												// handler with an obj of the form "login@" plus the
												// username, e.g. "login@user1"; this path does not
												// call the listener.
												Message msg = new Message();
												msg.what = TalsaRenHandlerMessageNum.RealName;
												msg.obj = "login@"
														+ TalsaRenAdstrack.login_username;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg);
											} else { // 登录成功
												// This completion branch is the only place where a
												// successful login reaches lemonloginCenterListener.
												TalsaRenBreakPoint
														.getInstance(
																context)
														.startBreakPoint(
																"SDK_LOGINVIEW_LOGIN");
												if (!TextUtils
														.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
													// The tracking calls run only when a user id was
													// returned.
													ITrackingIO
															.getInstance(
																	context)
															.setLoginSuccessBusiness(
																	TalsaRen.LOGIN_AUTH_USERID);
												}
												// is_regster "1" means this login also created the
												// account, so it is additionally tracked as a
												// registration.
												if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
														&& TalsaRen.LOGIN_AUTH_ISREGISTER
																.equals("1")) {
													if (!TextUtils
															.isEmpty(TalsaRen.LOGIN_AUTH_USERID))
														ITrackingIO
																.getInstance(
																		context)
																.setRegisterWithAccountID(
																		TalsaRen.LOGIN_AUTH_USERID);
													TalsaRenBreakPoint
															.getInstance(
																	context)
															.startBreakPoint(
																	"SDK_LOGINVIEW_REGIST");
												}
												// The dialog dismiss is posted before the notice
												// request, and both go through the same handler.
												Message msg = new Message();
												msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg.obj = dialogLogin;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg);
												Message noticeMsg = new Message();
												noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
												noticeMsg.obj = context;
												TalsaRen.TalsaRenHandler
														.sendMessage(noticeMsg);
												TalsaRenAdstrack.show_name = username;

												// The saved-accounts table is keyed by user id: it
												// inserts a row when this id is absent and otherwise
												// updates the existing row with the new username and
												// password.
												if (TalsaRen.db
														.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
													TalsaRen.db.insert_lemonaccount_pwd(
															"lemon", username,
															username,
															userpwd,
															TalsaRen.LOGIN_AUTH_USERID);
												} else if (!TalsaRen.db
														.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
													TalsaRen.db.updateLemonData(
															"lemon", username,
															username,
															userpwd,
															TalsaRen.LOGIN_AUTH_USERID);
												}

												// When the second account table is empty a row is
												// inserted; otherwise it is updated with this
												// login's values.
												int twiceCount = TalsaRen.db.count_lemonaccountTwice();
												if (twiceCount == 0) {
													TalsaRen.db.insert_lemonaccount_pwdTwice(
															"lemon", username,
															username,
															userpwd,
															TalsaRen.LOGIN_AUTH_USERID);
												} else {
													TalsaRen.db.updateLemonDataTwice(
															"lemon", username,
															username,
															userpwd,
															TalsaRen.LOGIN_AUTH_USERID);

												}
												// The listener receives the raw reply data, not the
												// parsed fields.
												lemonloginCenterListener
														.onComplete(
																"login",
																status_code,
																message, data);
											}
										} catch (Exception e) {
											// A JSON or other error on the success path stops the
											// progress dialog again, logs the error, and does not
											// call the listener.
											TalsaRenProgressDialogUtil
													.getInstance()
													.stopProgressDialog();
											DLog.i(TAG,
													":Parse Json error:"
															+ e.getMessage());
										}
									} else {
										TalsaRenMyToast.showMessage(context,
												message);
									}
								}
							});
				} else {
					TalsaRenMyToast.showMessage(context,
							TalsaRenGetStringFromResource
									.getInstance()
									.TalsaRenGetStringFromArray(context,
											"talsaren_name_is_null"));
				}
			}
		});

		/**
		 * 注册按钮
		 */
		login_register_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Registering first dismisses the login dialog through the handler and then
				// chooses a registration screen from the mode flags.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_REGIST_CLICK");
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogLogin;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				if (QuavoToMode.SDK_CODE_MODE) {
					// In code mode, registration is given
					// TalsaRenLemonLoginCenter.ilemonLoginCenterListener rather than the listener
					// passed to this method.
					TalsaRenLemonRegist.TalsaRenLemonRegist(context,
							TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
				} else {
					// Without code mode, the real-name registration flag picks which bind-account
					// screen opens. Both get an empty string and the mode "regist".
					if (QuavoToMode.SDK_REALNAME_MODE_REGISTER) { // 实名认证注册
						TalsaRenLemonBindAccountRealname
								.TalsaRenLemonBindAccount(context,
										lemonloginCenterListener, "", "regist");
					} else { // 不实名认证注册
						TalsaRenLemonBindAccount
								.TalsaRenLemonBindAccount(context,
										lemonloginCenterListener, "", "regist");
					}
				}
			}
		});
	}
}
