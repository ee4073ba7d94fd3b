/*
 * Shows a phone-number login dialog with two modes: verification-code login, the start state, and
 * phone-plus-password login. defaultStyle and loginStyle switch between them through the shared
 * isPwdLogin flag. The send button starts a 60-second countdown and asks the server for a code.
 * The login button posts device and channel fields to one of two endpoints; on code 0 it copies
 * user_id, sign and real_name into TalsaRen static fields, dismisses dialogs through
 * TalsaRenHandler, saves the account and finally reports to the listener. All state lives in
 * static fields, so TalsaRenLemonphonelogin must bind the views before defaultStyle, loginStyle or
 * showMsg run.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 类说明：手机号登录界面
 */
public class TalsaRenLemonPhoneLogin {
	/**
	 * Log tag shared by every DLog and Log call in this class.
	 */
	private static final String TAG = "ElteLioLemonPhoneLogin";

	/** 手机登录 */
	static Context context = null;
	/**
	 * Public so other classes can reach the dialog; each call keeps reusing it while the owner
	 * Activity matches the incoming context, and it is closed by posting it inside a dialogDismiss
	 * message.
	 */
	public static Dialog dialogPhoneLogin = null;
	private static RelativeLayout layoutPhoneLogin = null;
	/**
	 * Submits the login in whichever mode is active; its text and background are set by
	 * defaultStyle.
	 */
	private static Button btnPhoneLogin = null;
	/**
	 * Package-visible because the countdown, the request callbacks and showMsg all change its
	 * text, background and enabled state.
	 */
	static Button btnPhoneSend = null;
	private static ImageButton iBtnPhoneBack = null;
	private static ImageView ivPhoneLineLeft = null;
	private static ImageView ivPhoneLineRight = null;
	private static ImageView root2_logo = null;
	/**
	 * 验证登录
	 */
	private static TextView tvPhoneIdentify = null;
	/**
	 * 密码登录
	 */
	private static TextView tvPhonePwd = null;
	/**
	 * The phone number field, shared by both modes; every request reads it again when it is built
	 * instead of caching the value.
	 */
	static EditText edtPhoneNum = null;
	/**
	 * Password input, shown only in password mode.
	 */
	static EditText edtPhonePwd = null;
	/**
	 * Verification-code input, shown only in code mode and checked for at least six characters
	 * before a code login.
	 */
	static EditText edtPhonePwd2 = null;
	/**
	 * Null until the first successful tap on the send button, which is why every reset path checks
	 * it before calling cancel; each tap that passes validation replaces it with a new 60-second
	 * timer.
	 */
	static CountDownTimer timer = null;
	/**
	 * Number for which the last code was requested; defaultStyle writes it back into the phone
	 * field while a countdown is running.
	 */
	static String phoneNum = "";
	/**
	 * 手机号密码登录
	 */
	static boolean isPwdLogin = false;
	/**
	 * 发送验证码倒计时是否进行中
	 */
	static boolean isButtonClickable = false;

	/**
	 * Entry point; context is cast to Activity in several places, so anything other than an
	 * Activity fails with ClassCastException. The listener receives the final result as ("mobile",
	 * code, message, data).
	 */
	public static void TalsaRenLemonphonelogin(final Context context,

	final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

		DLog.i(TAG, "into TalsaRenLemonPhoneLogin");

		// Kept in a static field so the click listeners, the request callbacks and the helper
		// methods below all use the latest Activity; a call with another Activity replaces it for
		// all of them.
		TalsaRenLemonPhoneLogin.context = context;

		// The dialog is built on the first call for each Activity and reused while that Activity
		// stays the same. setContentView below
		// installs a fresh layout each time, which is why every view field is looked up again.
		if (dialogPhoneLogin == null || dialogPhoneLogin.getOwnerActivity() != context) {
			// The dialog theme and every layout and view id in this class are resolved by resource
			// name at run time through getIdentifier or TalsaRenRhelperUtil rather than through R
			// constants.
			dialogPhoneLogin = new Dialog(context, context.getResources()
					.getIdentifier("Translucent_NoTitle", "style",
							context.getPackageName()));
			// Records the Activity that the reuse check above compares against on the next call.
			dialogPhoneLogin.setOwnerActivity((Activity) context);
		}

		/** 设置信息 */
		dialogPhoneLogin.setCancelable(false);
		// A new content view replaces the previous view tree, so every field below is rebound and
		// every listener is attached again on each call.
		dialogPhoneLogin.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_login_phone"));
		/** 控件ID */
		layoutPhoneLogin = (RelativeLayout) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_skinlayout_login_phone"));
		btnPhoneLogin = (Button) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin"));
		btnPhoneSend = (Button) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_sendnum"));
		iBtnPhoneBack = (ImageButton) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_back"));
		ivPhoneLineLeft = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_slideline_left"));
		ivPhoneLineRight = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_slideline_right"));
		root2_logo = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"root2_logo"));
		tvPhoneIdentify = (TextView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_tv_identify"));
		tvPhonePwd = (TextView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_tv_pwd"));
		edtPhoneNum = (EditText) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_edt_phonenum"));
		edtPhonePwd = (EditText) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phonelogin_edt_phonepwd"));
		edtPhonePwd2 = (EditText) dialogPhoneLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_phonelogin_edt_phonepwd2"));
		/** 显示界面 */
		if (!((Activity) context).isFinishing()) {
			// Showing is skipped for a finishing Activity, but the fields and listeners are still
			// set up below.
			dialogPhoneLogin.show();
		}


		// Resets the send button's label and background, since a reused dialog may still carry a
		// countdown label from an earlier call.
		btnPhoneSend.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_phonelogin_send"));
		/**默认可点击非选中背景*/
		btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));

		// Starts in code mode; defaultStyle also restores phoneNum into the field when a countdown
		// is still running.
		defaultStyle();


		isPwdLogin = false;

		/**
		 * 登录/注册按钮
		 */
		btnPhoneLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Recorded on every tap, before any input check.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_MOBILE_LOGIN_CLICK");

				/**
				 * 登录
				 * **/
				Bundle parameters = new Bundle();
				// The same set of device and channel fields is built again by the send-code
				// request and by the voice-code request in showMsg.
				parameters.putString("product_id",

				TalsaRen.GAME_ID);
				parameters.putString("mac",
						TalsaRen.MAC);
				parameters.putString("ip",
						TalsaRenUtil.getLocalIpAddress(context));
				// Falls back to the MAC address when no device id is available.
				if (TalsaRenUtil.getLocalDeviceId(context) != null) {
					parameters.putString("udid",
							TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters.putString("udid",
						TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
				}
				parameters
						.putString("udid2", TalsaRen.LMGooggleID);
				parameters.putString("union_id",
						TalsaRen.UNION_ID);
				parameters.putString("child_union_id",
						TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code",
						TalsaRen.GAMECODE);
				// Fixed version string, repeated in the other two request bundles.
				parameters.putString("sdk_version",
						"3.17.26");
				// Taken from the http.agent system property, which is null when that property is
				// unset.
				parameters.putString("device_model", System
						.getProperties().getProperty("http.agent"));
				// isPwdLogin picks both the endpoint and the field checks: password mode needs
				// only two non-empty fields, while code mode checks lengths.
				if (isPwdLogin) { // 手机密码登录
					// Only emptiness is checked here; a one-digit phone number with any password
					// still goes to the server.
					if (!TextUtils.isEmpty(edtPhonePwd.getText().toString())
							&& !TextUtils.isEmpty(edtPhoneNum.getText()
									.toString())) {
						parameters.putString("phoneNum", edtPhoneNum
								.getText().toString());
						parameters.putString("password", edtPhonePwd
								.getText().toString());

						DLog.i(TAG, "手机账号密码登录界面 ,【密码】开始请求登录！");

						/** 点击登录按钮 调登录接口 **/
						TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN,
								parameters, "POST",
								1, new TalsaRen.IRequestListener() {

									@Override
									public void onMalformedURLException(
											MalformedURLException ex) {

									}

									@Override
									public void onIOException(IOException ex) {
										// A network failure only shows a toast; the dialog stays
										// open and the listener is not called.
										TalsaRenMyToast.showMessage(context,
												"网络连接失败，请稍后重试");
									}

									@Override
									public void onFileNotFoundException(
											FileNotFoundException ex) {

									}

									@Override
									public void onComplete(int code,
											final String message, String data) {
										// Logs the whole response body.
										DLog.i(TAG, "code: " + code + "\n"
												+ "message: " + message + "\n"
												+ "data: " + data);

										// Replaced by the phone field text before the JSON is
										// read; that text is read when the response arrives, so
										// edits made while the request is pending change it.
										String user_name = "";
										// 登陆成功！
										if (code == 0) {

											try {
												// Queued 18 s ahead of the JSON parse, so the
												// purchaseTimer message is still delivered when
												// parsing later fails.
												Message msg = new Message();
												msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
												TalsaRen.TalsaRenHandler
														.sendMessageDelayed(msg,
																18 * 1000);
												DLog.i(TAG,
														"开始发送18秒延迟消息。。。");
												JSONObject jsonObject = TalsaRenJsonUtil
														.parseJson(data);
												user_name = edtPhoneNum.getText()
														.toString();
												// getString and getInt throw when a key is missing,
												// and they run before any TalsaRen field is
												// written. A response without user_id, sign or
												// real_name therefore leaves all the login fields as
												// they were. is_regster uses optString and becomes
												// an empty string when absent.
												String userid = jsonObject
														.getString("user_id");
												String token = jsonObject
														.getString("sign");
												int real_name = jsonObject
														.getInt("real_name");
												String is_regster = jsonObject
														.optString("is_regster");

												DLog.i(TAG, "real_name="
														+ real_name);

												// Fills the shared login state that every later step
												// in this callback, and any other reader of
												// TalsaRen, depends on.
												TalsaRen.LOGIN_AUTH_USERID = userid;
												TalsaRen.LOGIN_AUTH_TOKEN = token;
												TalsaRen.LOGIN_AUTH_DATA = data;
												TalsaRen.LOGIN_AUTH_REALNAME = real_name;
												TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
												TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile"; // 账号类型，手机登陆

											} catch (JSONException e) {
												// On a parse failure the progress dialog is stopped
												// and the listener gets -1 with the exception text;
												// the return leaves the login dialogs open and saves
												// nothing.
												TalsaRenProgressDialogUtil
														.getInstance()
														.stopProgressDialog();
												DLog.i(TAG,
														":Parse Json error:"
																+ e.getMessage());
												TalsaRenExceptionUtil
														.handle(e);
												lemonloginCenterListener.onComplete("mobile", -1, e.getMessage(), data);
												return;
											}
											// 手机号密码登陆成功的埋点
											TalsaRenBreakPoint
													.getInstance(context)
													.startBreakPoint(
															"SDK_LOGINVIEW_MOBILE_LOGIN");

											// 登陆成功的统计
											if (!TextUtils
													.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
												// Login tracking is skipped when user_id came back
												// empty.
												ITrackingIO.getInstance(context)
														.setLoginSuccessBusiness(
																TalsaRen.LOGIN_AUTH_USERID);
											}

											// An is_regster of "1" also reports a registration;
											// the empty string left by a missing key skips this.
											if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
													&& TalsaRen.LOGIN_AUTH_ISREGISTER
															.equals("1")) {
												/** 提交玩家账号信息 **/
												if (!TextUtils
														.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
													ITrackingIO
															.getInstance(
																	context)
															.setRegisterWithAccountID(
																	TalsaRen.LOGIN_AUTH_USERID);
												}

												// 手机号密码注册的埋点
												TalsaRenBreakPoint
														.getInstance(context)
														.startBreakPoint(
																"SDK_LOGINVIEW_MOBILE_REGIST");
											}

											/**
											 * 广告监测系统
											 * **/
											TalsaRenAdstrack.show_name = edtPhoneNum
													.getText().toString();
											// Logged at error level even though nothing failed.
											Log.e(TAG, "nick:" + user_name);

											/** 实名登录模式 下一步真实姓名界面 **/
											if (TalsaRen.LOGIN_AUTH_REALNAME != 1
													&& QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
												// Real-name path: with real_name other than 1 and
												// the mode flag on, only a RealName message carrying
												// "mobile@" plus the phone text is sent, e.g.
												// "mobile@" + "15500001111"; no dialog is dismissed,
												// nothing is saved and the listener is not called
												// from here.
												DLog.i(TAG,
														"TalsaRenLemonrealname");
												Message msg2 = new Message();
												msg2.what = TalsaRenHandlerMessageNum.RealName;
												msg2.obj = "mobile"
														+ "@" + user_name;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg2);
											} else {

												/** 移除登录界面 **/
												if (TalsaRen.db.count_lemonaccount() == 0) {
													// The account count is read before this login is
													// saved, so on a device with no stored account the
													// plain login center is dismissed, and in every
													// other case the Twice variant is.
													Message msg2 = new Message();
													msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
													msg2.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
													TalsaRen.TalsaRenHandler
															.sendMessage(msg2);
												} else if (TalsaRen.db.count_lemonaccount() != 0) {
													Message msg2 = new Message();
													msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
													msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
													TalsaRen.TalsaRenHandler
															.sendMessage(msg2);
												}
												// This phone dialog is dismissed on every success
												// outside the real-name path, followed by a
												// NoticeShow message for the same context.
												Message msg2 = new Message();
												msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg2.obj = TalsaRenLemonPhoneLogin.dialogPhoneLogin;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg2);
												Message msg1 = new Message();
												msg1.what = TalsaRenHandlerMessageNum.NoticeShow;
												msg1.obj = context;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg1);

												/**
												 * 保存账号信息
												 * **/
												if (TalsaRen.db
														.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
													// The first table gets a new row when this user_id
													// is not stored yet, and an update otherwise.
													TalsaRen.db.insert_lemonaccount_pwd(
															"mobile",
															TalsaRenAdstrack.show_name,
															user_name,
															TalsaRen.LOGIN_AUTH_TOKEN,
															TalsaRen.LOGIN_AUTH_USERID);

												} else {
													TalsaRen.db
															.updateLemonData(
																	"mobile",
																	TalsaRenAdstrack.show_name,
																	user_name,
																	TalsaRen.LOGIN_AUTH_TOKEN,
																	TalsaRen.LOGIN_AUTH_USERID);
												}
												/** 保存第二套数据库的账号信息 **/
												if (TalsaRen.db.count_lemonaccountTwice() == 0) {
													// The second table is written with insert only while
													// it has no rows; once it has any row,
													// updateLemonDataTwice is called instead.
													TalsaRen.db.insert_lemonaccount_pwdTwice(
															"mobile",
															TalsaRenAdstrack.show_name,
															user_name,
															TalsaRen.LOGIN_AUTH_TOKEN,
															TalsaRen.LOGIN_AUTH_USERID);

												} else {
													TalsaRen.db
															.updateLemonDataTwice(
																	"mobile",
																	TalsaRenAdstrack.show_name,
																	user_name,
																	TalsaRen.LOGIN_AUTH_TOKEN,
																	TalsaRen.LOGIN_AUTH_USERID);
												}

												/** 推广员登录 **/
												if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
														&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION
																.equals("1")) {
													// 弹出推广员界面
													DLog.i(TAG,
															"弹出推广员界面.....");
													((Activity) context)
															.runOnUiThread(new Runnable() {
																// The promotion screen receives the original code,
																// message and data and reports to the listener
																// itself; LOGIN_AUTH_ISCANPROMOTION is never
																// assigned in this class, so its value comes from
																// earlier state.
																@Override
																public void run() {

																	
																	TalsaRenLemonPromotion
																			.TalsaRenLemonPromotion(
																					context,
																					"mobile",
																					code,
																					message,
																					data,
																					lemonloginCenterListener);
																}
															});
												} else {
													/** 普通登录 **/
													TalsaRenCheckActivated
															.TalsaRenCheckActivated(
																	data,
																	new TalsaRen.ILemonRegCodeListener() {

																		// The activation check decides the reported code:
																		// Acode 0 forwards the server's code 0, any other
																		// value reports -1 with the server's login message,
																		// not the activation message.
																		public void oncomplete(
																				int Acode,
																				String msg) {
																			if (Acode == 0) {
																				// 通知游戏登录结果
																				lemonloginCenterListener
																						.onComplete(
																								"mobile",
																								code,
																								message,
																								data);
																			} else {
																				lemonloginCenterListener
																						.onComplete(
																								"mobile",
																								-1,
																								message,
																								data);
																			}
																		}

																	});

												}
											}

										}
										// 如果登录失败
										else if (code == 133
												&& !TextUtils
														.isEmpty(message)) {
											// Code 133 with a message opens a dialog whose OK
											// button switches to password mode; code 133 with an
											// empty message falls through to the plain toast
											// below.
											showMsg(message,
													133);
										}

										else {
											// 登陆失败
											TalsaRenMyToast.showMessage(
													context, message);
										}
									}

								});

					} else {
						// Logs the two field lengths before telling the user the form is
						// incomplete.
						DLog.i(TAG,
								"手机账号密码登录界面，手机号或密码为空！"
										+ edtPhoneNum.getText().length());
						DLog.i(TAG,
								"" + edtPhoneNum.getText().length());
						DLog.i(TAG,
								"" + edtPhonePwd.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context, "请输入完整的登录信息");
					}

				} else {
					// Only the length is checked: "1550000" has 7 characters and is rejected,
					// while any 11 or more characters pass, digits or not.
					if (edtPhoneNum != null
							&& edtPhoneNum.getText().length() < 11) { // 手机号小于11位
						DLog.i(TAG,
								"手机账号验证码登录界面，手机号格式不正确！"
										+ edtPhoneNum.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context, "请输入正确格式的手机号码");
					} else if (edtPhonePwd2 != null
							&& edtPhonePwd2.getText().length() < 6) { // 验证码小于6位
						DLog.i(TAG,
								"手机账号验证码登录界面，验证码格式不正确！"
										+ edtPhonePwd2.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context, "请输入正确格式的验证码");
					} else {
						// verifyCode replaces the password field for the code login endpoint.
						parameters.putString("phoneNum", edtPhoneNum
								.getText().toString());
						parameters
								.putString("verifyCode", edtPhonePwd2
										.getText().toString());
						DLog.i(TAG,
								"手机账号验证码登录界面 ,【验证码】开始请求登录！");
						/** 点击登录按钮 调登录接口 **/
						TalsaRen.asyncRequest(
								TalsaRen.API_PHONE_LOGIN_REGIST, parameters,
								"POST", 1,
								new TalsaRen.IRequestListener() {

									@Override
									public void onMalformedURLException(
											MalformedURLException ex) {

									}

									@Override
									public void onIOException(IOException ex) {
										TalsaRenMyToast.showMessage(context,
												"网络连接失败，请稍后重试");
									}

									@Override
									public void onFileNotFoundException(
											FileNotFoundException ex) {

									}

									@Override
									public void onComplete(int code,
											final String message, String data) {
										DLog.i(TAG, "code: " + code + "\n"
												+ "message: " + message + "\n"
												+ "data: " + data);

										String user_name = "";
										// Stays -1 unless the JSON parse below succeeds; optInt
										// gives 0 for a missing key.
										int twoConfirm = -1;
										// 登陆成功！
										if (code == 0) {

										    // Stops the running countdown and restores the send
										    // button's label and enabled state once the code login
										    // succeeds.
										    Runnable updateThread = new Runnable(){     		 
									    		 public void run(){
									    			  if(btnPhoneSend != null && timer != null){
									    				  btnPhoneSend.setEnabled(true);		
														  btnPhoneSend.setText("发送验证码");
														  timer.cancel();
									    			  }
									    		 }
										    };
										    ((Activity) TalsaRenLemonPhoneLogin.context).runOnUiThread(updateThread);
											
											// In this mode the success message and the delayed
											// purchaseTimer message both come before the JSON
											// parse, so they also happen when parsing fails.
											TalsaRenMyToast.showMessage(context, message);
											
											Message msg = new Message();
											msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
											TalsaRen.TalsaRenHandler
													.sendMessageDelayed(msg,
															18 * 1000);
											DLog.i(TAG,
													"开始发送18秒延迟消息。。。");

											try {
												JSONObject jsonObject = TalsaRenJsonUtil
														.parseJson(data);
												user_name = edtPhoneNum.getText()
														.toString();
												String userid = jsonObject
														.getString("user_id");
												String token = jsonObject
														.getString("sign");
												int real_name = jsonObject
														.getInt("real_name");
												String is_regster = jsonObject
														.optString("is_regster");
												DLog.i(TAG, "real_name="
														+ real_name);

												TalsaRen.LOGIN_AUTH_USERID = userid;
												TalsaRen.LOGIN_AUTH_TOKEN = token;
												TalsaRen.LOGIN_AUTH_DATA = data;
												TalsaRen.LOGIN_AUTH_REALNAME = real_name;
												TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
												TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile"; // 账号类型，手机登陆
												// optInt gives 0 when the key is absent, so only an
												// explicit 1 leads to the second confirmation.
												twoConfirm = jsonObject.optInt("twoConfirm");
												// optString gives an empty string when mobile is
												// absent, which sends a twoConfirm of 1 to the -1
												// result below instead of the confirmation screen.
												TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
												DLog.i(TAG, "twoConfirm: "
														+ twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
											} catch (JSONException e) {
												TalsaRenProgressDialogUtil
														.getInstance()
														.stopProgressDialog();
												DLog.i(TAG,
														":Parse Json error:"
																+ e.getMessage());
												TalsaRenExceptionUtil
														.handle(e);
												lemonloginCenterListener.onComplete("mobile", -1, e.getMessage(), data);
												return;
											}

											// 手机号验证码登陆成功的埋点
											TalsaRenBreakPoint
													.getInstance(context)
													.startBreakPoint(
															"SDK_LOGINVIEW_MOBILECODE_LOGIN");

											// 登陆成功的统计
											if (!TextUtils
													.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
												ITrackingIO.getInstance(context)
														.setLoginSuccessBusiness(
																TalsaRen.LOGIN_AUTH_USERID);
											}

											if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
													&& TalsaRen.LOGIN_AUTH_ISREGISTER
															.equals("1")) {
												/** 提交玩家账号信息 **/
												if (!TextUtils
														.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
													ITrackingIO
															.getInstance(
																	context)
															.setRegisterWithAccountID(
																	TalsaRen.LOGIN_AUTH_USERID);
												}

												// 手机号验证码注册的埋点
												TalsaRenBreakPoint
														.getInstance(context)
														.startBreakPoint(
																"SDK_LOGINVIEW_MOBILECODE_REGIST");
											}

											/**
											 * 广告监测系统
											 * **/
											TalsaRenAdstrack.show_name = user_name;
											Log.e(TAG, "nick:" + user_name);

											/** 实名登录模式 下一步真实姓名界面 **/
											if (TalsaRen.LOGIN_AUTH_REALNAME != 1
													&& QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
												// Same real-name hand-off as in password mode, using
												// the "SDK_LOGINVIEW_MOBILECODE" event names for
												// tracking.
												DLog.i(TAG,
														"TalsaRenLemonrealname");

												Message msg2 = new Message();
												msg2.what = TalsaRenHandlerMessageNum.RealName;
												msg2.obj = "mobile"
														+ "@" + user_name;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg2);
											} else {
												/** 移除登录界面 **/
												if (TalsaRen.db.count_lemonaccount() == 0) {
													Message msg2 = new Message();
													msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
													msg2.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
													TalsaRen.TalsaRenHandler
															.sendMessage(msg2);
												} else if (TalsaRen.db.count_lemonaccount() != 0) {
													Message msg2 = new Message();
													msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
													msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
													TalsaRen.TalsaRenHandler
															.sendMessage(msg2);
												}
												Message msg2 = new Message();
												msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg2.obj = TalsaRenLemonPhoneLogin.dialogPhoneLogin;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg2);
												Message msg1 = new Message();
												msg1.what = TalsaRenHandlerMessageNum.NoticeShow;
												msg1.obj = context;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg1);

												/**
												 * 保存账号信息
												 * **/
												if (TalsaRen.db
														.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
													TalsaRen.db.insert_lemonaccount_pwd(
															"mobile",
															TalsaRenAdstrack.show_name,
															user_name,
															TalsaRen.LOGIN_AUTH_TOKEN,
															TalsaRen.LOGIN_AUTH_USERID);

												} else {
													TalsaRen.db
															.updateLemonData(
																	"mobile",
																	TalsaRenAdstrack.show_name,
																	user_name,
																	TalsaRen.LOGIN_AUTH_TOKEN,
																	TalsaRen.LOGIN_AUTH_USERID);
												}
												/** 保存第二套数据库的账号信息 **/
												if (TalsaRen.db.count_lemonaccountTwice() == 0) {
													TalsaRen.db.insert_lemonaccount_pwdTwice(
															"mobile",
															TalsaRenAdstrack.show_name,
															user_name,
															TalsaRen.LOGIN_AUTH_TOKEN,
															TalsaRen.LOGIN_AUTH_USERID);

												} else {
													TalsaRen.db
															.updateLemonDataTwice(
																	"mobile",
																	TalsaRenAdstrack.show_name,
																	user_name,
																	TalsaRen.LOGIN_AUTH_TOKEN,
																	TalsaRen.LOGIN_AUTH_USERID);
												}

												/** 推广员登录 **/
												if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
														&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION
																.equals("1")) {
													// 弹出推广员界面
													DLog.i(TAG,
															"弹出推广员界面.....");
													((Activity) context)
															.runOnUiThread(new Runnable() {
																@Override
																public void run() {

																	// Promotion is checked first, so a promotion account
																	// never reaches the twoConfirm step even when
																	// twoConfirm is 1.
																	TalsaRenLemonPromotion
																			.TalsaRenLemonPromotion(
																					context,
																					"mobile",
																					code,
																					message,
																					data,
																					lemonloginCenterListener);
																	
																	
																}
															});
												} else if (twoConfirm == 1) {
													//弹出二次确认框
													if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
														((Activity) context).runOnUiThread(new Runnable() {

															@Override
															public void run() {
																// The confirmation screen gets the stored mobile, an
																// empty fourth argument and the original response,
																// and reports to the listener itself.
																TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE, "mobile", "",
																	code,
																	message,
																	data,
																	lemonloginCenterListener);
															}
														});
													
													} else {
														// A twoConfirm of 1 without a mobile value ends the
														// login with -1 and the server's message.
														lemonloginCenterListener.onComplete("mobile", -1, message, data);
													}
												} else {
													/** 普通登录 **/
													TalsaRenCheckActivated
															.TalsaRenCheckActivated(
																	data,
																	new TalsaRen.ILemonRegCodeListener() {

																		public void oncomplete(
																				int Acode,
																				String msg) {
																			// Same activation check and reported codes as in
																			// password mode.
																			if (Acode == 0) {
																				// 通知游戏登录结果
																				lemonloginCenterListener
																						.onComplete(
																								"mobile",
																								code,
																								message,
																								data);
																			} else {
																				lemonloginCenterListener
																						.onComplete(
																								"mobile",
																								-1,
																								message,
																								data);
																			}
																		}

																	});
												}
											}

										} else if (code == 147) {
											// Code 147 opens a dialog with only an OK button,
											// which switches to password mode.
											DLog.i(TAG,
													"手机账号验证码登录界面 ,【验证码】code147");
											showMsg(message,
													147);
										}

										else {
											// 登陆失败
											TalsaRenMyToast.showMessage(
													context, message);
										}
									}

								});
					}
				}
			}

		});
		
		
		/**
		 * 返回按钮
		 */
		iBtnPhoneBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissal goes through the handler, and the login center is chosen by
				// stored-account count: none opens TalsaRenLemonLoginCenter, any other count opens
				// the Twice variant.
				DLog.i(TAG,
						"手机账号登录界面，点了返回");
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = TalsaRenLemonPhoneLogin.dialogPhoneLogin;
				TalsaRen.TalsaRenHandler.sendMessage(msg);

				if (TalsaRen.db.count_lemonaccount() == 0) {
					/** 显示用户登录中心 **/
					TalsaRenLemonLoginCenter.lemonLoginCenter(
							TalsaRenLemonPhoneLogin.context, lemonloginCenterListener);
				} else if (TalsaRen.db.count_lemonaccount() != 0) {
					/** 显示用户登录中心 **/
					TalsaRenLemonLoginCenterTwice.lemonLoginCenter(
							TalsaRenLemonPhoneLogin.context, lemonloginCenterListener);
				}
			}
		});
		
		/**
		 * 验证登录
		 */
		tvPhoneIdentify.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DLog.i(TAG,
						"手机账号登录界面，点了验证码登录文本");
				 // Also clears isPwdLogin, so the next login tap uses code mode.
				 defaultStyle();
			}
		});
		
		/**
		 * 密码登录
		 */
		tvPhonePwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DLog.i(TAG,
						"手机账号登录界面，点了密码登录文本");
				// loginStyle hides the code controls, shows the password field and sets
				// isPwdLogin.
				loginStyle();
				isPwdLogin = true;
			}
		});
		
		/**
		 * 发送验证码
		 */
		btnPhoneSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DLog.i(TAG,
						"手机账号登录界面，点了发送验证码");
				// Recorded on every tap, including taps rejected by the length check.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_MOBILECODE_CLICK");
				if(edtPhoneNum != null && edtPhoneNum.getText().toString().length() < 11){
					TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context, "请输入正确格式的手机号码");
				} else {
					// Saved so defaultStyle can put this number back while the countdown runs.
					phoneNum = edtPhoneNum.getText().toString();
					
					//设置按钮不可以点击
					Runnable updateThread = new Runnable() {

						@Override
						public void run() {
							// 60 s with 1 s ticks, created and started on the UI thread; each tick
							// shows the whole seconds left, e.g. 59000 ms left shows "59s". The
							// countdown starts before the server answers, so the failure branches
							// below must reset it.
							timer = new CountDownTimer(60 * 1000, 1000) {

								@Override
								public void onTick(long millisUntilFinished) {
									// Runs on every tick, including the one that CountDownTimer
									// delivers right after start, so the button is disabled and
									// isButtonClickable is true from the start of the countdown.
									btnPhoneSend.setEnabled(false);
									btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_disabled"));
									isButtonClickable = true;
									btnPhoneSend.setText(millisUntilFinished / 1000  + "s");
								}

								@Override
								public void onFinish() {
									// At the end of the countdown the button is clickable again
									// with its normal background and label.
									btnPhoneSend.setEnabled(true);
									isButtonClickable = false;
									btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
									btnPhoneSend.setText("发送验证码");
								}
							};
							timer.start();
						}
					};
					((Activity) TalsaRenLemonPhoneLogin.context).runOnUiThread(updateThread);
					
					
					// Built separately from the login bundle, with phoneNum first and the same
					// device and channel fields.
					Bundle parameters = new Bundle();
					parameters.putString("phoneNum", edtPhoneNum
							.getText().toString());
					parameters.putString("product_id",
							TalsaRen.GAME_ID);
					parameters.putString("mac",
							TalsaRen.MAC);
					parameters.putString("ip",
							TalsaRenUtil.getLocalIpAddress(context));
					if (TalsaRenUtil.getLocalDeviceId(context) != null) {
						parameters.putString("udid",
								TalsaRenUtil.getLocalDeviceId(context));
					} else {
						parameters.putString(
								"udid",
								TalsaRenDeviceMessageUtil
										.getLocalMacAddress(context));
					}
					parameters.putString("udid2",
							TalsaRen.LMGooggleID);
					parameters.putString("union_id",
							TalsaRen.UNION_ID);
					parameters.putString("child_union_id",
							TalsaRen.UNION_SUB_ID);
					parameters.putString("game_code",
							TalsaRen.GAMECODE);
					parameters.putString("sdk_version",
							"3.17.26");
					parameters.putString("device_model", System
							.getProperties().getProperty("http.agent"));

					TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND, parameters,
							"POST", 0,
							new TalsaRen.IRequestListener() {

								@Override
								public void onComplete(int code,
										String message, String data) {
									DLog.i(TAG, "code: " + code
											+ "\nmessage: " + message
											+ "\ndata: " + data);
									// A -1 code shows a toast whether or not data is present.
									if (code == -1) {
										// 发送失败
										TalsaRenMyToast.showMessage(context,
												message);
									}
									// With empty data none of the branches below runs, so codes
									// other than -1 show nothing and the countdown keeps going.
									if (!TextUtils.isEmpty(data)) {
										JSONObject jsonObject_Send = null;
										try {
											// The phone and content values are stored in TalsaRen;
											// a parse error is only printed, and the code branches
											// still run.
											jsonObject_Send = new JSONObject(data);
											String phone = jsonObject_Send.optString("phone");
											String content = jsonObject_Send.optString("content");
											TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
											TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
										} catch (JSONException e) {
											e.printStackTrace();
										}
										// Code 0 shows the server's message; 133, 134 and 333 go
										// to showMsg dialogs; 150 and any other code show the
										// message as a toast.
										if (code == 0) {
											// 发送成功
											DLog.i(
													TAG,
													"验证码发送成功！");
											TalsaRenMyToast.showMessage(
													context, message);
										}else if (code == 133
												&& !TextUtils
														.isEmpty(message)) {
											DLog.i(TAG,
													"进入code=133");
											showMsg(message,
													133);
										} else if (code == 134) {

											DLog.i(TAG,
													"进入code=134");
											// With 134, showMsg leaves the countdown running while
											// its dialog offers a voice code.
											showMsg(message,
													134);
										} else if (code == 150) {
											TalsaRenMyToast.showMessage(context,
													message);
										} else if (code == 333) {

											DLog.i(TAG,
													"手机账号验证码登录界面 ,【验证码】code333");
											// For 333 the send button is reset and the countdown
											// is cancelled here, before the dialog that offers a
											// voice code.
											Runnable updateThread = new Runnable() {
												public void run() {
													if (btnPhoneSend != null && timer != null) {
														btnPhoneSend.setEnabled(true);
														isButtonClickable = false;
														DLog.i(TAG, "isButtonClickable4 : " + isButtonClickable);
														btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
														btnPhoneSend.setText("发送验证码");
														timer.cancel();
													}
												}
											};
											((Activity) TalsaRenLemonPhoneLogin.context)
													.runOnUiThread(updateThread);

											showMsg(message,
													333);
										}

										else {
											// 发送失败
											TalsaRenMyToast.showMessage(
													context, message);
										}
									}

								}

								@Override
								public void onMalformedURLException(
										MalformedURLException ex) {

								}

								// After a network failure the send button is reset so the user can
								// request a code again.
								@Override
								public void onIOException(IOException ex) {
									((Activity) TalsaRenLemonPhoneLogin.context)
											.runOnUiThread(new Runnable() {
												public void run() {
													if (btnPhoneSend != null && timer != null) {
														btnPhoneSend.setEnabled(true);
														isButtonClickable = false;
														btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
														btnPhoneSend.setText("发送验证码");
														timer.cancel();
													}
												}
											});
									TalsaRenMyToast.showMessage(context,
											"网络连接失败，请稍后重试");
								}

								@Override
								public void onFileNotFoundException(
										FileNotFoundException ex) {

								}
							});

					
				}
			}
		});
		
		
		
	}
	
	
	 /**
     * 切换验证码登录
     */
    public static void defaultStyle() {
    	// This needs the view fields bound by TalsaRenLemonphonelogin; calling it before that
    	// throws NullPointerException.
    	layoutPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_bg2"));
    	// Only code mode sets this logo background; loginStyle leaves it as it is.
    	root2_logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
        // The label comes from a string-array resource looked up by name.
        btnPhoneLogin.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_login_submit"));
        btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_in_effect_login"));
        // Shows the phone field, the code field and the send button, and bolds the code-mode tab.
        btnPhoneSend.setVisibility(View.VISIBLE);
        ivPhoneLineLeft.setVisibility(View.VISIBLE);
        edtPhonePwd2.setVisibility(View.VISIBLE);
        edtPhoneNum.setVisibility(View.VISIBLE);
        tvPhoneIdentify.getPaint().setFakeBoldText(true);
        DLog.i(TAG, "isButtonClickable1 : " + isButtonClickable);
        DLog.i(TAG, "phoneNum : " + phoneNum);
        // Restores the saved number only while a countdown runs and phoneNum is set, e.g. a code
        // sent for one number, a switch to password mode and an edit, then a switch back puts the
        // saved number in the field again.
        if (isButtonClickable && !TextUtils.isEmpty(phoneNum)) {
        	edtPhoneNum.setText(phoneNum);
		}
        
        // Hides the password controls and removes the bold from the password tab.
        ivPhoneLineRight.setVisibility(View.INVISIBLE);
        edtPhonePwd.setVisibility(View.INVISIBLE);
        TextPaint tp2 = tvPhonePwd.getPaint(); 
        tp2.setFakeBoldText(false);
        // Login taps after this use the code endpoint.
        isPwdLogin = false;

    }
	
    /**
     * 切换密码登录
     */
    public static void loginStyle() {
    	// Uses a different background from code mode; the phone field keeps the visibility set by
    	// defaultStyle.
    	layoutPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_bg"));
        // Hides the send button, the left line and the code field.
        btnPhoneSend.setVisibility(View.INVISIBLE);
        ivPhoneLineLeft.setVisibility(View.INVISIBLE);
        edtPhonePwd2.setVisibility(View.INVISIBLE);
        TextPaint tp = tvPhoneIdentify.getPaint(); 
        tp.setFakeBoldText(false);
        // Shows the password field and bolds the password tab instead of the code tab.
        ivPhoneLineRight.setVisibility(View.VISIBLE);
        edtPhonePwd.setVisibility(View.VISIBLE);
        TextPaint tp2 = tvPhonePwd.getPaint();
        tp2.setFakeBoldText(true);
        // Login taps after this use the password endpoint.
        isPwdLogin = true;

    }
	
	/**
	 * 弹出提示框
	 * 
	 * @param message
	 *            需要弹出的内容，code
	 * 
	 */
	public static void showMsg(final String message, final int code) {

		// All UI work is posted to the Activity's UI thread, so network callbacks can call this
		// method; it reads the static context and fields, so a view must already have been bound.
		Runnable updateThread = new Runnable() {
			public void run() {
				/**
				 * 发送验证码按钮可以再次点击
				 */
				if (code != 134) {
					// Every code except 134 stops the countdown and makes the send button usable
					// again before the dialog appears.
					if (btnPhoneSend != null && timer != null) {
						btnPhoneSend.setEnabled(true);
						btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
						btnPhoneSend.setText("发送验证码");
						timer.cancel();
					}
				}

				// Non-cancelable, so only the buttons can close it.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// OK means: 133 or 147 switch to password mode, 134 or 333 request
								// a voice code, and any other code just closes the dialog.
								if (code == 133
										|| code == 147) {
									// 跳转到密码登录模式
									loginStyle();
								} else if (code == 134
										|| code == 333){

									// 请求语音验证码
									isButtonClickable = false; 
									TalsaRenMyToast.showMessage(
											context,"等待接听语音验证码");
									// The phone number is read from the field when OK is tapped,
									// not from phoneNum.
									Bundle parameters = new Bundle();
									parameters.putString(
											"phoneNum",
											edtPhoneNum.getText()
													.toString());
									parameters.putString(
											"product_id",
											TalsaRen.GAME_ID);
									parameters
											.putString(
													"mac",
													TalsaRen.MAC);
									parameters.putString(
											"ip",
											TalsaRenUtil
													.getLocalIpAddress(context));
									if (TalsaRenUtil
											.getLocalDeviceId(context) != null) {
										parameters
												.putString(
														"udid",
														TalsaRenUtil
																.getLocalDeviceId(context));
									} else {
										parameters
												.putString(
														"udid",
														TalsaRenDeviceMessageUtil
																.getLocalMacAddress(context));
									}
									parameters
											.putString(
													"udid2",
													TalsaRen.LMGooggleID);
									parameters
											.putString(
													"union_id",
													TalsaRen.UNION_ID);
									parameters
											.putString(
													"child_union_id",
													TalsaRen.UNION_SUB_ID);
									parameters
											.putString(
													"game_code",
													TalsaRen.GAMECODE);
									parameters
											.putString(
													"sdk_version",
													"3.17.26");
									// This request carries the same device fields as the other
									// requests and goes to the voice-code endpoint.
									parameters
											.putString(
													"device_model",
													System.getProperties()
															.getProperty(
																	"http.agent"));

									// 发送语音验证码
									TalsaRen.asyncRequest(
											TalsaRen.API_PHONE_LOGIN_SEND_VOICE,
											parameters, "POST",
											0,
											new TalsaRen.IRequestListener() {

												// All three outcomes (0, 150, and anything else) log
												// and show the server's message the same way;
												// transport errors show nothing.
												@Override
												public void onComplete(int code,
														String message, String data) {
													DLog.i(TAG, "code: " + code
															+ "\nmessage: " + message
															+ "\ndata: " + data);

													// 发送验证码成功
													if (code == 0) {
														DLog.i(TAG, message);
														TalsaRenMyToast.showMessage(context,
																message);
													} else if(code == 150) {
														DLog.i(TAG, message);
														TalsaRenMyToast.showMessage(context,
																message);
													} else {
														// 发送验证码不成功
														DLog.i(TAG, message);
														TalsaRenMyToast.showMessage(context,
																message);
													}
												}

												@Override
												public void onMalformedURLException(
														MalformedURLException ex) {
													
												}

												@Override
												public void onIOException(
														IOException ex) {
													
												}

												@Override
												public void onFileNotFoundException(
														FileNotFoundException ex) {
													
												}
											});
								}
								
							}
						});
				// Codes 133 and 147 get no Cancel button; 134, 333 and other codes do, and Cancel
				// just closes the dialog without sending a request.
				if (code != 133
						&& code != 147) {
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
				}
				AlertDialog alert = builder.create();
				// Shown on the UI thread through the Runnable posted below.
				alert.show();
			}
		};
		((Activity) context).runOnUiThread(updateThread);
	}
}
