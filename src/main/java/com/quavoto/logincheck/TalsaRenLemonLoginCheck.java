/*
 * Shows a phone verification dialog for logging in. The user types an image captcha and an SMS
 * code, and OK posts both, with device and channel fields, to the two-step phone login API. The
 * static fields hold the dialog, its views, the number, the last captcha text and the resend
 * countdown, and every listener bound by the entry call shares them. The captcha image is fetched
 * on a background thread by the shared runnable and shown through the main-thread handler. Sending
 * a code starts a 60-second countdown on the send button; some replies stop it, and showMsg turns
 * others into an alert that can request a voice code. On success the code either routes to
 * real-name verification or dismisses related dialogs, sends tracking events, saves the account in
 * two local tables and calls the caller's listener.
 */
package com.quavoto.logincheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.authorization.TalsaRenLemonPhoneRegist;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Every member is static, so one dialog, one set of views and one countdown are shared across
 * calls, and each entry call rebinds them to the latest caller.
 */
public class TalsaRenLemonLoginCheck {
	private final static String TAG = "ElteLioLemonLoginCheck";
	/**
	 * Kept between calls and rebuilt only when its owner Activity is not the caller's context.
	 */
	public static Dialog dialogLoginCheck;
	public static EditText edtLoginCheckImg,edtLoginCheckMsg;
	public static Button btnCancle,btnOK,btnSend;
	public static ImageView ivImg;
	public static TextView tvPhoneNum;
	private static Context context;
	/**
	 * Copied from the entry call so that showMsg's voice-code request can send the same number.
	 */
	static String mobile = "";
	/**
	 * Captcha text captured when the send button is pressed. It is reused by the send request and
	 * later by the voice-code request in showMsg, so it reflects the last send press rather than
	 * what the field holds now.
	 */
	static String imgCode = "";
	/**
	 * Resend countdown, replaced at each send press. Each reset path checks it for null first,
	 * because no code may have been sent yet.
	 */
	static CountDownTimer timer = null;
	// 手机号独立弹出验证码登录
	public static void TalsaRenLemonLoginCheck(Context context, final String mobile, final String type, final String cardid, final int mycode , final String mymessage , final String mydata , final TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
		// Entry point: stores the number, reuses or builds the dialog, clears the fields, starts a
		// captcha download and binds the four click handlers. type and cardid go to the real-name
		// message and the account tables, while mycode, mymessage and mydata only reach the
		// listener's onComplete on success.
		DLog.i(TAG, "into ElteLioLemonLoginCheck...");
		DLog.i(TAG, "into mobile: " + mobile);
		TalsaRenLemonLoginCheck.context = context;
		TalsaRenLemonLoginCheck.mobile = mobile;
		// The dialog is built again whenever the caller's Activity changes, and reused on later calls from the same one.
		// The views are looked up again on each call, and the fields and listeners below are reset
		// or replaced every time.
		if (dialogLoginCheck == null || dialogLoginCheck.getOwnerActivity() != context) {
			// The theme is looked up by name in the host app's package at runtime.
			dialogLoginCheck = new Dialog(context, context.getResources()
					.getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
			// The cast requires context to be an Activity; later calls compare getOwnerActivity
			// against it.
			dialogLoginCheck.setOwnerActivity((Activity) context);
			// Not cancelable, so back presses and outside taps leave it open; it closes through
			// the cancel button or a successful login.
			dialogLoginCheck.setCancelable(false);
			dialogLoginCheck.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,"com_talsaren_skinlayout_login_check"));

		}
		edtLoginCheckImg = (EditText) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_imgcode_edt"));
		edtLoginCheckMsg = (EditText) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_msgcode_edt"));
		btnCancle = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_phone_regist_btcancle"));
		btnOK = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_phone_regist_btok"));
		btnSend = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_msgcode"));
		ivImg = (ImageView) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_imgcode"));
		tvPhoneNum = (TextView) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_textview"));
		// Starts the captcha download off the main thread. The image arrives later through
		// handler, which is why ivImg is assigned just above.
		new Thread(runnable).start();
		if(!TextUtils.isEmpty(mobile)) {
			// Masks the middle four of 11 consecutive digits: 13812345678 shows as 138****5678. A
			// number with no run of 11 digits is shown unchanged.
			tvPhoneNum.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		}
		// Re-enables the send button in case an earlier countdown left it disabled.
		btnSend.setSelected(true);
		btnSend.setClickable(true);
		btnSend.setText("发送验证码");
		edtLoginCheckImg.setText("");
		edtLoginCheckMsg.setText("");
		// The dialog is not shown on a finishing Activity, but the listeners below are still
		// bound.
		if (!((Activity) context).isFinishing()) {
			dialogLoginCheck.show();
		}
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ((dialogLoginCheck != null) && dialogLoginCheck.isShowing()) {
					// The dismiss is sent as a dialogDismiss message carrying the dialog, for
					// TalsaRen.TalsaRenHandler to handle.
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = dialogLoginCheck;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
				}
				// Only the timer is stopped here. The button label and state are reset the next
				// time TalsaRenLemonLoginCheck is called.
				if (timer != null){
					timer.cancel();
				}
			}
		});

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The captcha needs at least 4 characters after trimming; " ab1 " trims to 3 and
				// is rejected with a toast.
				if (TextUtils.isEmpty(edtLoginCheckImg.getText().toString()
						.trim())
						|| edtLoginCheckImg.getText().toString().trim()
								.length() < 4) {
						TalsaRenMyToast.showMessage(context, "请输入正确的图形验证码");
					return;
				}

				// The SMS code needs at least 6 characters after trimming. No request is made
				// until both checks pass.
				if (TextUtils.isEmpty(edtLoginCheckMsg.getText().toString()
						.trim())
						|| edtLoginCheckMsg.getText().toString().trim()
								.length() < 6) {
						TalsaRenMyToast.showMessage(context, "请输入正确的短信验证码");
					return;
				}

				// Request body for the two-step phone login: account ids from TalsaRen statics,
				// the number, both codes, and device and channel fields.
				Bundle parameters = new Bundle();

				parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
				parameters.putString("safe_code", TalsaRen.SAFE_CODE);
				parameters.putString("phoneNum", mobile);
				parameters.putString("code", "android1");
				parameters.putString("validn", edtLoginCheckImg.getText()
						.toString().trim());
				parameters.putString("msgcode", edtLoginCheckMsg.getText()
						.toString().trim());

				parameters.putString("product_id", TalsaRen.GAME_ID);
				parameters.putString("mac", TalsaRen.MAC);
				parameters.putString("ip",
						TalsaRenUtil.getLocalIpAddress(context));
				// udid falls back to the MAC address when no device id is returned.
				if (TalsaRenUtil.getLocalDeviceId(context)!= null) {
					parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
				}

				parameters.putString("union_id", TalsaRen.UNION_ID);
				parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code", TalsaRen.GAMECODE);
				parameters.putString("sdk_version", "3.17.26");
				// device_model carries the http.agent system property.
				parameters.putString("device_model", System.getProperties().getProperty("http.agent"));

				// An IOException shows a network toast. The malformed-URL and missing-file
				// callbacks leave the dialog as it is.
				TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_TWO_LOGIN,
						parameters, "POST", 0, new TalsaRen.IRequestListener() {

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

							@SuppressWarnings("deprecation")
							@Override
							public void onComplete(int code, String message,
												   String data) {
								DLog.i(TAG, "code: " + code + " message: " + message
										+ " data: " + data);
								// The server's message is toasted for every code, success
								// included.
								TalsaRenMyToast.showMessage(context, message);
								// Only code 0 is handled. Any other code leaves the dialog open
								// and the countdown running, with just the toast above.
								switch (code) {
								case 0:
									// The whole success path runs only while the dialog is still
									// showing. A reply that arrives after the user cancelled
									// therefore saves no account and does not call the listener.
									if ((dialogLoginCheck != null)
											&& dialogLoginCheck.isShowing()) {
										Message msg = new Message();
										msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg.obj = dialogLoginCheck;
										TalsaRen.TalsaRenHandler
												.sendMessage(msg);

                                        // A user whose LOGIN_AUTH_REALNAME is not 1 goes to
                                        // real-name verification when that mode is on. This branch
                                        // skips the tracking, account saving and listener call
                                        // below.
                                        if(TalsaRen.LOGIN_AUTH_REALNAME !=1 && QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN){
                                            DLog.i(TAG, "TalsaRenLemonrealname");
                                            //调用实名认证
                                            Message msg4 = new Message();
                                            msg4.what = TalsaRenHandlerMessageNum.RealName; //实名认证show
                                            // Packs both values into one string split by '@': type
                                            // "2" and cardid "u1" give "2@u1".
                                            msg4.obj = type + "@" + cardid;
                                            TalsaRen.TalsaRenHandler.sendMessage(msg4);

                                        }else {

                                            TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
                                            //登录统计
                                            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                                                // Tracking needs a non-empty user id; without one,
                                                // neither the login event nor the register event is
                                                // sent.
                                                ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                                            }

                                            // A register event is also sent when
                                            // LOGIN_AUTH_ISREGISTER is the string "1"; null or any
                                            // other value skips it.
                                            if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
                                                    && TalsaRen.LOGIN_AUTH_ISREGISTER
                                                    .equals("1")) {
                                                //注册统计
                                                if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                                                    ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                                                }
                                            }

                                            // This count is read before the account is saved
                                            // below, so it reflects the table as it was before
                                            // this login. An empty table hands over
                                            // TalsaRenLemonLoginCenter.dialogLoginCenter;
                                            // otherwise TalsaRenLemonLoginCenterTwice.dialog is
                                            // handed over.
                                            int lemonCount = TalsaRen.db.count_lemonaccount();
                                            if (lemonCount == 0) {
                                                Message msg1 = new Message();
                                                msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                                msg1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                                                TalsaRen.TalsaRenHandler
                                                        .sendMessage(msg1);
                                            } else if (lemonCount != 0) {
                                                Message msg2 = new Message();
                                                msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
                                                msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
                                                TalsaRen.TalsaRenHandler
                                                        .sendMessage(msg2);
                                            }

											// 先杀掉第一个界面
											if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null){
												// Sent only when the phone-registration dialog
												// exists, carrying it for dismissal like the
												// messages above.
												Message msg3 = new Message();
												msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg3.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
												TalsaRen.TalsaRenHandler.sendMessage(msg3);
											}

											// Asks TalsaRen.TalsaRenHandler to show the notice,
											// passing the caller's context as obj.
											Message noticeMsg = new Message();
											noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
											noticeMsg.obj = context;
											TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);

                                                    // Inserts when lacksLemonUserid returns true for
                                                    // this user id; otherwise it updates the row.
                                                    if (TalsaRen.db
                                                            .lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                                                        TalsaRen.db
                                                                .insert_lemonaccount_pwd(
                                                                        type,
                                                                        TalsaRenAdstrack.show_name,
                                                                        cardid,
                                                                        TalsaRen.LOGIN_AUTH_TOKEN,
                                                                        TalsaRen.LOGIN_AUTH_USERID);
                                                    } else {
                                                        TalsaRen.db
                                                                .updateLemonData(
                                                                        type,
                                                                        TalsaRenAdstrack.show_name,
                                                                        cardid,
                                                                        TalsaRen.LOGIN_AUTH_TOKEN,
                                                                        TalsaRen.LOGIN_AUTH_USERID);
                                                    }
                                                    // The second table is filled by insert only while it
                                                    // is empty; once it has any row, this login is
                                                    // written through updateLemonDataTwice instead.
                                                    int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                                                    if (twiceCount == 0) {
                                                        TalsaRen.db
                                                                .insert_lemonaccount_pwdTwice(
                                                                        type,
                                                                        TalsaRenAdstrack.show_name,
                                                                        cardid,
                                                                        TalsaRen.LOGIN_AUTH_TOKEN,
                                                                        TalsaRen.LOGIN_AUTH_USERID);
                                                    } else {
                                                        TalsaRen.db
                                                                .updateLemonDataTwice(
                                                                        type,
                                                                        TalsaRenAdstrack.show_name,
                                                                        cardid,
                                                                        TalsaRen.LOGIN_AUTH_TOKEN,
                                                                        TalsaRen.LOGIN_AUTH_USERID);

                                                    }

                                             //   回调接口 onComplete
                                            lemon_loginListener.onComplete(type, mycode, mymessage, mydata);
                                         }
									}
									// Runs for code 0 even if the dialog was already closed. The
									// button reset is posted to the UI thread and the countdown is
									// stopped.
									if(timer != null){
										Runnable runnable = new Runnable(){
											@Override
											public void run() {
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
											}
										};
										((Activity) context).runOnUiThread(runnable);
										timer.cancel();
									}
									break;
								}
							}
						});
			}
		});

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any non-blank captcha passes here; the 4-character minimum applies only on OK.
				if(edtLoginCheckImg != null){
				// Stored in the static imgCode so that a later voice-code request in showMsg sends
				// the same captcha.
				imgCode = edtLoginCheckImg.getText().toString()
						.trim();
				if(TextUtils.isEmpty(imgCode)){
					DLog.i(TAG, "图形验证码不正确");
						TalsaRenMyToast.showMessage(context, "请输入正确的图形验证码");
					return;
				}
				}
				// The button stays unclickable until onFinish, a cancel path, or the next call to
				// TalsaRenLemonLoginCheck restores it.
				btnSend.setSelected(false);
				btnSend.setClickable(false);
				// CountDownTimer delivers its callbacks on the thread that creates it. Building it
				// on the UI thread lets onTick and onFinish change the button.
				Runnable runnable = new Runnable(){
					@Override
					public void run() {
						timer = new CountDownTimer(60 * 1000, 1000) {
							// millisInFuture为总计时长，countDownInterval为时间间隔
                            //毫秒转成秒
							@Override
							public void onTick(long millisUntilFinished) {// 计时过程显示
                                // Shows whole seconds left, rounded down: 45300 ms left gives "45"
                                // followed by the resend suffix.
                                btnSend.setText(String.valueOf(millisUntilFinished
                                        / 1000) + "s后重发");
							}
							@Override
							public void onFinish() {// 计时完毕时触发
                                // After 60 seconds the button is enabled again with its original
                                // label.
                                btnSend.setSelected(true);
                                btnSend.setClickable(true);
                                btnSend.setText("发送验证码");
                            }
                        };
                        timer.start();
					}
				};
				((Activity) context).runOnUiThread(runnable);
				// Carries the same device and channel fields as the login request, plus the
				// captcha captured above; user_id, safe_code and msgcode are not sent.
				Bundle parameters = new Bundle();
				parameters.putString("phoneNum", mobile);
				parameters.putString("product_id", TalsaRen.GAME_ID);
				parameters.putString("code", "android1");
				parameters.putString("validn", imgCode);
				parameters.putString("mac", TalsaRen.MAC);
				parameters.putString("ip",
						TalsaRenUtil.getLocalIpAddress(context));
				if (TalsaRenUtil.getLocalDeviceId(context)!= null) {
					parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
				}
				parameters.putString("union_id", TalsaRen.UNION_ID);
				parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code", TalsaRen.GAMECODE);
				parameters.putString("sdk_version", "3.17.26");
				parameters.putString("device_model", System
						.getProperties().getProperty("http.agent"));
				// On any failure callback the countdown keeps running, and the button re-enables
				// at onFinish.
				TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_SEND,
						parameters, "POST", 0, new TalsaRen.IRequestListener() {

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
							public void onComplete(int code, String message,
												   String data) {
								DLog.i(TAG,
										"code: " + code + "\nmessage: "
												+ message + "\ndata: " + data);
								String phone = "";
								String content = "";
								// Codes -1, 109, 1013 and 232 toast the message here and leave the
								// countdown running.
								if (code == -1) {
									TalsaRenMyToast.showMessage(context, message);
								}

								if (code == 109) {
									TalsaRenMyToast.showMessage(context, message);
								}

								if (code == 1013) {
									TalsaRenMyToast.showMessage(context, message);
								}

								if (code == 232) {
									TalsaRenMyToast.showMessage(context, message);
								}

								// 1011 stops the countdown and re-enables sending on the UI thread
								// before toasting. The reset is skipped when no timer exists yet.
								if (code == 1011) {
									Runnable runnable = new Runnable(){
										@Override
										public void run() {
											if(btnSend != null && timer != null){
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
												timer.cancel();
											}
										}
									};
									((Activity) context).runOnUiThread(runnable);
									TalsaRenMyToast.showMessage(context, message);
								}
								// With no data the listener stops here. The branches below,
								// including the code 0 toast and the 133, 134 and 333 alerts, run
								// only when data is non-empty.
								if (TextUtils.isEmpty(data)) {
									return;
								}
								try {
									// phone and content are kept in TalsaRen statics. A parse
									// failure leaves the earlier values unchanged and still
									// continues to the code checks.
									JSONObject jsonObject_Send = new JSONObject(data);
									phone = jsonObject_Send.optString("phone");
									content = jsonObject_Send.optString("content");
									TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
									TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
								} catch (JSONException e) {
									e.printStackTrace();
								}

								if (code == 0) {
									DLog.i(TAG, "验证码发送成功！");

										TalsaRenMyToast.showMessage(context, message);

								} else if (code == 133&&!TextUtils.isEmpty(message)) {
									// 133 opens an alert only when there is a message; an empty
									// message falls through to the final else.
									DLog.i(TAG, "进入code=133");
									showMsg(message, code, context);
								} else if (code == 134) {
									// 134 keeps the countdown running and shows an alert offering
									// a voice code.
									DLog.i(TAG, "进入code=134");
											showMsg(message, code, context);
								} else if (code == 150) {
									TalsaRenMyToast.showMessage(context, message);
								} else if (code == 333) {//触发语音验证码
									// 333 restores the button here first; showMsg then repeats the
									// same reset and offers a voice code.
									DLog.i(TAG, "手机账号验证码登录界面 ,【验证码】code" + code);
									Runnable runnable = new Runnable() {
										@Override
										public void run() {
											if(btnSend != null && timer != null){
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
												timer.cancel();
											}
										}
									};
									((Activity) context).runOnUiThread(runnable);
									showMsg(message, code, context);

								} else {
										TalsaRenMyToast.showMessage(context, message);
								}
							}
						});
			}
		});

		// Tapping the image fetches a fresh captcha with the same shared runnable.
		ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * Bound to the main looper, so ivImg is only touched on the UI thread. what 1 carries the
	 * captcha bitmap posted by runnable.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// 这里是获取到了传过来的bitmap，主线程，ImageView显示。
				if (msg.obj != null && ivImg != null) {
					ivImg.setImageBitmap((Bitmap) msg.obj);
				}
			}
		};
	};

	/**
	 * Downloads the captcha. The current time in milliseconds is appended to TalsaRen.VALIDN,
	 * which gives each fetch a distinct URL.
	 */
	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			URL fileUrl = null;
			Bitmap bitmap = null;
			try {
				fileUrl = new URL(TalsaRen.VALIDN
						+ System.currentTimeMillis());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			try {
				HttpURLConnection conn = (HttpURLConnection) fileUrl
						.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				String str = conn.getURL().toString();
				DLog.i(TAG, "验证码url: " + str);
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data it can't decode; the handler ignores a null
				// obj and keeps the old image.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
			// After an IOException the message still goes out, with a null bitmap.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	};

	// 提示框
	public static void showMsg(String message, final int code, final Context context) {
		// Builds and shows a modal alert on the UI thread for a send-code reply. Codes 133 and 147
		// get only an OK button, which restores the send button. Other codes also get a cancel
		// button that restores it. For 134 or 333, OK requests a voice code using the stored
		// mobile and imgCode.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Every code except 134 restores the send button as soon as the alert opens. For
				// 134 the countdown keeps running while the user decides.
				if(code !=134){
					if(btnSend != null && timer != null){						
						btnSend.setSelected(true);
						btnSend.setClickable(true);
						btnSend.setText("发送验证码");
						timer.cancel();
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						context);
				// Not cancelable, so the alert closes only through its buttons.
				builder.setMessage(message)
						.setCancelable(false)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										if(code == 133||code == 147){
											if(btnSend != null && timer != null){
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
												timer.cancel();
											}
										}else if ((code == 134)||code == 333) {
												// Voice-code request: the same fields as the SMS
												// send, plus udid2, reusing mobile and imgCode from
												// the last send press.
												TalsaRenMyToast.showMessage(context, "等待接听语音验证码");
												Bundle parameters = new Bundle();
												parameters.putString(
														"phoneNum",
														mobile);
												parameters.putString(
														"code",
														"android1");
												parameters.putString(
														"validn",
														imgCode);
												parameters.putString(
														"product_id",
														TalsaRen.GAME_ID);
												parameters
														.putString(
																"mac",
																TalsaRen.MAC);
												parameters
														.putString(
																"ip",
																TalsaRenUtil.getLocalIpAddress(context));
												if (TalsaRenUtil.getLocalDeviceId(context)!= null) {
													parameters.putString(
															"udid",
															TalsaRenUtil.getLocalDeviceId(context));
												} else {
													parameters.putString(
															"udid",
															TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
												}
												// udid2 is sent only with this voice request.
												parameters.putString("udid2", TalsaRen.LMGooggleID);
												parameters.putString(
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
												parameters
														.putString(
																"device_model",
																System.getProperties()
																.getProperty(
																		"http.agent"));
												// Each reply code, success or not, is logged and
												// toasted; the send button is not changed here.
												TalsaRen
														.asyncRequest(
																TalsaRen.API_PHONE_LOGIN_SEND_VOICE,
																parameters,
																"POST",0,
																new TalsaRen.IRequestListener() {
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
																		DLog.i(TAG,"code: "+ code+ "\nmessage: "+ message+ "\ndata: "+ data);
																		if (code == 0) {//触发语音验证码成功
																			DLog.i(TAG,message);
																			TalsaRenMyToast.showMessage(context, message);
																		} else if (code == 150){
																			DLog.i(TAG,message);
																			TalsaRenMyToast.showMessage(context, message);
																		} else {
																			DLog.i(TAG,message);
																			TalsaRenMyToast.showMessage(context, message);
																		}
																	}

																	@Override
																	public void onMalformedURLException(
																			MalformedURLException ex) {
																	}
																})
												;
									}
									}
								});
				// 133 and 147 get no cancel button, which leaves OK as the only way to close the
				// alert.
				if(code != 133&&code != 147){
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									// Cancel restores the send button and stops the countdown. For
									// 134 this is where sending is re-enabled, unless the
									// countdown finishes first.
									if(btnSend != null && timer != null){
										btnSend.setSelected(true);
										btnSend.setClickable(true);
										btnSend.setText("发送验证码");
										timer.cancel();										
									}
								}
							});
				}
				// The alert uses showMsg's own context argument, which the runOnUiThread cast
				// requires to be an Activity.
				AlertDialog alert = builder.create();
				alert.show();
			}
		};
		((Activity) context).runOnUiThread(runnable);
	}
}
