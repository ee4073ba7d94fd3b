/*
 * Builds and shows a reusable modal dialog where the user enters an account name and a password
 * twice, then either registers a new account or binds those credentials to a device-based account,
 * depending on the type argument. Both paths send POST requests through asyncRequest. On success
 * they store the returned user id, sign and raw data in TalsaRen's static login fields, save the
 * credentials through db, and report the outcome to the ILemonLoginCenterListener as a type string
 * plus a code. The dialog and its three text fields are static and shared, so each call rebuilds
 * the content and rebinds them, and dismissal is routed through TalsaRenHandler as a dialogDismiss
 * message. Network failures map to codes -2, -3 and -4, and parse or activation failures map to
 * -1.
 */
package com.quavoto.authorization;

import static android.text.TextUtils.isEmpty;
import static com.talsaren.android.TalsaRen.ActionNameRegist;
import static com.talsaren.android.TalsaRen.GAMECODE;
import static com.talsaren.android.TalsaRen.GAME_ID;
import static com.talsaren.android.TalsaRen.LMGooggleID;
import static com.talsaren.android.TalsaRen.LOGIN_AUTH_ISCANPROMOTION;
import static com.talsaren.android.TalsaRen.LOGIN_AUTH_ISREGISTER;
import static com.talsaren.android.TalsaRen.LOGIN_AUTH_MOBILE;
import static com.talsaren.android.TalsaRen.LOGIN_AUTH_USERID;
import static com.talsaren.android.TalsaRen.TalsaRenHandler;
import static com.talsaren.android.TalsaRen.UNION_ID;
import static com.talsaren.android.TalsaRen.UNION_SUB_ID;
import static com.talsaren.android.TalsaRen.asyncRequest;
import static com.talsaren.android.TalsaRen.db;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRen.IInitCallbackListener;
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
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Holds only static members, so every call shares one dialog and one set of input fields; two
 * overlapping calls would overwrite each other's views.
 */
public class TalsaRenLemonBindAccount {


	private static final  String TAG ="ElteLioLemonLoginCenterBindaccount";
	/**
	 * Created lazily on the first call and reused afterwards; the handler receives it as the
	 * message object whenever the dialog must be dismissed.
	 */
	public static Dialog dialogBindAccount;
	/**
	 * Reassigned on every call from the freshly set content view, so click handlers always read
	 * the fields of the latest call.
	 */
	static EditText edtRegistAccount;
	static EditText edtRegistPassword;
	static EditText edtRegistRePassword;
	/**
	 * The context is cast to Activity further down, so it must be one. Only the "regist" and
	 * "bind" values of type lead to a request; any other non-null value passes validation and
	 * sends nothing. A null type throws NullPointerException, because switching on a null String
	 * does.
	 */
	public static void TalsaRenLemonBindAccount(final Context context,
			final ILemonLoginCenterListener lemonloginCenterListener,String token,final String type
			){
		Log.i("sdk", "into-TalsaRenLemonBindAccount");

		// The theme is looked up by name in the app's own package, and only the context of the
		// first call is used to build the dialog; later calls keep that instance.
		if (dialogBindAccount == null ) {
			dialogBindAccount = new Dialog(context, context.getResources()
					.getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		}
		dialogBindAccount.setCancelable(false);
		// Replacing the content view on each call gives new view objects, so the lookups and
		// listeners below always apply to the current layout.
		dialogBindAccount.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,
				"com_talsaren_skinlayout_bind"));
		edtRegistAccount = (EditText) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonregistaccount"));
		edtRegistPassword =  (EditText) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonregistpassword"));
		edtRegistRePassword = (EditText) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonregistrepassword"));
		Button registsubmit = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonregistsubmit"));
		ImageButton lemonregistback = (ImageButton) dialogBindAccount.findViewById(
				TalsaRenRhelperUtil.getIdResIDByName(context,"lemonregistback"));
		Button btnForgetPwd = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonforgetpwd"));
		ImageView logo = (ImageView) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));
		final Button btnsinaweibofacebookLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonsinaweibofacebooklogin"));
		final Button btnqqLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonqqweibogooglelogin"));
		final Button btnwechatLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemontwitterlogin"));
		final Button btnjdLogin = (Button) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"lemonjdlogin"));

		LinearLayout btnsinalinearlayout = (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"com_talsaren_ll_sina"));
		LinearLayout btnwechatlinearlayout = (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"com_talsaren_ll_wechat"));
		LinearLayout btnqqlinearlayout = (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"com_talsaren_ll_qq"));
		LinearLayout btnjdlinearlayout = (LinearLayout) dialogBindAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
				"com_talsaren_ll_jd"));
		// Each forbidden flag equal to "1" hides that provider's login row; any other value leaves
		// it visible. The flag is the receiver of equals, so it must not be null.
		if (TalsaRenAdstrack.sina_is_forbidden.equals("1")) {
			btnsinalinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.qq_is_forbidden.equals("1")){
			btnqqlinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.wechat_is_forbidden.equals("1")){
			btnwechatlinearlayout.setVisibility(View.GONE);
		}
		if (TalsaRenAdstrack.jd_is_forbidden.equals("1")){
			btnjdlinearlayout.setVisibility(View.GONE);
		}

		// Button text and hints are resolved by key through TalsaRenGetStringFromResource rather
		// than from fixed strings.
		registsubmit.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_regist_submit"));
		edtRegistAccount.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_name"));
		edtRegistPassword.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_pwd"));
		edtRegistRePassword.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_repwd"));

		// Hints use a lighter grey, rgb 143,143,143, than the typed text, rgb 51,51,51.
		edtRegistAccount.setHintTextColor(Color.rgb(143,143,143));
		edtRegistPassword.setHintTextColor(Color.rgb(143,143,143));
		edtRegistRePassword.setHintTextColor(Color.rgb(143,143,143));
		edtRegistAccount.setTextColor(Color.rgb(51,51,51));
		edtRegistPassword.setTextColor(Color.rgb(51,51,51));
		edtRegistRePassword.setTextColor(Color.rgb(51,51,51));
		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context,logo);

			// Backgrounds are resolved by drawable name at runtime, so a missing name in the host
			// app's resources yields whatever id the helper returns for it.
			registsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_regist_selector"));
			logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
			btnsinaweibofacebookLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));

		// Showing a dialog on a finishing activity is skipped, but the listeners below are still
		// attached.
		if (!((Activity) context).isFinishing()) {
			dialogBindAccount.show();
		}

		// Opens the password-recovery activity on top and leaves this dialog as it is.
		btnForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_FINDPWD_CLICK");
				Intent intent = new Intent(context, TalsaRenLemonMissPasswordObject.class);
				(context).startActivity(intent);
			}
		});


			// Each provider button logs a breakpoint event and then hands control to its provider
			// helper in "login" mode with the same listener, so that helper reports the result
			// instead of this class.
			btnsinaweibofacebookLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
					TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login",lemonloginCenterListener);
				}
			});

			btnqqLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
					TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login",lemonloginCenterListener);
				}
			});

			btnwechatLogin.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
					TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context, "login",lemonloginCenterListener);
				}
			});
		btnjdLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
				// The JD helper takes no mode argument, unlike the other three.
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context,lemonloginCenterListener);
			}
		});


		// Going back dismisses this dialog through the handler and reopens an earlier screen
		// chosen by the number of saved accounts.
		lemonregistback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogBindAccount;
				TalsaRenHandler.sendMessage(msg);
				int accountCount = db.count_lemonaccount();
				// With zero saved accounts, the first login-center dialog is shown. Any other
				// count shows the second dialog, and only when that field is not null.
				if (accountCount == 0) {
					TalsaRenLemonLoginCenter.dialogLoginCenter.show();
				}else if (accountCount != 0) {
					if (TalsaRenLemonLoginCenterTwice.dialog != null){
						TalsaRenLemonLoginCenterTwice.dialog.show();
					}
				}
			}
		});

		registsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The progress dialog starts before validation, so each early return below must
				// stop it or it would stay on screen.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST_CLICK");
				TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);

				// Values are trimmed, so an input of only spaces counts as empty, and " pw "
				// matches "pw".
				final String username = edtRegistAccount.getText().toString().trim();
				final String userpwd = edtRegistPassword.getText().toString().trim();
				final String reuserpwd = edtRegistRePassword.getText().toString().trim();
				// All three fields are required. For example, password "abc" with repeat "abd"
				// passes this check and is rejected by the next one.
				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(userpwd) || TextUtils.isEmpty(reuserpwd)) {
					TalsaRenMyToast.showMessage(context,TalsaRenGetStringFromResource.getInstance()
							.TalsaRenGetStringFromArray(context, "talsaren_name_is_null"));
					TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					return;
				}else if (!userpwd.equals(reuserpwd)) {
					TalsaRenMyToast.showMessage(context,TalsaRenGetStringFromResource.getInstance()
							.TalsaRenGetStringFromArray(context, "talsaren_pwd_isnot_same"));
					TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					return;
				}else {
					switch (type) {
						case "regist":
							// Registration path: a single request carries the credentials plus
							// device and game identifiers.
							TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
							Bundle parameters_regist = new Bundle();
							parameters_regist.putString("username", username);
							parameters_regist.putString("password", userpwd);
							// The udid is the device id when getLocalDeviceId returns non-null;
							// otherwise the MAC address from TalsaRenDeviceMessageUtil is used.
							// The bind path uses the same fallback.
							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								parameters_regist.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
							}else {
								parameters_regist.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
							}
							parameters_regist.putString("udid2", LMGooggleID);
							parameters_regist.putString("product_id", GAME_ID);
							parameters_regist.putString("mac", TalsaRen.MAC);
							parameters_regist.putString("union_id", UNION_ID);
							parameters_regist.putString("child_union_id", UNION_SUB_ID);
							parameters_regist.putString("game_code", TalsaRen.GAMECODE);
							// The same version string is sent under a different key in each
							// request: "v" here, "clientVersion" and "sdk_version" in the bind
							// requests.
							parameters_regist.putString("v", "3.17.26");
							// The device model is taken from the http.agent system property, the
							// platform's default HTTP user agent.
							parameters_regist.putString("device_model", System.getProperties().getProperty("http.agent"));
							asyncRequest(TalsaRen.API_REGIST_URL, parameters_regist, "POST", 1, new IRequestListener() {

								@Override
								public void onComplete(final int code, final String message, final String data) {
									// A non-zero code only shows the server message. It skips
									// parsing and saving but still reaches the promotion or
									// activation step below, which forwards that code.
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									if (code != 0) {
										TalsaRenMyToast.showMessage(context,message);
									}

									if (code == 0) {

										// The successful registration is reported to ad tracking
										// under ActionNameRegist; the callback only logs the
										// result.
										TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID,ActionNameRegist,new IInitCallbackListener() {

											@Override
											public void onComplete(int code, String msg) {
												DLog.i(TAG, "注册unionconfig：code="+code+";msg:"+msg);
											}
										});
										Message msg = new Message();
										msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg.obj = dialogBindAccount;
										TalsaRenHandler.sendMessage(msg);

										//开启18秒延时消息发送
										Message purchaseMsg = new Message();
										purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
										TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18*1000);
										DLog.i(TAG,"开始发送18秒延迟消息。。。");

										try {
											// user_id and sign are required: getString throws when
											// either is missing, which lands in the catch below.
											// isCanPromotion and is_regster are optional, and
											// optString returns "" when they are absent.
											JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
											String userid = jsonObject.getString("user_id");
											String token = jsonObject.getString("sign");
											String isCanPromotion = jsonObject.optString("isCanPromotion");
											String is_regster = jsonObject.optString("is_regster");
											// These static fields are what the tracking calls, the
											// promotion screen and other code read after this
											// point.
											TalsaRen.LOGIN_AUTH_USERID = userid;
											TalsaRen.LOGIN_AUTH_TOKEN = token;
											TalsaRen.LOGIN_AUTH_DATA = data;
											TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
											TalsaRen.LOGIN_AUTH_ISCANPROMOTION = isCanPromotion;
											TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
											TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");

											// LOGIN_AUTH_USERID is the static field just assigned,
											// so both tracking calls run only when the server
											// returned a non-empty user id.
											if(!isEmpty(LOGIN_AUTH_USERID)) {
												ITrackingIO.getInstance(context).setLoginSuccessBusiness(LOGIN_AUTH_USERID);
											}
											if (!isEmpty(LOGIN_AUTH_USERID))
												ITrackingIO.getInstance(context).setRegisterWithAccountID(LOGIN_AUTH_USERID);

											// The credentials go to the main account table by user
											// id, inserted when the id is absent and updated
											// otherwise. The second table is inserted into only
											// when it is empty and is updated otherwise.
											if (db.lacksLemonUserid(userid)) {
												db.insert_lemonaccount_pwd("lemon", username, username, userpwd, userid);
											}else if (!db.lacksLemonUserid(userid)) {
												db.updateLemonData("lemon", username, username, userpwd, userid);
											}
											int twiceCount = db.count_lemonaccountTwice();
											if (twiceCount == 0) {
												db.insert_lemonaccount_pwdTwice("lemon", username, username, userpwd, userid);
											}else{
												db.updateLemonDataTwice("lemon", username, username, userpwd, userid);
											}

										} catch (Exception ex) {
											// A parse or storage failure reports -1 with the
											// server message and data, then returns, so the
											// promotion or activation step and the show_name
											// update are skipped.
											TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
											DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
											lemonloginCenterListener.onComplete("regist", -1, message, data);
											return;
										}

										// Reached only after a successful parse and save.
										TalsaRenAdstrack.show_name = username;
									}

									// A promotion flag of "1" opens the promotion screen on the UI
									// thread, since this callback may run off it. The listener and
									// the original results are passed on, and it is not called
									// here.
									if (LOGIN_AUTH_ISCANPROMOTION != null && LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
										DLog.i(TAG,"弹出推广员界面.....");

										((Activity)context).runOnUiThread(new Runnable() {
											public void run() {
												TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"regist",code,message,data,lemonloginCenterListener);
											}
										});

									}else {
										// Without promotion, the activation check decides the
										// final code. An Acode of 0 forwards the server code
										// unchanged; any other Acode becomes -1. For example,
										// server code 0 with Acode 3 gives ("regist", -1, message,
										// data).
										TalsaRenCheckActivated.TalsaRenCheckActivated(data, new ILemonRegCodeListener() {

											@Override
											public void oncomplete(int Acode, String msg) {
												if (Acode == 0) {
													lemonloginCenterListener.onComplete("regist", code, message, data);
												}else {
													lemonloginCenterListener.onComplete("regist", -1, message,data);
												}
											}
										});
									}
								}

								@Override
								public void onIOException(IOException ex) {
									// Transport failures report empty data with fixed codes: -2
									// for IO errors, -3 for file-not-found and -4 for a malformed
									// URL.
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("regist", -2, ex.getMessage(),"");

								}

								@Override
								public void onFileNotFoundException(FileNotFoundException ex) {
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("regist", -3, ex.getMessage(),"");

								}

								@Override
								public void onMalformedURLException(MalformedURLException ex) {
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("regist", -4, ex.getMessage(),"");
								}

							});

							break;
						// Binding takes two chained requests. The first sends the device identity
						// with an md5 sign, and the sign it returns authenticates the second
						// request, which carries the username and password.
						case "bind":
							Bundle  parameters = new Bundle();
							String mob_id = "";
							DLog.i("ElteLioLemonLoginCenterBindaccount", "BIND-SDK_FASTLOGIN_MODE=" + QuavoToMode.SDK_FASTLOGIN_MODE);
							// In fast-login mode the mob_id comes from the stored fastlogin_id
							// column; when several rows exist, the last one read wins.
							if (QuavoToMode.SDK_FASTLOGIN_MODE) {
								String db_type = null;
								String db_pwd = null;
								String db_userid= null;
								Cursor fast_login_cursor = null;
								try {
									// The cursor is closed in finally whether or not reading
									// fails. Exceptions go to TalsaRenExceptionUtil.handle and
									// leave db_userid at its last read value, or null if none was
									// read.
									fast_login_cursor = db.select_lemonaccount_Cursor_fast();
									DLog.i(TAG,"fast_login_cursor="+fast_login_cursor.getCount());
									for (int i = 0; i < fast_login_cursor.getCount(); i++) {
										if (fast_login_cursor != null) {
											while (fast_login_cursor.moveToNext()) {
												int nameColumnIndex_type = fast_login_cursor.getColumnIndex("type");
												int nameColumnIndex_userid = fast_login_cursor.getColumnIndex("fastlogin_id");
												db_type = fast_login_cursor.getString(nameColumnIndex_type);
												db_userid = fast_login_cursor.getString(nameColumnIndex_userid);
												DLog.i(TAG,"get fast_login_id="+db_userid);
											}
										}
									}
								} catch (Exception e) {
									TalsaRenExceptionUtil.handle(e);
								} finally {
									if (fast_login_cursor != null) {
										fast_login_cursor.close();
									}
								}
								DLog.i(TAG,"db_userid="+db_userid);
								parameters.putString("mob_id", db_userid);
								parameters.putString("expand_mark", "longtu");
								// The sign is md5 of mob_id, then GAMECODE, then KEY, joined as
								// one string; for mob_id "abc" and GAMECODE "g1" the input is
								// "abcg1" followed by KEY. A null db_userid is concatenated as the
								// text "null".
								parameters.putString("sign", TalsaRenUtil.md5(db_userid + TalsaRen.GAMECODE + TalsaRen.KEY));
							}else {
								// Outside fast-login mode the mob_id is the device id, falling
								// back to the MAC address, and the sign is built from whichever
								// value was chosen.
								if (TalsaRenUtil.getLocalDeviceId(context) != null){
									mob_id = TalsaRenUtil.getLocalDeviceId(context);
									parameters.putString("mob_id", TalsaRenUtil.getLocalDeviceId(context));
									parameters.putString("sign", TalsaRenUtil.md5(mob_id + TalsaRen.GAMECODE + TalsaRen.KEY));
								}else {
									mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
									parameters.putString("mob_id", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
									parameters.putString("sign", TalsaRenUtil.md5(mob_id + TalsaRen.GAMECODE + TalsaRen.KEY));
								}
							}
							// These identifiers are sent whatever the mode; the udid uses the same
							// device-id-or-MAC fallback as in registration.
							parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
							}else {
								parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
							}
							parameters.putString("udid2", LMGooggleID);
					    	parameters.putString("mac", TalsaRen.MAC);
							parameters.putString("product_id", GAME_ID);
							parameters.putString("union_id", UNION_ID);
							parameters.putString("child_union_id", UNION_SUB_ID);
							parameters.putString("game_code", GAMECODE);
					    	parameters.putString("clientVersion", "3.17.26");
							parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
							parameters.putString("safe_code",TalsaRen.SAFE_CODE);


							// Unlike the bind request below, which passes 0, this call passes 1 as
							// the fourth argument, as registration does.
							asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1,new IRequestListener() {

								@Override
								public void onComplete(int code, String message, String data) {
									// The first response's code is not checked. Success depends
									// only on the data containing user_id and sign, and if either
									// is missing, the outer catch shows the message without
									// calling the listener.
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									try {
										JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
										// Read only so that a missing user_id throws before the
										// bind request is built.
										jsonObject.getString("user_id");
										String token = jsonObject.getString("sign");
										String mob_id = "";
										// bind the entered username and password using the returned sign
										Bundle bind_parameters = new Bundle();
										bind_parameters.putString("username", username);
										bind_parameters.putString("password", userpwd);
										DLog.i(TAG, "BIND-SDK_FASTLOGIN_MODE=" + QuavoToMode.SDK_FASTLOGIN_MODE);
										// Fast-login mode repeats the stored fastlogin_id lookup
										// so that this request carries the same mob_id as the
										// first one.
										if (QuavoToMode.SDK_FASTLOGIN_MODE) {
											String db_type = null;
											String db_pwd = null;
											String db_userid = null;
											Cursor fast_login_cursor = null;
											try {
												fast_login_cursor = db.select_lemonaccount_Cursor_fast();
												DLog.i(TAG,"fast_login_cursor="+fast_login_cursor.getCount());
												for (int i = 0; i < fast_login_cursor.getCount(); i++) {
													if (fast_login_cursor != null) {
														while (fast_login_cursor.moveToNext()) {
															int nameColumnIndex_type = fast_login_cursor.getColumnIndex("type");
															int nameColumnIndex_userid = fast_login_cursor.getColumnIndex("fastlogin_id");
															db_type = fast_login_cursor.getString(nameColumnIndex_type);
															db_userid = fast_login_cursor.getString(nameColumnIndex_userid);
															DLog.i(TAG,"get fast_login_id="+db_userid);
														}
													}
												}
											} catch (Exception e) {
												TalsaRenExceptionUtil.handle(e);
											} finally {
												if (fast_login_cursor != null) {
													fast_login_cursor.close();
												}
											}
											DLog.i(TAG,"db_userid="+db_userid);
											bind_parameters.putString("mac", TalsaRen.MAC);
											bind_parameters.putString("mob_id", db_userid);
											bind_parameters.putString("expand_mark", "longtu");
										}else if (TalsaRenUtil.getLocalDeviceId(context) != null) {
											mob_id = TalsaRenUtil.getLocalDeviceId(context);
											bind_parameters.putString("mob_id", TalsaRenUtil.getLocalDeviceId(context));
										}else {
											mob_id = TalsaRenUtil.getLocalMacAddress(context);
											bind_parameters.putString("mob_id", TalsaRenUtil.getLocalMacAddress(context));
										}
										if (TalsaRenUtil.getLocalDeviceId(context) != null) {
											mob_id = TalsaRenUtil.getLocalDeviceId(context);
											bind_parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
										}else {
											mob_id = TalsaRenUtil.getLocalMacAddress(context);
											bind_parameters.putString("udid", TalsaRenUtil.getLocalMacAddress(context));
										}
										// The sign returned by the first request, not a locally
										// computed hash, authenticates the bind.
										bind_parameters.putString("sign", token);
										bind_parameters.putString("product_id", GAME_ID);
										bind_parameters.putString("union_id", UNION_ID);
										bind_parameters.putString("child_union_id", UNION_SUB_ID);
										bind_parameters.putString("game_code", GAMECODE);
										bind_parameters.putString("sdk_version", "3.17.26");
										bind_parameters.putString("mac", TalsaRen.MAC);
										bind_parameters.putString("safe_code", TalsaRen.SAFE_CODE);
										asyncRequest(TalsaRen.BIND_ACCOUNT, bind_parameters, "POST", 0, new IRequestListener() {

											@Override
											public void onComplete(int code, String message, String data) {
												// A code of 0 dismisses the dialog, posts the notice
												// message with the context and starts the delayed
												// purchase timer. Any other code only shows the
												// server message and leaves the dialog open.
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												// Starts at -1 so that a failed parse can never
												// select the two-step confirmation branch.
												int twoConfirm = -1;
												if (code == 0) {
													Message msg = new Message();
													msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
													msg.obj = dialogBindAccount;
													TalsaRenHandler.sendMessage(msg);

													Message message_after_bind = new Message();
													message_after_bind.what = TalsaRenHandlerMessageNum.NoticeShow;
													message_after_bind.obj = context;
													TalsaRenHandler.sendMessage(message_after_bind);

													//开启18秒延时消息发送
													Message purchaseMsg = new Message();
													purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
													TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18*1000);
													DLog.i(TAG,"开始发送18秒延迟消息。。。");
												}else {
													TalsaRenMyToast.showMessage(context, message);
												}
												// The response is parsed whatever the code. A
												// failure here is only logged, and the flow
												// continues with the login fields left as they were.
												try {
													JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
													String userid = jsonObject.getString("user_id");
													String token = jsonObject.getString("sign");
													String isCanPromotion = jsonObject.optString("isCanPromotion");
													String is_regster = jsonObject.optString("is_regster");
													TalsaRen.LOGIN_AUTH_USERID = userid;
													TalsaRen.LOGIN_AUTH_TOKEN = token;
													TalsaRen.LOGIN_AUTH_DATA = data;
													TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
													TalsaRenAdstrack.show_name = username;
													TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
													// optInt returns 0 when twoConfirm is absent, so
													// only an explicit 1 triggers the phone check.
													twoConfirm = jsonObject.optInt("twoConfirm");
													TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
													DLog.i(TAG,"twoConfirm: "+twoConfirm+" mobile: "+LOGIN_AUTH_MOBILE);
													// The credentials are saved the same way as after
													// registration, but here a successful parse is
													// enough, even with a non-zero code.
													if (db.lacksLemonUserid(userid)) {
														db.insert_lemonaccount_pwd("lemon", username, username, userpwd, userid);
													}else if (!db.lacksLemonUserid(userid)) {
														db.updateLemonData("lemon", username, username, userpwd, userid);
													}
													int twiceCount = db.count_lemonaccountTwice();
													if (twiceCount == 0) {
														db.insert_lemonaccount_pwdTwice("lemon", username, username, userpwd, userid);
													}else{
														db.updateLemonDataTwice("lemon", username, username, userpwd, userid);
													}

												} catch (Exception ex) {
													TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
													DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
												}

												TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
												// The login is always reported when a user id is
												// known, and the registration event only when the
												// server marks this as a new registration with "1".
												if(!isEmpty(LOGIN_AUTH_USERID)) {
													ITrackingIO.getInstance(context).setLoginSuccessBusiness(LOGIN_AUTH_USERID);
												}
												if (LOGIN_AUTH_ISREGISTER != null && LOGIN_AUTH_ISREGISTER.equals("1")){
													if (!isEmpty(LOGIN_AUTH_USERID))
														ITrackingIO.getInstance(context).setRegisterWithAccountID(LOGIN_AUTH_USERID);
												}

												// This path never sets the promotion flag, so it
												// reflects whatever earlier code stored. When it is
												// "1", the phone check opens on the UI thread in
												// "login" mode.
												if (LOGIN_AUTH_ISCANPROMOTION != null && LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
													DLog.i(TAG,"弹出推广员界面.....");

													((Activity)context).runOnUiThread(new Runnable() {
														public void run() {
															TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,LOGIN_AUTH_MOBILE,"login","",code,message,data,lemonloginCenterListener);

														}
													});

												}else if (twoConfirm == 1) {
													// Two-step confirmation needs a mobile number.
													// Without one, the listener gets -1 straight away
													// and no check screen opens.
													if (!isEmpty(LOGIN_AUTH_MOBILE)) {
														((Activity)context).runOnUiThread(new Runnable() {
															public void run() {
																TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,LOGIN_AUTH_MOBILE,"login","",code,message,data,lemonloginCenterListener);

															}
														});
													}else {
														lemonloginCenterListener.onComplete("login",-1, message, data);
													}
												}else {
													// Otherwise the activation check decides, mapping an
													// Acode of 0 to the server code and anything else to
													// -1, reported as "login".
													TalsaRenCheckActivated.TalsaRenCheckActivated(data, new ILemonRegCodeListener() {

														@Override
														public void oncomplete(int Acode, String msg) {
															if (Acode == 0) {
																lemonloginCenterListener.onComplete("login",code, message, data);
															}else {
																lemonloginCenterListener.onComplete("login",-1, message, data);
															}
														}
													});
												}
											}

											@Override
											public void onIOException(IOException ex) {
												// Transport failures of the bind request use the
												// same -2, -3 and -4 codes and are labelled "login".
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												lemonloginCenterListener.onComplete("login",-2, ex.getMessage(),"");

											}

											@Override
											public void onFileNotFoundException(FileNotFoundException ex) {
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												lemonloginCenterListener.onComplete("login",-3, ex.getMessage(),"");

											}

											@Override
											public void onMalformedURLException(MalformedURLException ex) {
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												lemonloginCenterListener.onComplete("login",-4, ex.getMessage(),"");
											}
										});
									} catch (Exception e) {
										// Catches failures from parsing the first response or
										// building the bind request; the user sees only the first
										// server message.
										TalsaRenExceptionUtil.handle(e);
										TalsaRenMyToast.showMessage(context, message);
									}
								}

								@Override
								public void onIOException(IOException ex) {
									// Transport failures of the first request are reported with
									// the same codes as the bind request, also labelled "login".
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("login",-2, ex.getMessage(),"");
								}

								@Override
								public void onFileNotFoundException(FileNotFoundException ex) {
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("login",-3, ex.getMessage(),"");
								}

								@Override
								public void onMalformedURLException(MalformedURLException ex) {
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									lemonloginCenterListener.onComplete("login",-4, ex.getMessage(),"");
								}
							});

							break;
					}

				}

			}
		});


	}

}
