/*
 * Shows a reusable dialog for logging in with a phone number using an image code and an SMS code,
 * and sends the requests behind it. TalsaRenLemonLoginCheck fills static view fields, starts a
 * background download of the image code, and wires three buttons. Send requests an SMS code and
 * starts a 60-second resend countdown, OK posts both codes to the login API, and cancel hands the
 * dialog to TalsaRen.TalsaRenHandler for dismissal. Some replies to the send request go to
 * showMsg, which shows an AlertDialog and can request a voice code instead; after a login reply of
 * 0 the flow either asks for real-name authentication or stores the account, closes the other
 * login dialogs and calls the caller's listener. All state is static, so the dialog, timer, phone
 * number and image code are shared across calls, and the context passed in must be an Activity
 * because several steps cast it.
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
 * @Description: 手机账号短信调用接口-登录界面
 */
public class TalsaRenLemonLoginCheck {

	/**
	 * Log tag used by every DLog call in this class.
	 */
	private static final String TAG = "ElteLioLemonLoginCheck";
	/**
	 * Built on the first call and reused; later calls only refresh its view fields, inputs and
	 * listeners.
	 */
	public static Dialog dialogLoginCheck;
	public static EditText edtLoginCheckImg;
	public static EditText edtLoginCheckMsg;
	public static Button btnCancle;
	public static Button btnOK;
	public static Button btnSend;
	public static ImageView ivImg;
	/**
	 * Context from the latest call, kept statically between calls.
	 */
	private static Context context;
	public static TextView tvPhoneNum;
	/**
	 * Phone number from the latest call; the send request and the voice-code request in showMsg
	 * read it from this field.
	 */
	static String mobile = "";
	/**
	 * Trimmed image code captured when send is clicked; the voice-code request in showMsg reuses
	 * it instead of rereading the input.
	 */
	static String imgCode = "";
	/**
	 * Resend countdown created by the send button; the resets below run only when it is non-null,
	 * so before the first send they do nothing.
	 */
	static CountDownTimer timer = null;

	/**
	 * Entry point; mycode, mymessage and mydata are not read until a successful login, where they
	 * are passed straight to lemon_loginListener.
	 */
	public static void TalsaRenLemonLoginCheck(final Context context,
			final String mobile, final String type, final String cardid,
			int mycode, String mymessage, String mydata,
			final TalsaRen.ILemonLoginCenterListener lemon_loginListener) {

		DLog.i(TAG, "into ElteLioLemonLoginCheck...");
		DLog.i(TAG, "into mobile: " + mobile);
		TalsaRenLemonLoginCheck.context = context;
		TalsaRenLemonLoginCheck.mobile = mobile;

		// Style and layout are looked up by name at runtime; if the style name is missing,
		// getIdentifier returns 0 and the dialog uses the default theme, and setCancelable(false)
		// leaves only the buttons or a successful login to close it.
		if (dialogLoginCheck == null) {
			dialogLoginCheck = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
			dialogLoginCheck.setCancelable(false);
			dialogLoginCheck.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_login_check"));
		}

		// Views are looked up on every call; with the dialog reused they resolve to the same
		// views, and the listeners set below replace those from an earlier call.
		edtLoginCheckImg = (EditText) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_imgcode_edt"));
		edtLoginCheckMsg = (EditText) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_msgcode_edt"));
		btnCancle = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_phone_regist_btcancle"));
		btnOK = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_phone_regist_btok"));
		btnSend = (Button) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_msgcode"));
		ivImg = (ImageView) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_imgcode"));
		tvPhoneNum = (TextView) dialogLoginCheck.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_login_check_textview"));
		// Fetches a fresh image code each time the dialog opens; the bitmap reaches ivImg through
		// handler.
		new Thread(runnable).start();
		if (!TextUtils.isEmpty(mobile)) {
			// Masks the middle four digits of an eleven-digit run, e.g. 12345678901 becomes
			// 123****8901; text without such a run is shown unchanged.
			tvPhoneNum.setText(mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
		}
		// Resets the send button and both inputs so a reopened dialog does not keep the previous
		// attempt's text or countdown label.
		btnSend.setSelected(true);
		btnSend.setClickable(true);
		btnSend.setText("发送验证码");
		edtLoginCheckImg.setText("");
		edtLoginCheckMsg.setText("");
		// Showing a dialog on a finishing Activity fails for lack of a valid window, so it is
		// skipped then.
		if(!((Activity)context).isFinishing()) {
			dialogLoginCheck.show();
		}
		
		/**
		 * 点击取消按钮 隐藏验证码界面
		 */
		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The guard keeps a tap after the dialog is gone from posting another dismiss
				// message.
				if (dialogLoginCheck != null && dialogLoginCheck.isShowing()) {
					// The dialog is not closed here; it is handed to TalsaRen.TalsaRenHandler as
					// message 2.
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = dialogLoginCheck;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
				}
				// Stops the countdown so its later ticks no longer relabel the send button.
				if (timer != null) {
					timer.cancel();
				}
			}
		});
		/**
		 * 点击登录
		 */
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks length only: the image code needs at least 4 trimmed characters and the
				// SMS code at least 6, so "12a" fails the first check and no request is sent.
				if (TextUtils.isEmpty(edtLoginCheckImg.getText().toString()
						.trim())
						|| edtLoginCheckImg.getText().toString().trim()
								.length() < 4) {
					TalsaRenMyToast.showMessage(context, "请输入正确的图形验证码");
				} else {

					if (TextUtils.isEmpty(edtLoginCheckMsg.getText()
							.toString().trim())
							|| edtLoginCheckMsg.getText().toString().trim()
									.length() < 6) {
						TalsaRenMyToast.showMessage(context, "请输入正确的短信验证码");
					} else {
						Bundle parameters = new Bundle();
						// User id and safe code are read from TalsaRen globals, so an earlier step
						// must already have set them for this login call.
						parameters.putString("user_id",	TalsaRen.LOGIN_AUTH_USERID);
						parameters.putString("safe_code",TalsaRen.SAFE_CODE);
						parameters.putString("phoneNum", mobile);
						parameters.putString("code", "android1");
						parameters.putString("validn", edtLoginCheckImg.getText().toString().trim());
						parameters.putString("msgcode",edtLoginCheckMsg.getText().toString().trim());
						parameters.putString("product_id",TalsaRen.GAME_ID);
						parameters.putString("mac", TalsaRen.MAC);
						parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
						// The device id falls back to the MAC address when getLocalDeviceId
						// returns null.
						if (TalsaRenUtil.getLocalDeviceId(context) != null) {
							parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
						} else {
							parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
						}
						parameters.putString("union_id", TalsaRen.UNION_ID);
						parameters.putString("child_union_id",TalsaRen.UNION_SUB_ID);
						parameters.putString("game_code",TalsaRen.GAMECODE);
						parameters.putString("sdk_version","3.17.26");
						// The http.agent system property is sent as the device model string.
						parameters.putString("device_model",System.getProperties().getProperty("http.agent"));
						
						// Only an IOException gives the user feedback; malformed URL and
						// file-not-found errors are ignored.
						TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_TWO_LOGIN,
								parameters, "POST", 0,
								new TalsaRen.IRequestListener() {
									
									@Override
									public void onMalformedURLException(MalformedURLException ex) {
									}
									
									@Override
									public void onIOException(IOException ex) {
										TalsaRenMyToast.showMessage(context,
												"网络连接失败，请稍后重试");
									}
									
									@Override
									public void onFileNotFoundException(FileNotFoundException ex) {
									}

									@Override
									public void onComplete(int code,String message, String data) {
										DLog.i(TAG, "code: " + code+ " message: " + message+ " data: " + data);
										// The server's message is toasted for every reply code,
										// success included.
										TalsaRenMyToast.showMessage(
												context, message);
										// Any code other than 0 stops after the toast, leaving the
										// dialog open for another attempt.
										if (code == 0) {
											if (dialogLoginCheck != null	&& dialogLoginCheck.isShowing()) {
												Message msg = new Message();
												msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg.obj = dialogLoginCheck;
												TalsaRen.TalsaRenHandler.sendMessage(msg);
												// 未实名时进入实名认证
												if(TalsaRen.LOGIN_AUTH_REALNAME!=1&&QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
													DLog.i(TAG,"TalsaRenLemonrealname");
													Message msg4 = new Message();
													msg4.what = TalsaRenHandlerMessageNum.RealName;
													msg4.obj = type+"@"+cardid;
													TalsaRen.TalsaRenHandler.sendMessage(msg4);
												} else {
													// 发断点
													TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
													// The login event needs a user id; a register event
													// is also sent when LOGIN_AUTH_ISREGISTER is "1".
													if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
														ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
													}
													if (TalsaRen.LOGIN_AUTH_ISREGISTER!= null	&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
														if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
															ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
														}
													}
													// Chooses which earlier login dialog to close: with
													// no stored accounts the login center dialog,
													// otherwise the twice dialog.
													int lemonCount = TalsaRen.db.count_lemonaccount();
													if (lemonCount == 0) {
														Message msg1 = new Message();
														msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
														msg1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
														TalsaRen.TalsaRenHandler.sendMessage(msg1);
													} else if (lemonCount != 0) {
														Message msg2 = new Message();
														msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
														msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
														TalsaRen.TalsaRenHandler.sendMessage(msg2);

													}
													// The phone registration dialog is dismissed only if
													// it was ever created.
													if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null) {
														Message msg3 = new Message();
														msg3.what = TalsaRenHandlerMessageNum.dialogDismiss;
														msg3.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
														TalsaRen.TalsaRenHandler.sendMessage(msg3);
													}

													Message noticeMsg = new Message();
													noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
													noticeMsg.obj = context;
													TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
													
													// 插入或更新数据库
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
													
													// The second table gets the same values: inserted
													// when it is empty, otherwise updated.
													int twiceCount = TalsaRen.db.count_lemonaccountTwice();
													if (twiceCount == 0) {
														TalsaRen.db.insert_lemonaccount_pwdTwice(
																	type, TalsaRenAdstrack.show_name, cardid,
																	TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
													} else {
														// 有则更新TwO数据
														TalsaRen.db.updateLemonDataTwice(
																	type, TalsaRenAdstrack.show_name, cardid,
																	TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
													}
													// The listener gets the values passed into
													// TalsaRenLemonLoginCheck, not the code, message
													// and data of this login response.
													lemon_loginListener.onComplete(type,
															mycode, mymessage, mydata);
												}
											}
											// After a login reply of 0 the countdown is stopped
											// and the button restored through runOnUiThread, so
											// the view change happens on the UI thread whichever
											// thread delivers the reply.
											if (timer != null) {
												Runnable runnable = new Runnable() {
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
										}
									}
								});
					}
				}

			}
		});
		/**
		 * 点击发送
		 */
		btnSend.setOnClickListener(new View.OnClickListener() {// 重新发送

			@Override
			public void onClick(View v) {
				// An empty image code blocks sending; unlike the login check, no minimum length is
				// required here.
				if (edtLoginCheckImg != null) {
					imgCode = edtLoginCheckImg.getText().toString().trim();
					if (TextUtils.isEmpty(imgCode)) {
						DLog.i(TAG,"图形验证码不正确");
						TalsaRenMyToast.showMessage(context,"请输入正确的图形验证码");
						return;
					}
				}
				
				// Disabling the button before the request blocks a second send until the countdown
				// ends or a reply resets it.
				btnSend.setSelected(false);
				btnSend.setClickable(false);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						// Created on the UI thread, where CountDownTimer has a Looper; it ticks
						// each second for 60 seconds, and integer division turns about 59000 ms
						// left into the label 59.
						timer = new CountDownTimer(60 * 1000, 1000) {
							@Override
							public void onTick(long millisUntilFinished) {
								btnSend.setText(millisUntilFinished / 1000
										+ "s后重发");
							}

							@Override
							public void onFinish() {
								// Restores the send button when the 60 seconds run out.
								btnSend.setSelected(true);
								btnSend.setClickable(true);
								btnSend.setText("发送验证码");
							}
						};
						timer.start();
					}
				};
				((Activity) context).runOnUiThread(runnable);
				// Unlike the login request, this one carries no user id or safe code.
				Bundle parameters = new Bundle();
				parameters.putString("phoneNum", mobile);
				parameters.putString("product_id",TalsaRen.GAME_ID);
				parameters.putString("code", "android1");
				parameters.putString("validn", imgCode);
				parameters.putString("mac", TalsaRen.MAC);
				parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
				if (TalsaRenUtil.getLocalDeviceId(context) != null) {
					parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
				} else {
					parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
				}
				parameters.putString("union_id", TalsaRen.UNION_ID);
				parameters.putString("child_union_id",TalsaRen.UNION_SUB_ID);
				parameters.putString("game_code",TalsaRen.GAMECODE);
				parameters.putString("sdk_version","3.17.26");
				parameters.putString("device_model",System.getProperties().getProperty("http.agent"));

				// 点击发送按钮
				TalsaRen.asyncRequest(
						TalsaRen.API_PHONE_LOGIN_SEND,parameters, "POST", 0,
						new TalsaRen.IRequestListener() {
							
							@Override
							public void onMalformedURLException(MalformedURLException ex) {
							}
							
							@Override
							public void onIOException(IOException ex) {
							}
							
							@Override
							public void onFileNotFoundException(FileNotFoundException ex) {
							}

							@Override
							public void onComplete(int code,String message, String data) {
								DLog.i(TAG,"code: " + code + "\nmessage: "+ message + "\ndata: " + data);
								// These four codes only toast the message and leave the countdown
								// running; 1011 also stops the countdown and re-enables sending.
								if (code == -1)
								{
									TalsaRenMyToast.showMessage(context,message);
								} else if (code == 109)
								{
									TalsaRenMyToast.showMessage(context,message);
								} else if (code == 1013)
								{
									TalsaRenMyToast.showMessage(context,message);
								} else if (code == 232)
								{
									TalsaRenMyToast.showMessage(context,message);
								} else if (code == 1011)
								{
									Runnable runnable = new Runnable() {
										@Override
										public void run() {
											if (btnSend != null && timer != null) {
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
												timer.cancel();
											}
										}
									};
									((Activity) context).runOnUiThread(runnable);
									TalsaRenMyToast.showMessage(context,message);
								}
								// Everything below needs a non-empty data string; with empty data,
								// even code 0 shows no success toast here.
								if (!TextUtils.isEmpty(data)) {
									try {
										JSONObject jsonObject_Send = new JSONObject(data);
										// optString returns an empty string for a missing key, so
										// absent fields clear the globals instead of keeping older
										// values.
										String phone = jsonObject_Send.optString("phone");
										String content = jsonObject_Send.optString("content");
										// 加入到全局变量
										TalsaRen.PHONE_LOGIN_SEND_NUM = phone;
										TalsaRen.PHONE_LOGIN_SEND_CONTENT = content;
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Code 133 opens the dialog only with a non-empty message,
									// otherwise it falls through to the final toast; code 134
									// opens it even with an empty message.
									if (code == 0)
									{
										DLog.i(TAG,"验证码发送成功！");
										// 提示发送成功
										TalsaRenMyToast.showMessage(context,message);
									} else if (code == 133 && !TextUtils.isEmpty(message))
									{
										DLog.i(TAG,"进入code=133");
										showMsg(message,code,context);
									} else if (code == 134)
									{
										DLog.i(TAG,"进入code=134");
										showMsg(message,code,context);
									} else if (code == 150) {
										TalsaRenMyToast.showMessage(context,message);
									} else if (code == 333) {
										// 333 stops the countdown here before showMsg offers the
										// voice code.
										DLog.i(TAG,"手机账号验证码登录界面 ,【验证码】code333");
										// 设置验证码可再次点击发送
										Runnable runnable = new Runnable() {
											public void run() {
												if (btnSend != null && timer != null) {
													btnSend.setSelected(true);
													btnSend.setClickable(true);
													btnSend.setText("发送验证码");
													timer.cancel();
												}
											}
										};
										((Activity) context).runOnUiThread(runnable);
										showMsg(message,code,context);
									} else {
										TalsaRenMyToast.showMessage(
												context, message);
									}
								}
							}
						});
			}
		});
		// Tapping the image fetches a new image code on a background thread.
		ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(runnable).start();
			}
		});
	}

	/**
	 * Bound to the main looper so the bitmap from the download thread is set on ivImg on the UI
	 * thread; a message with a null bitmap, as after a failed download, is ignored.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1 && msg.obj != null) {
				if (ivImg != null) {
					ivImg.setImageBitmap((Bitmap) msg.obj);
				}
			}
		}
	};

	/**
	 * One runnable serves every fetch; the current time in milliseconds is appended to
	 * TalsaRen.VALIDN so each request has a different URL.
	 */
	static Runnable runnable = new Runnable() {
		@Override
		public void run() {
			URL fileUrl = null;
			Bitmap bitmap = null;
			try {
				fileUrl = new URL(TalsaRen.VALIDN + System.currentTimeMillis());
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
				// decodeStream gives null when the stream is not a decodable image, and that null
				// is passed on.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The message is sent even after an IOException, with a null bitmap, so handler leaves
			// the current image in place.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	};
	
	// 在界面线程弹出提示框，按返回码处理确定和取消
	public static void showMsg(final String message, final int code,final Context context) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// For every code but 134 the countdown stops and sending is re-enabled before the
				// dialog appears; with 134 it keeps running unless cancel is pressed.
				if (code != 134) {
					if (btnSend != null && timer != null) {
						btnSend.setSelected(true);
						btnSend.setClickable(true);
						btnSend.setText("发送验证码");
						timer.cancel();
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// Not cancelable, so the user must choose a button.
				builder.setMessage(message).setCancelable(false)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										// 133 and 147 only reset the send button; 134 and 333
										// request a voice code using the stored mobile and
										// imgCode.
										if (code == 133 || code == 147) {
											if (btnSend != null && timer != null) {
												btnSend.setSelected(true);
												btnSend.setClickable(true);
												btnSend.setText("发送验证码");
												timer.cancel();
											}
										} else if (code == 134 || code == 333) {
											TalsaRenMyToast.showMessage(context,"等待接听语音验证码");
											// 发送语音验证码
											Bundle parameters = new Bundle();
											parameters.putString("phoneNum", mobile);
											parameters.putString("code", "android1");
											parameters.putString("validn", imgCode);
											parameters.putString("product_id",TalsaRen.GAME_ID);
											parameters.putString("mac", TalsaRen.MAC);
											parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
											if (TalsaRenUtil.getLocalDeviceId(context) != null) {
												parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
											} else {
												parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
											}
											// Only the voice-code request adds udid2.
											parameters.putString("udid2",TalsaRen.LMGooggleID);

											parameters.putString("union_id",TalsaRen.UNION_ID);
											parameters.putString("child_union_id",TalsaRen.UNION_SUB_ID);
											parameters.putString("game_code",TalsaRen.GAMECODE);
											parameters.putString("sdk_version","3.17.26");
											parameters.putString("device_model",System.getProperties().getProperty("http.agent"));
											TalsaRen.asyncRequest(
													TalsaRen.API_PHONE_LOGIN_SEND_VOICE,
													parameters, "POST", 0,
													new TalsaRen.IRequestListener() {
														
														@Override
														public void onMalformedURLException(MalformedURLException ex) {
														}
														
														@Override
														public void onIOException(IOException ex) {
														}
														
														@Override
														public void onFileNotFoundException(FileNotFoundException ex) {
														}

														@Override
														public void onComplete(int code,String message, String data) {
															DLog.i(TAG,"code: " + code + "\nmessage: "+ message + "\ndata: " + data);
															// Every reply code has its message logged and
															// toasted the same way.
															if (code == 0) {
																DLog.i(TAG, message);
																TalsaRenMyToast.showMessage(context, message);
															} else if (code == 150) {
																DLog.i(TAG, message);
																TalsaRenMyToast.showMessage(context, message);
															} else {
																DLog.i(TAG, message);
																TalsaRenMyToast.showMessage(context, message);
															}
														}
													});
										}
									}
								});
				// 133 and 147 show only the confirm button; other codes also get a cancel that
				// restores the send button.
				if (code != 133 && code != 147) {
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (btnSend != null
											&& timer != null) {
										btnSend.setSelected(true);
										btnSend.setClickable(true);
										btnSend.setText("发送验证码");
										timer.cancel();
									}
								}
							});
				}
				AlertDialog alert = builder.create();
				alert.show();
			}
		};
		((Activity) context).runOnUiThread(runnable);
	}
}
