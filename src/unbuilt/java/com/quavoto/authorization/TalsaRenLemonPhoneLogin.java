/*
 * Shows a phone-number login dialog with two modes: password login and verification-code login.
 * loginStyle and defaultStyle switch between them and set isPwdLogin, which the login button reads
 * to pick the request. On code 0, either login request parses the JSON reply into the static
 * TalsaRen.LOGIN_AUTH_ fields and records tracking events. It then either posts a real-name
 * message, or dismisses dialogs, saves the account to two tables of TalsaRen.db, and hands off to
 * promotion, login check or activation check, which report to the listener. The send button starts
 * a 60-second countdown and requests a code, and showMsg shows alerts for special response codes
 * and can request a voice code. All state is static, so the views and context from the latest call
 * to TalsaRenLemonphonelogin are shared by every handler and helper.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRen.ILemonLoginCenterListener;
import com.talsaren.android.TalsaRen.ILemonRegCodeListener;
import com.talsaren.android.TalsaRen.IRequestListener;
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
 * <p>
 * 描述：手机账号登陆界面
 */
public class TalsaRenLemonPhoneLogin {

	private static final String TAG = "ElteLioLemonPhoneLogin";
	/**
	 * Set by each call to TalsaRenLemonphonelogin and read by defaultStyle, loginStyle and
	 * showMsg, which take no context argument. It is cast to Activity for runOnUiThread and for
	 * the dialog owner, so it must be an Activity.
	 */
	static Context context = null;

	/**
	 * Reused across calls while its owner is the same Activity as the new context. It is also the
	 * object posted in the dialogDismiss messages on a successful login and on the back button.
	 */
	public static Dialog dialogPhoneLogin = null;
	/**
	 * Its background switches between two drawables: com_talsaren_phone_login_bg2 in code mode and
	 * com_talsaren_phone_login_bg in password mode.
	 */
	private static RelativeLayout layoutPhoneLogin = null;

	// 登录按钮
	private static Button btnPhoneLogin = null;
	// 发送按钮
	static Button btnPhoneSend = null;
	// 返回按钮
	private static ImageButton iBtnPhoneBack = null;
	// 分隔线
	private static ImageView ivPhoneLineLeft = null;
	private static ImageView ivPhoneLineRight = null;
	/**
	 * Set only by defaultStyle; loginStyle leaves the logo as it was.
	 */
	private static ImageView root2_logo;

	// 验证码登录
	private static TextView tvPhoneIdentify = null;
	// 密码登录
	private static TextView tvPhonePwd = null;

	// 手机账号
	static EditText edtPhoneNum = null;
	// 密码登录
	static EditText edtPhonePwd = null;
	// 验证码登录
	static EditText edtPhonePwd2 = null;

	// 验证码倒计时
	static CountDownTimer timer = null;

	/**
	 * Number captured when the send button passes its length check. defaultStyle writes it back
	 * into edtPhoneNum while isButtonClickable is still true.
	 */
	static String phoneNum = "";
	/**
	 * Chooses which request the login button sends: true sends the password to API_PHONE_LOGIN,
	 * false sends the code to API_PHONE_LOGIN_REGIST.
	 */
	static boolean isPwdLogin = false;// 密码登录。。。
	/**
	 * Set true on every countdown tick and false in onFinish, in the code-333 reset and in
	 * showMsg's OK for 134 or 333. It is read only by defaultStyle, to decide whether to restore
	 * phoneNum.
	 */
	static boolean isButtonClickable = false;// 是否点击了。。。

	/**
	 * 显示手机登录对话框
	 * 
	 * @param context  当前activity的参数
	 * @param lemonloginCenterListener  接口监听
	 */
	public static void TalsaRenLemonphonelogin(final Context context,
			final ILemonLoginCenterListener lemonloginCenterListener) {

		DLog.i(TAG, "into " + "TalsaRenLemonPhoneLogin");

		// Stored first because the click handlers, defaultStyle and showMsg use this static field
		// instead of the parameter.
		TalsaRenLemonPhoneLogin.context = context;

		// The dialog object is reused while its activity is the caller's. setContentView inflates
		// a new layout on every call, so all view fields are looked up again each time.
		if (null == dialogPhoneLogin || dialogPhoneLogin.getOwnerActivity() != context) {
			// The style is looked up by name at run time; if no such style exists, getIdentifier
			// returns 0.
			dialogPhoneLogin = new Dialog(context, context.getResources()
					.getIdentifier("Translucent_NoTitle", "style",
							context.getPackageName()));
			// The cast fails with ClassCastException unless the caller passes an Activity.
			dialogPhoneLogin.setOwnerActivity((Activity) context);
		}
		// Not cancelable, so the back key and outside touches do not close it. It closes through
		// the back button handler or the dismiss message on a successful login.
		dialogPhoneLogin.setCancelable(false);

		// Layout and view ids are resolved by name through TalsaRenRhelperUtil. findViewById
		// returns null for an id not in this layout, and the first call on that field then throws.
		dialogPhoneLogin.setContentView(TalsaRenRhelperUtil
				.getLayoutResIDByName(context,
						"com_talsaren_skinlayout_login_phone"));

		// 界面的主体控件
		layoutPhoneLogin = (RelativeLayout) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_skinlayout_login_phone"));
		// 登录+发送按钮
		btnPhoneLogin = (Button) dialogPhoneLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
				context, "com_talsaren_phonelogin"));
		btnPhoneSend = (Button) dialogPhoneLogin.findViewById(TalsaRenRhelperUtil.getIdResIDByName(
				context, "com_talsaren_phonelogin_sendnum"));
		// 返回按钮
		iBtnPhoneBack = (ImageButton) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_back"));

		// 分隔线
		ivPhoneLineLeft = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_slideline_left"));
		ivPhoneLineRight = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_slideline_right"));

		// logo图标
		root2_logo = (ImageView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));

		// 上面的TextView
		tvPhoneIdentify = (TextView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_tv_identify"));
		tvPhonePwd = (TextView) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_tv_pwd"));
		// 获取账号和密码
		edtPhoneNum = (EditText) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_edt_phonenum"));
		// 密码登录
		edtPhonePwd = (EditText) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_edt_phonepwd"));
		// 验证码登录
		edtPhonePwd2 = (EditText) dialogPhoneLogin
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phonelogin_edt_phonepwd2"));

		// For a finishing Activity only show is skipped; the fields below are still set and the
		// listeners still attached.
		if(!((Activity)context).isFinishing()){
		dialogPhoneLogin.show();
		}

		// Reset on every call because the layout was just inflated again. A countdown still
		// running from an earlier call keeps writing to btnPhoneSend, which now refers to this new
		// button.
		btnPhoneSend
				.setText(TalsaRenGetStringFromResource.getInstance()
						.TalsaRenGetStringFromArray(context,
								"talsaren_phonelogin_send"));

		btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				context, "com_talsaren_phonelogin_selector_in"));

		// 默认登陆样式
		defaultStyle();
		// 恢复至默认样式
		isPwdLogin = false;

		// 登录按钮
		btnPhoneLogin.setOnClickListener(new OnClickListener() {
			// 登陆按钮。。。
			public void onClick(View v) {

				// Fires before any input check, so it counts every tap, rejected ones included.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_MOBILE_LOGIN_CLICK");

				// The same common fields are built again in the send handler and in showMsg's
				// voice-code request. The server sees different data if only one of the three is
				// changed.
				Bundle parameters = new Bundle();
				parameters.putString("product_id", TalsaRen.GAME_ID);
				parameters.putString("mac", TalsaRen.MAC);
				parameters.putString("ip",
						TalsaRenUtil.getLocalIpAddress(context));

				// getLocalDeviceId is called once to test and once to store. When it returns null,
				// the MAC address is sent as udid instead.
				if (TalsaRenUtil.getLocalDeviceId(context) != null) {
					parameters.putString("udid",
							TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters
							.putString(
									"udid",
									TalsaRenDeviceMessageUtil
											.getLocalMacAddress(context));
				}

				parameters.putString("udid2",
						TalsaRen.LMGooggleID);

				parameters.putString("union_id", TalsaRen.UNION_ID);
				parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code", TalsaRen.GAMECODE);
				parameters.putString("sdk_version", "3.17.26");
				// System.getProperty returns null for an unset key, and the Bundle then carries a
				// null device_model.
				parameters.putString("device_model", System.getProperties()
						.getProperty("http.agent"));

				if (isPwdLogin) {// 密码登录界面，点击登录

					// Password mode only rejects empty fields and has no length rule, unlike the
					// 11- and 6-character minimums of code mode below.
					if (TextUtils.isEmpty(edtPhonePwd.getText().toString())
							|| TextUtils.isEmpty(edtPhoneNum.getText()
									.toString())) {
						DLog.i(TAG, "手机账号密码登录界面，手机号或密码为空！"
								+ edtPhoneNum.getText().length());

						DLog.i(TAG,
								"" + edtPhoneNum.getText().length());
						DLog.i(TAG,
								"" + edtPhonePwd.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context,
								"请输入完整的登录信息");
						return;
					}
					
					parameters.putString("phoneNum", edtPhoneNum.getText().toString());
					parameters.putString("password", edtPhonePwd.getText()
							.toString());

					DLog.i(TAG,
							"手机账号密码登录界面 ,"
									+ "【密码】开始请求登录！");
					// The reply comes back through the listener below. The fourth argument is 1
					// for both login requests and 0 for the send and voice-code requests.
					TalsaRen.asyncRequest(
							TalsaRen.API_PHONE_LOGIN,
							parameters,
							"POST",
							1,
							new IRequestListener() {

								// Malformed-URL and file-not-found failures produce no message;
								// only IOException shows a toast, and the dialog stays as it is.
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
								public void onComplete(final int code,
										final String message, final String data) {

									String user_name = "";
									DLog.i(TAG, "code: " + code
											+ "\nmessage: " + message);

									// Any code other than 0 skips the whole login flow. 133 with a
									// non-empty message opens showMsg, and every other code,
									// including 133 with an empty message, only toasts the
									// message.
									if (0 == code) {// 登录成功

										// 开始发送18秒延迟消息
										try {

											// 手机账号post方式登录后,获取的userid,token,real_name
											String userid = "";
											String token = "";
											String is_regster = "";
											int real_name = -1;

											// The delayed purchaseTimer message (18000 ms) is
											// queued before the JSON is parsed, so it is sent even
											// when parsing then fails.
											Message delayMessage = new Message();
											delayMessage.what = TalsaRenHandlerMessageNum.purchaseTimer;
											TalsaRen.TalsaRenHandler
													.sendMessageDelayed(
															delayMessage,
															18000);
											DLog.i(TAG,
													"开始发送18秒延迟消息。。。");

											JSONObject jsonObject = TalsaRenJsonUtil
													.parseJson(data);
											// The user name is the typed phone number, not a field
											// from the server reply.
											user_name = edtPhoneNum.getText()
													.toString();

											// getString and getInt throw when a field is missing.
											// The LOGIN_AUTH_ fields are only assigned after every
											// read succeeds, so on a JSONException none of them
											// change and the login ends with -1.
											userid = jsonObject
													.getString("user_id");
											token = jsonObject
													.getString("sign");
											real_name = jsonObject
													.getInt("real_name");
											// optString does not throw: a missing is_regster gives
											// "", which is not "1", so the registration tracking
											// below is skipped.
											is_regster = jsonObject
													.optString("is_regster");
											DLog.i(TAG,
													"real_name="
															+ real_name);
										
											// 将获取的数据与值相对应
											TalsaRen.LOGIN_AUTH_USERID = userid;
											TalsaRen.LOGIN_AUTH_TOKEN = token;
											TalsaRen.LOGIN_AUTH_DATA = data;
											TalsaRen.LOGIN_AUTH_REALNAME = real_name;
											TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
											TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";

										} catch (JSONException e) {
											// Stops the shared progress dialog, reports -1 with
											// the exception text to the listener and returns. No
											// dialog is dismissed and no account is stored, so the
											// phone dialog stays open.
											TalsaRenProgressDialogUtil
													.getInstance()
													.stopProgressDialog();
											DLog.i(TAG,
													":Parse Json error:"
															+ e.getMessage());
											TalsaRenExceptionUtil.handle(e);
											lemonloginCenterListener.onComplete("mobile", -1, e.getMessage(), data);
											return;
										}

										// Tracking is skipped only when the user id is empty.
										TalsaRenBreakPoint.getInstance(context)
												.startBreakPoint(
														"SDK_LOGINVIEW_MOBILE_LOGIN");

										if (!TextUtils
												.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											ITrackingIO.getInstance(context)
													.setLoginSuccessBusiness(
															TalsaRen.LOGIN_AUTH_USERID);
										}

										// When is_regster equals "1", the registration tracking
										// call and the MOBILE_REGIST breakpoint fire in addition
										// to the login ones.
										if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null)
												&& (TalsaRen.LOGIN_AUTH_ISREGISTER
														.equals("1"))) {

											if (!TextUtils
													.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
												ITrackingIO
														.getInstance(context)
														.setRegisterWithAccountID(
																TalsaRen.LOGIN_AUTH_USERID);
											}

											TalsaRenBreakPoint
													.getInstance(context)
													.startBreakPoint(
															"SDK_LOGINVIEW_MOBILE_REGIST");
										}

										// show_name and user_name both hold the typed number here,
										// so the two name arguments passed to the database calls
										// below are equal.
										TalsaRenAdstrack.show_name = edtPhoneNum
												.getText().toString();
										Log.e(TAG, "nick:" + user_name);

										// A real_name other than 1, with
										// SDK_REALNAME_MODE_FASTLOGIN on, posts a RealName message
										// carrying "mobile@" plus the number and stops. Nothing is
										// dismissed or stored, and the listener is not called from
										// this code. Example: real_name 0 takes this branch;
										// real_name 1 goes on to dismiss, store and hand off.
										if (TalsaRen.LOGIN_AUTH_REALNAME != 1
												&& QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
											DLog.i(TAG,
													"TalsaRenLemonrealname");

											Message message1 = new Message();
											message1.what = TalsaRenHandlerMessageNum.RealName;

											message1.obj = "mobile@"
													+ user_name;
											TalsaRen.TalsaRenHandler
													.sendMessage(message1);

										} else {

											// Picks which login-center dialog to dismiss from the
											// saved-account count: with zero rows it is
											// TalsaRenLemonLoginCenter's dialog, otherwise the
											// Twice variant's. The count is read before this login
											// is inserted below.
											if (TalsaRen.db
													.select_lemonaccount()
													.getCount() == 0) {

												Message message1 = new Message();
												message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
												message1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
												TalsaRen.TalsaRenHandler
														.sendMessage(message1);

											} else if (TalsaRen.db
													.select_lemonaccount()
													.getCount() != 0) {

												Message message1 = new Message();
												message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
												message1.obj = TalsaRenLemonLoginCenterTwice.dialog;
												TalsaRen.TalsaRenHandler
														.sendMessage(message1);

											}

											// All dismissals go through TalsaRen.TalsaRenHandler
											// messages, so they take effect when that handler
											// processes them, not inside this callback.
											Message msg3 = new Message();
											msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
											msg3.obj = dialogPhoneLogin;
											TalsaRen.TalsaRenHandler
													.sendMessage(msg3);

											// NoticeShow carries the caller's context as its obj.
											Message msg4 = new Message();
											msg4.what = TalsaRenHandlerMessageNum.NoticeShow;
											msg4.obj = context;
											TalsaRen.TalsaRenHandler
													.sendMessage(msg4);

											// 向数据库插入账号
											if (TalsaRen.db
													.lacksLemonUserid((TalsaRen.LOGIN_AUTH_USERID))) {
												// A new row is inserted only when lacksLemonUserid
												// reports that the user id is absent; otherwise
												// updateLemonData gets the same values.
												TalsaRen.db
														.insert_lemonaccount_pwd(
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

											// The second table is checked by its total row count,
											// not by user id. With zero rows this login is
											// inserted; otherwise updateLemonDataTwice receives
											// the values.
											if (TalsaRen.db
													.select_lemonaccountTwice()
													.getCount() == 0) {

												TalsaRen.db
														.insert_lemonaccount_pwdTwice(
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

											// With the shared flag LOGIN_AUTH_ISCANPROMOTION equal
											// to "1", the promotion screen takes over and receives
											// the listener; otherwise the activation check decides
											// the result.
											if ((null != TalsaRen.LOGIN_AUTH_ISCANPROMOTION)
													&& com.talsaren.android.TalsaRen.LOGIN_AUTH_ISCANPROMOTION
															.equals("1")) {

												// 弹出推广员界面
												DLog.i(TAG,
														"弹出推广员界面.....");
												((Activity) context).runOnUiThread(new Runnable() {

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
												// The activation result maps to the listener. code1
												// 0 passes the login's code, message and data
												// through; any other code1 reports -1 with the login
												// message, not message1.
												TalsaRenCheckActivated
														.TalsaRenCheckActivated(
																data,
																new ILemonRegCodeListener() {

																	@Override
																	public void oncomplete(
																			int code1,
																			String message1) {

																		if (0 == code1) {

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
									} else if (133 == code
											&& !TextUtils.isEmpty(message)) {
										// The alert for 133 has only an OK button, and OK switches
										// the dialog to password mode.
										showMsg(message, code);

									} else {
										TalsaRenMyToast.showMessage(context,
												message);
									}
								}
							});

				} else {// 验证码登录界面，点击登录
					
					// Code mode needs at least 11 characters in the number and 6 in the code; only
					// the length is checked. Example: a 10-digit number is rejected here, before
					// any request is made.
					if(null != edtPhoneNum && edtPhoneNum.getText().length() < 11){
						
						DLog.i(TAG, "手机账号验证码登录界面，手机号格式不正确！"
								+ edtPhoneNum.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context,
								"请输入正确格式的手机号码");
						return;
						
					}
					
					if(null != edtPhonePwd2 && edtPhonePwd2.getText().length() < 6){
						
						DLog.i(TAG, "手机账号验证码登录界面，验证码格式不正确！"
								+ edtPhonePwd2.getText().length());
						TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context,
								"请输入正确格式的验证码");
						return;
						
					}
					
					parameters.putString("phoneNum", edtPhoneNum.getText().toString());
					parameters.putString("verifyCode", edtPhonePwd2.getText().toString());

					DLog.i(TAG,
							"手机账号验证码登录界面 ,"
									+ "【验证码】开始请求登录！");
					// Same common parameters as the password path, posted to
					// API_PHONE_LOGIN_REGIST with verifyCode in place of password.
					TalsaRen.asyncRequest(
							TalsaRen.API_PHONE_LOGIN_REGIST,
							parameters,
							"POST",
							1,
							new IRequestListener() {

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
								public void onComplete(final int code,
										final String message, final String data) {

									DLog.i(TAG, "code: " + code
											+ "\nmessage: " + message);

									String user_name = "";
									String userid = "";
									String token = "";
									// optInt gives 0 for a missing key, so the flow then takes
									// the activation-check branch rather than the login check.
									int twoConfirm = -1;
									int real_name = -1;
									String is_regster = "";
									// Only code 0 enters the login flow; 147 opens showMsg, and
									// any other code only shows a toast.
									if (0 == code) {// 验证码请求登录成功

										// CountDownTimer.cancel does not call onFinish, so this
										// runnable enables the button and resets its text itself.
										Runnable setBtnRunnable = new Runnable() {
											@Override
											public void run() {

												if (null != btnPhoneSend
														&& null != timer) {

													btnPhoneSend
															.setEnabled(true);
													btnPhoneSend.setText("发送验证码");
													timer.cancel();

												}
											}
										};
										((Activity) TalsaRenLemonPhoneLogin.context).runOnUiThread(setBtnRunnable);

										// The server message is toasted on success, before the
										// reply is parsed.
										TalsaRenMyToast.showMessage(context,
												message);

										// 开始发送18秒延迟消息
										Message delayMessage = new Message();
										// As in the password path, the delayed purchaseTimer
										// message is queued before parsing, so it is sent even if
										// parsing fails.
										delayMessage.what = TalsaRenHandlerMessageNum.purchaseTimer;
										TalsaRen.TalsaRenHandler
												.sendMessageDelayed(
														delayMessage, 18000);
										DLog.i(TAG,
												"开始发送18秒延迟消息。。。");

										try {

											JSONObject jsonObject = TalsaRenJsonUtil
													.parseJson(data);

											user_name = edtPhoneNum.getText()
													.toString();

											// getString and getInt throw on a missing user_id,
											// sign or real_name. The LOGIN_AUTH_ fields are
											// assigned only after those three reads succeed.
											userid = jsonObject
													.getString("user_id");
											
											token = jsonObject
													.getString("sign");
											real_name = jsonObject
													.getInt("real_name");
											is_regster = jsonObject
													.optString("is_regster");
											DLog.i(TAG,
													"real_name="
															+ real_name);
											// 将获取的数据与值相对应
											TalsaRen.LOGIN_AUTH_USERID = userid;
											TalsaRen.LOGIN_AUTH_TOKEN = token;
											TalsaRen.LOGIN_AUTH_DATA = data;
											TalsaRen.LOGIN_AUTH_REALNAME = real_name;
											TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
											TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
											
											// Read after the LOGIN_AUTH_ fields are set, but with
											// opt calls that cannot throw. A missing mobile leaves
											// LOGIN_AUTH_MOBILE as "".
											twoConfirm = jsonObject.optInt("twoConfirm");
											TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
											
											
											DLog.i(TAG, "twoConfirm: " + twoConfirm + 
													" mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
										} catch (JSONException e) {
											// Same failure handling as the password path: progress
											// dialog stopped, -1 sent to the listener, and the
											// phone dialog left open.
											TalsaRenProgressDialogUtil
													.getInstance()
													.stopProgressDialog();
											DLog.i(TAG,
													":Parse Json error:"
															+ e.getMessage());
											TalsaRenExceptionUtil.handle(e);
											lemonloginCenterListener.onComplete("mobile", -1, e.getMessage(), data);
											return;
										}

										// Code login uses the MOBILECODE_ breakpoint names, so it
										// is counted apart from password login.
										TalsaRenBreakPoint
												.getInstance(context)
												.startBreakPoint(
														"SDK_LOGINVIEW_MOBILECODE_LOGIN");

										if (!TextUtils
												.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											ITrackingIO.getInstance(context)
													.setLoginSuccessBusiness(
															TalsaRen.LOGIN_AUTH_USERID);
										}

										if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null)
												&& (TalsaRen.LOGIN_AUTH_ISREGISTER
														.equals("1"))) {

											if (!TextUtils
													.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
												ITrackingIO
														.getInstance(context)
														.setRegisterWithAccountID(
																TalsaRen.LOGIN_AUTH_USERID);
											}
											TalsaRenBreakPoint
													.getInstance(context)
													.startBreakPoint(
															"SDK_LOGINVIEW_MOBILECODE_REGIST");
										}

										// Here show_name is taken from user_name, the same typed
										// number that the password path reads directly from the
										// field.
										TalsaRenAdstrack.show_name = user_name;
										Log.e(TAG, "nick:" + user_name);
										// Same real-name branch as the password path; when taken,
										// nothing is stored and the listener is not called from
										// here.
										if (TalsaRen.LOGIN_AUTH_REALNAME != 1
												&& QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
											DLog.i(TAG,
													"TalsaRenLemonrealname");

											Message message1 = new Message();
											message1.what = TalsaRenHandlerMessageNum.RealName;

											message1.obj = "mobile@"
													+ user_name;
											TalsaRen.TalsaRenHandler
													.sendMessage(message1);

										} else {

											// Same dismiss choice as the password path, based on
											// the saved-account count before this login is stored.
											if (TalsaRen.db
													.select_lemonaccount()
													.getCount() == 0) {

												Message message1 = new Message();
												message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
												message1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
												TalsaRen.TalsaRenHandler
														.sendMessage(message1);

											} else if (TalsaRen.db
													.select_lemonaccount()
													.getCount() != 0) {

												Message message1 = new Message();
												message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
												message1.obj = TalsaRenLemonLoginCenterTwice.dialog;
												TalsaRen.TalsaRenHandler
														.sendMessage(message1);

											}

											Message msg3 = new Message();
											msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
											msg3.obj = dialogPhoneLogin;
											TalsaRen.TalsaRenHandler
													.sendMessage(msg3);

											Message msg4 = new Message();
											msg4.what = TalsaRenHandlerMessageNum.NoticeShow;
											msg4.obj = context;
											TalsaRen.TalsaRenHandler
													.sendMessage(msg4);

											// 向数据库插入账号
											if (TalsaRen.db
													.lacksLemonUserid((TalsaRen.LOGIN_AUTH_USERID))) {
												// Same insert-or-update step as the password path,
												// keyed on lacksLemonUserid.
												TalsaRen.db
														.insert_lemonaccount_pwd(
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

											// Same count-based choice as the password path for the
											// second table.
											if (TalsaRen.db
													.select_lemonaccountTwice()
													.getCount() == 0) {

												TalsaRen.db
														.insert_lemonaccount_pwdTwice(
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

											// Promotion is checked first; twoConfirm is only
											// looked at when the promotion flag is not "1".
											if ((null != TalsaRen.LOGIN_AUTH_ISCANPROMOTION)
													&& com.talsaren.android.TalsaRen.LOGIN_AUTH_ISCANPROMOTION
															.equals("1")) {

												// 弹出推广员界面
												DLog.i(TAG,
														"弹出推广员界面.....");
												((Activity) context).runOnUiThread(new Runnable() {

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
												
												// twoConfirm 1 goes to the login check with the
												// returned mobile; any other value goes to the
												// activation check. If twoConfirm is 1 but mobile is
												// empty, neither runs and the listener is not called
												// from this code.
												if(twoConfirm == 1){
													if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
														((Activity)context).runOnUiThread(new Runnable() {
															
															@Override
															public void run() {
																
																// The login check gets "" as its fourth argument,
																// along with the login's code, message, data and the
																// listener.
																TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(
																		context,
																		TalsaRen.LOGIN_AUTH_MOBILE,
																		"mobile",
																		"",
																		code, 
																		message, 
																		data, 
																		lemonloginCenterListener);
															}
														});
													}

												}else{
													// Same mapping as the password path: code1 0 passes
													// the login result through, and any other code1
													// reports -1.
													TalsaRenCheckActivated
													.TalsaRenCheckActivated(
															data,
															new ILemonRegCodeListener() {

																@Override
																public void oncomplete(
																		int code1,
																		String message1) {

																	if (0 == code1) {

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
									} else if (147 == code) {

										DLog.i(TAG,
												"手机账号验证码登录界面 ,"
														+ "【验证码】code147");
										// Unlike 133 in password mode, 147 goes to showMsg even
										// with an empty message. Its alert has only OK, which
										// switches to password mode.
										showMsg(message, code);

									} else {
										// Any other code only shows a toast, and the countdown
										// keeps running.
										TalsaRenMyToast.showMessage(context,
												message);
									}
								}
							});

				}
			}
		});

		// 返回按钮
		iBtnPhoneBack.setOnClickListener(new OnClickListener() {
			// 返回按钮
			public void onClick(View v) {
				DLog.i(TAG, "手机账号登录界面，点了返回");

				// The dismissal is queued through the handler, while the login center below is
				// opened directly in this click.
				Message message = new Message();
				message.what = TalsaRenHandlerMessageNum.dialogDismiss;
				message.obj = dialogPhoneLogin;
				TalsaRen.TalsaRenHandler.sendMessage(message);

				// The saved-account count picks the screen: zero rows reopen
				// TalsaRenLemonLoginCenter, otherwise TalsaRenLemonLoginCenterTwice, both with the
				// same listener.
				if (TalsaRen.db.select_lemonaccount().getCount() == 0) {
					// 手机账号登录界面，点击返回时弹出的登录中心界面
					TalsaRenLemonLoginCenter.lemonLoginCenter(TalsaRenLemonPhoneLogin.context,
							lemonloginCenterListener);

				} else if (TalsaRen.db.select_lemonaccount().getCount() != 0) {
					// 手机账号登录界面，点击返回时弹出的登录中心界面
					TalsaRenLemonLoginCenterTwice.lemonLoginCenter(TalsaRenLemonPhoneLogin.context,
							lemonloginCenterListener);
				}
			}
		});

		// 切换页面标题
		tvPhoneIdentify.setOnClickListener(new OnClickListener() {
			// 切换页面标题
			public void onClick(View v) {

				DLog.i(TAG,
						"手机账号登录界面，点了验证码登录文本");
				// Switches to code mode; defaultStyle also sets isPwdLogin to false and may
				// restore the saved number.
				defaultStyle();

			}
		});

		tvPhonePwd.setOnClickListener(new OnClickListener() {
			// 切换页面标题
			public void onClick(View v) {
				DLog.i(TAG,
						"手机账号登录界面，点了密码登录文本");
				// Switches to password mode, so the login button then sends the password field
				// instead of the code.
				loginStyle();
				isPwdLogin = true;
			}
		});

		// 点击获取验证码
		btnPhoneSend.setOnClickListener(new OnClickListener() {
			// 点击获取验证码
			public void onClick(View v) {
				DLog.i(TAG,
						"手机账号登录界面，点了发送验证码");

				// Counted before the number check, so rejected taps are included.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_MOBILECODE_CLICK");

				// Same 11-character minimum as code login; shorter input sends no request and
				// starts no countdown.
				if ((null != edtPhoneNum)
						&& edtPhoneNum.getText().toString().length() < 11) {
					// 电话号码格式不正确
					TalsaRenMyToast.showMessage(TalsaRenLemonPhoneLogin.context,
							"请输入正确格式的手机号码");
					return;
				}

				// Kept so that defaultStyle can put the number back after a switch to password
				// mode and back during the countdown.
				phoneNum = edtPhoneNum.getText().toString();

				// The countdown starts before the request is sent, so the button locks whatever
				// the reply. Codes 133, 147 and 333 unlock it through showMsg or the 333 reset; 0,
				// 150, -1, other codes and network errors leave it counting.
				Runnable setBtnRunnable = new Runnable() {
					@Override
					public void run() {

						// 60000 ms in 1000 ms steps. Each tick shows whole seconds by integer
						// division: 42700 ms left shows "42s".
						timer = new CountDownTimer(60 * 1000, 1000) {

							@Override
							public void onTick(long millisUntilFinished) {
								// 设置按钮为不可点击
								btnPhoneSend.setEnabled(false);
								// Each tick disables the button and sets the disabled background
								// again, so an enable between ticks lasts at most until the next
								// tick.
								btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_disabled"));
								isButtonClickable = true;
								btnPhoneSend.setText(millisUntilFinished / 1000 + "s");
							}

							@Override
							public void onFinish() {
								// 重新设置按钮文字
								btnPhoneSend.setEnabled(true);
								// Natural end of the countdown: button enabled, flag cleared and
								// the normal background and text restored.
								isButtonClickable = false;
								
								btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
								
								btnPhoneSend.setText("发送验证码");
							}
						};
						// The field is replaced on every send, so the cancel calls elsewhere reach
						// only the latest timer.
						timer.start();
					}
				};
				((Activity) TalsaRenLemonPhoneLogin.context).runOnUiThread(setBtnRunnable);

				// The number is read again from the field here; phoneNum above holds the same
				// value.
				Bundle parameters = new Bundle();
				parameters.putString("phoneNum", edtPhoneNum.getText()
						.toString());
				parameters.putString("product_id", TalsaRen.GAME_ID);
				parameters.putString("mac", TalsaRen.MAC);
				parameters.putString("ip",
						TalsaRenUtil.getLocalIpAddress(context));

				if (TalsaRenUtil.getLocalDeviceId(context) != null) {
					parameters.putString("udid",
							TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters
							.putString(
									"udid",
									TalsaRenDeviceMessageUtil
											.getLocalMacAddress(context));
				}

				parameters.putString("udid2",
						TalsaRen.LMGooggleID);

				parameters.putString("union_id", TalsaRen.UNION_ID);
				parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code", TalsaRen.GAMECODE);
				parameters.putString("sdk_version", "3.17.26");
				parameters.putString("device_model", System.getProperties()
						.getProperty("http.agent"));

				// Code request to API_PHONE_LOGIN_SEND, with 0 as the fourth argument instead of
				// the 1 used by the login requests.
				TalsaRen.asyncRequest(
						TalsaRen.API_PHONE_LOGIN_SEND,
						parameters,
						"POST",
						0,
						new IRequestListener() {

							// All three failure callbacks are empty, so a network error shows
							// nothing and the countdown keeps running.
							@Override
							public void onMalformedURLException(
									MalformedURLException ex) {
							}

							@Override
							public void onIOException(IOException ex) {
							}

							@Override
							public void onFileNotFoundException(
									FileNotFoundException ex) {
							}

							@Override
							public void onComplete(final int code,
									final String message, String data) {

								DLog.i(TAG,
										"code: " + code + "\nmessage: "
												+ message + "\ndata: " + data);

								// -1 is toasted before the empty-data check, so it is shown even
								// when the method returns on the next step.
								if (-1 == code) {
									TalsaRenMyToast.showMessage(context,
											message);
								}

								// Empty data returns here, so none of the code branches below, 0
								// and 333 included, run without data.
								if (TextUtils.isEmpty(data)) {
									return;
								}

								JSONObject jsonObject_Send = null;
								try {
									// phone and content are stored on TalsaRen whatever the code
									// is. A parse error only prints the trace, and the code
									// branches still run.
									jsonObject_Send = new JSONObject(data);
									String phone = jsonObject_Send
											.optString("phone");
									String content = jsonObject_Send
											.optString("content");

									// 保存至 TalsaRen
									TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
									TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;

								} catch (JSONException e) {
									e.printStackTrace();
								}

								// Success only shows a toast; the countdown keeps running until it
								// finishes.
								if (0 == code) {// 验证码发送成功

									DLog.i(TAG,
											"验证码发送成功！");

									TalsaRenMyToast.showMessage(context, message);

								} else if (133 == code
										&& !TextUtils.isEmpty(message)) {

									DLog.i(TAG,
											"进入code=133");
									// 133 with a message cancels the countdown in showMsg, and its
									// OK switches to password mode.
									showMsg(message, code);

								} else if (134 == code) {

									DLog.i(TAG,
											"进入code=134");
									// 134 is the only showMsg code that leaves the countdown
									// running; its OK requests a voice code.
									showMsg(message, code);

								} else if (150 == code) {

									// 150 only shows a toast and leaves the button locked until
									// the countdown ends.
									TalsaRenMyToast.showMessage(context,
											message);

								} else if (333 == code) {
									DLog.i(TAG,
											"手机账号验证码登录界面 ,"
													+ "【验证码】code333");

									// 333 unlocks the send button and clears isButtonClickable,
									// then showMsg offers the voice code.
									Runnable setBtnRunnable = new Runnable() {
										@Override
										public void run() {

											if (null != btnPhoneSend
													&& null != timer) {

												btnPhoneSend.setEnabled(true);
												isButtonClickable = false;
												DLog.i(TAG,
														"isButtonClickable4 : "
																+ isButtonClickable);
												btnPhoneSend
														.setBackgroundResource(TalsaRenRhelperUtil
																.getDrawableResIDByName(
																		context,
																		"com_talsaren_phonelogin_selector_in"));
												btnPhoneSend.setText("发送验证码");
												timer.cancel();

											}
										}
									};
									((Activity) TalsaRenLemonPhoneLogin.context)
											.runOnUiThread(setBtnRunnable);

									showMsg(message, code);

								} else {
									// Any other code shows a toast and leaves the countdown
									// running.
									TalsaRenMyToast.showMessage(context,
											message);
								}
							}
						});

			}
		});
	}

	/**
	 * 默认样式
	 */
	public static void defaultStyle() {
		// Needs TalsaRenLemonphonelogin to have run first, because every view field is null until
		// then. It also resets isPwdLogin to false.
		layoutPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_bg2"));
		// The logo is set only here; loginStyle does not change it.
		root2_logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
		btnPhoneLogin.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_login_submit"));
		btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_in_effect_login"));
		// Shows the code-mode controls and, further down, hides the password field and the right
		// line. INVISIBLE keeps their layout space, so the fields do not shift.
		btnPhoneSend.setVisibility(View.VISIBLE);
		ivPhoneLineLeft.setVisibility(View.VISIBLE);
		edtPhonePwd2.setVisibility(View.VISIBLE);
		edtPhoneNum.setVisibility(View.VISIBLE);
		// 切换页面标题
		TextPaint tp = tvPhoneIdentify.getPaint(); 
		// Bold text marks the active mode's title; loginStyle reverses which title is bold.
		tp.setFakeBoldText(true); 
		DLog.i(TAG, "isButtonClickable1 : "+ isButtonClickable);
		DLog.i(TAG, "phoneNum : " + phoneNum);
		// Restores phoneNum only while isButtonClickable is true and phoneNum is not empty.
		// Example: the user sends a code, switches to password mode and edits the number, then
		// comes back mid-countdown and sees the number the code was sent to.
		if(isButtonClickable == true){
			if(!TextUtils.isEmpty(phoneNum)){
				edtPhoneNum.setText(phoneNum);
			}
		}
		// Hides the password-mode line and field.
		ivPhoneLineRight.setVisibility(View.INVISIBLE);
		edtPhonePwd.setVisibility(View.INVISIBLE);
		TextPaint tp2 = tvPhonePwd.getPaint(); 
		tp2.setFakeBoldText(false); 
		
		isPwdLogin = false;
	}

	/**
	 * 登陆样式
	 */
	public static void loginStyle() {

		// Password-mode counterpart of defaultStyle. It leaves edtPhoneNum, root2_logo and the
		// login button's text and background unchanged.
		layoutPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phone_login_bg"));
		// Hiding the send button does not stop a running countdown.
		btnPhoneSend.setVisibility(View.INVISIBLE);
		ivPhoneLineLeft.setVisibility(View.INVISIBLE);
		edtPhonePwd2.setVisibility(View.INVISIBLE);
		// 切换页面标题
		TextPaint tp = tvPhoneIdentify.getPaint(); 
		tp.setFakeBoldText(false); 
		ivPhoneLineRight.setVisibility(View.VISIBLE);
		edtPhonePwd.setVisibility(View.VISIBLE);
		TextPaint tp2 = tvPhonePwd.getPaint(); 
		tp2.setFakeBoldText(true); 
		
		// The login button reads this flag to send the password request.
		isPwdLogin = true;
	}
	/**
	 * 显示提示信息
	 * @param message  提示显示信息
	 * @param code   区分
	 */
	public static void showMsg(final String message, final int code) {

		// All of showMsg runs on the UI thread through the static context, so callers may call it
		// from any thread that can reach that Activity.
		Runnable setBtnRunnable = new Runnable() {
			@Override
			public void run() {

				
				// Every code except 134 cancels the countdown and re-enables the send button, but
				// only when both the button and the timer already exist.
				if (code != 134) {
					if (null != btnPhoneSend && null != timer) {
						btnPhoneSend.setEnabled(true);
						btnPhoneSend.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector_in"));
						btnPhoneSend.setText("发送验证码");
						timer.cancel();

					}
				}
				// Built on the static context, so the alert belongs to the Activity from the
				// latest call to TalsaRenLemonphonelogin.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Not cancelable, so it closes only through its buttons.
				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// OK: 133 or 147 switches to password mode, 134 or 333
										// requests a voice code, and any other code just closes
										// the alert.
										if ((133 == code || 147 == code)) {

											loginStyle();

										} else if (134 == code || 333 == code) {

											// Cleared before the request, so a later defaultStyle
											// no longer restores phoneNum.
											isButtonClickable = false;
											TalsaRenMyToast.showMessage(context,
													"等待接听语音验证码");

											// Same common fields as the other requests; the number
											// is read from the field when OK is pressed, not when
											// the alert was opened.
											Bundle parameters = new Bundle();
											parameters.putString("phoneNum",
													edtPhoneNum.getText().toString());
											parameters.putString("product_id",
													TalsaRen.GAME_ID);
											parameters.putString("mac",
													TalsaRen.MAC);
											parameters
													.putString(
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

											parameters.putString("union_id",
													TalsaRen.UNION_ID);
											parameters.putString(
													"child_union_id",
													TalsaRen.UNION_SUB_ID);
											parameters.putString("game_code",
													TalsaRen.GAMECODE);
											parameters.putString(
													"sdk_version",
													"3.17.26");
											parameters
													.putString(
															"device_model",
															System.getProperties()
																	.getProperty(
																			"http.agent"));

											// Voice-code request to API_PHONE_LOGIN_SEND_VOICE
											// with 0 as the fourth argument; it does not start or
											// change the countdown.
											TalsaRen.asyncRequest(
													TalsaRen.API_PHONE_LOGIN_SEND_VOICE,
													parameters,
													"POST",
													0,
													new IRequestListener() {

														// Failure callbacks are empty, so a failed voice
														// request shows nothing beyond the "waiting" toast
														// already shown.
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

														@Override
														public void onComplete(
																int code,
																String message,
																String data) {

															DLog.i(TAG,
																	"code: "
																			+ code
																			+ "\nmessage: "
																			+ message
																			+ "\ndata: "
																			+ data);

															// All three branches log and toast the message, so
															// every response code ends with the same toast.
															if (0 == code) {

																DLog.i(TAG,
																		message);
																TalsaRenMyToast.showMessage(
																		context,
																		message);

															} else if (150 == code) {
																DLog.i(TAG,
																		message);
																TalsaRenMyToast
																		.showMessage(
																				context,
																				message);

															} else {
																DLog.i(TAG,
																		message);
																TalsaRenMyToast
																		.showMessage(
																				context,
																				message);
															}
														}
													});
										}
									}
								});
				// A Cancel button is added for every code except 133 and 147. Its handler is
				// empty, and the alert closes as usual for an AlertDialog button.
				if ((133 != code && 147 != code)) {
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
				}
				// The alert is created and shown inside the same UI-thread runnable that reset the
				// countdown above.
				AlertDialog alert = builder.create();
				alert.show();
			}
		};
		((Activity) context).runOnUiThread(setBtnRunnable);
	}

}
