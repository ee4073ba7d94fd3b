package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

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
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenLemonBindAccountRealname {
	private static final String TAG = "ElteLioLemonBindAccountRealname";
	public static Dialog dialogBindAccount;
	static EditText edtRegistAccount, edtRegistPassword, edtRegistRealname,
			edtRegistNum;

	public static void TalsaRenLemonBindAccount(
			final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener,
			String token, final String type) {

		if (dialogBindAccount == null) {
			dialogBindAccount = new Dialog(context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
		}
		dialogBindAccount.setCancelable(false);
		dialogBindAccount.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(
				context, "com_talsaren_skinlayout_regist_realname"));

		edtRegistAccount = (EditText) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistaccount"));
		edtRegistPassword = (EditText) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistpassword"));
		edtRegistRealname = (EditText) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistrepassword"));
		edtRegistNum = (EditText) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistre"));
		Button registsubmit = (Button) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistsubmit"));
		ImageButton lemonregistback = (ImageButton) dialogBindAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"lemonregistback"));
		ImageView logo = (ImageView) dialogBindAccount.findViewById(TalsaRenRhelperUtil
				.getIdResIDByName(context, "root2_logo"));

		registsubmit.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context,
						"talsaren_regist_submit"));
		edtRegistAccount.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_name"));
		edtRegistPassword.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_input_pwd"));
		edtRegistRealname.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_realname"));
		edtRegistNum.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_num"));

		edtRegistAccount.setHintTextColor(Color.rgb(143, 143, 143));// 提示文本
		edtRegistPassword.setHintTextColor(Color.rgb(143, 143, 143));
		edtRegistRealname.setHintTextColor(Color.rgb(143, 143, 143));
		edtRegistNum.setHintTextColor(Color.rgb(143, 143, 143));

		edtRegistAccount.setTextColor(Color.rgb(51, 51, 51));
		edtRegistPassword.setTextColor(Color.rgb(51, 51, 51));// 输入文本
		edtRegistRealname.setTextColor(Color.rgb(51, 51, 51));
		edtRegistNum.setTextColor(Color.rgb(51, 51, 51));

		edtRegistRealname.setText(TalsaRenAdstrack.def_realname);
		edtRegistNum.setText(TalsaRenAdstrack.def_idnum);

		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);
		registsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				context, "com_talsaren_regist_selector"));

		logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context,
				"com_talsaren_eltelio_logo"));
		if (!((Activity) context).isFinishing()) {
			dialogBindAccount.show();
		}
		lemonregistback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogBindAccount;
				TalsaRen.TalsaRenHandler.sendMessage(msg);

				if (TalsaRen.db.select_lemonaccount().getCount() == 0) {
					TalsaRenLemonLoginCenter.dialogLoginCenter.show();

				} else if (TalsaRen.db.select_lemonaccount().getCount() != 0) {
					TalsaRenLemonLoginCenterTwice.dialog.show();
				}
			}
		});

		registsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_REGIST_CLICK");

				final String username = edtRegistAccount.getText().toString()
						.trim();
				final String userpwd = edtRegistPassword.getText().toString()
						.trim();
				final String realname = edtRegistRealname.getText().toString()
						.trim();
				final String idnum = edtRegistNum.getText().toString().trim();

				if (TalsaRenUtil.isDefRealname(context, idnum)) {
					return;
				}

				if (TextUtils.isEmpty(username) || TextUtils.isEmpty(userpwd)) {
					TalsaRenMyToast.showMessage(context, TalsaRenGetStringFromResource
							.getInstance().TalsaRenGetStringFromArray(context,
									"talsaren_name_is_null"));
				} else {
					if (!TalsaRenUtil.personIdValidation(idnum)) {
						TalsaRenMyToast.showMessage(context, TalsaRenGetStringFromResource
								.getInstance().TalsaRenGetStringFromArray(context,
										"talsaren_idnum"));
					} else {

						TalsaRenAdstrack.realname_year = idnum.substring(6, 10);
						
						TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
						switch (type) {
						case "regist":
							TalsaRenProgressDialogUtil.getInstance().startProgressDialog(
									context);
							Bundle parameters_regist = new Bundle();
							parameters_regist.putString("realName", realname);
							parameters_regist.putString("cardId", idnum);
							parameters_regist.putString("username", username);
							parameters_regist.putString("password", userpwd);

							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								parameters_regist.putString("udid",
										TalsaRenUtil.getLocalDeviceId(context));
							} else {
								parameters_regist.putString("udid",
										TalsaRenDeviceMessageUtil
												.getLocalMacAddress(context));
							}
							parameters_regist.putString("udid2",
									TalsaRen.LMGooggleID);
							parameters_regist.putString("mac", TalsaRen.MAC);
							parameters_regist.putString("product_id",
									TalsaRen.GAME_ID);
							parameters_regist.putString("union_id",
									TalsaRen.UNION_ID);
							parameters_regist.putString("child_union_id",
									TalsaRen.UNION_SUB_ID);
							parameters_regist.putString("game_code",
									TalsaRen.GAMECODE);
							parameters_regist.putString("sdk_version",
									"3.17.26");
							parameters_regist
									.putString(
											"device_model",
											java.lang.System
													.getProperties()
													.getProperty("http.agent"));
							DLog.i("MMMM", "2");
							TalsaRen.asyncRequest(TalsaRen.API_REGIST_URL,
									parameters_regist, "POST", 1,
									new TalsaRen.IRequestListener() {
										@Override
										public void onComplete(int code,
												String message, String data) {
											TalsaRenProgressDialogUtil
													.getInstance()
													.stopProgressDialog();

											if (code != 0) {
												TalsaRenMyToast.showMessage(context, message);
											}

											if (code == 0) {

												TalsaRenAdstrack.initGet_adsTrack(
														context,
														TalsaRen.GAME_ID,
														TalsaRen.UNION_ID,
														TalsaRen.ActionNameRegist,
														new TalsaRen.IInitCallbackListener() {
															@Override
															public void onComplete(
																	int code,
																	String msg) {
																DLog.i(TAG,
																		"注册unionconfig：code="
																				+ code
																				+ ";msg:"
																				+ msg);
															}
														});

												Message msg = new Message();
												msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
												msg.obj = dialogBindAccount;
												TalsaRen.TalsaRenHandler
														.sendMessage(msg);

												Message purchaseMsg = new Message();
												purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
												TalsaRen.TalsaRenHandler
														.sendMessageDelayed(
																purchaseMsg,
																18000L);
												DLog.i(TAG,
														"开始发送18秒延迟消息。。。");

												try {
													JSONObject jsonObject = TalsaRenJsonUtil
															.parseJson(data);
													String userid = jsonObject
															.getString("user_id");
													String token = jsonObject
															.getString("sign");
													jsonObject
															.optString("isCanPromotion");
													TalsaRen.LOGIN_AUTH_USERID = userid;
													TalsaRen.LOGIN_AUTH_TOKEN = token;
													TalsaRen.LOGIN_AUTH_DATA = data;
													TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
													TalsaRenBreakPoint
															.getInstance(
																	context)
															.startBreakPoint(
																	"SDK_LOGINVIEW_REGIST");
													TalsaRenBreakPoint
															.getInstance(
																	context)
															.startBreakPoint(
																	"SDK_LOGINVIEW_LOGIN");
													if (!TextUtils
															.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
														ITrackingIO
																.getInstance(
																		context)
																.setLoginSuccessBusiness(
																		TalsaRen.LOGIN_AUTH_USERID);
													}
													if (!TextUtils
															.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
														ITrackingIO
																.getInstance(
																		context)
																.setRegisterWithAccountID(
																		TalsaRen.LOGIN_AUTH_USERID);
													}

													if (TalsaRen.db
															.lacksLemonUserid(userid)) {
														TalsaRen.db
																.insert_lemonaccount_pwd(
																		"lemon",
																		username /* phone */,
																		username, /* 账号 */
																		userpwd,
																		/* 密码 */
																		userid);
													} else if (!TalsaRen.db
															.lacksLemonUserid(userid)) {
														TalsaRen.db
																.updateLemonData(
																		"lemon",
																		username /* phone */,
																		username, /* 账号 */
																		userpwd,
																		/* 密码 */
																		userid);
													}

													if (TalsaRen.db
															.select_lemonaccountTwice()
															.getCount() == 0) {
														TalsaRen.db
																.insert_lemonaccount_pwdTwice(
																		"lemon",
																		username /* phone */,
																		username, /* 账号 */
																		userpwd,
																		/* 密码 */
																		userid);
													} else {
														TalsaRen.db
																.updateLemonDataTwice(
																		"lemon",
																		username /* phone */,
																		username, /* 账号 */
																		userpwd,
																		/* 密码 */
																		userid);
													}
												} catch (Exception ex) {
													TalsaRenProgressDialogUtil
															.getInstance()
															.stopProgressDialog();
													DLog.i(TAG,
															":Parse Json error:"
																	+ ex.getMessage());
												}
												TalsaRenAdstrack.show_name = username;
											}

											if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
													&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION
															.equals("1")) {
												DLog.i(TAG, "弹出推广员界面.....");
												((Activity) context)
														.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																TalsaRenLemonPromotion
																		.TalsaRenLemonPromotion(
																				context,
																				"regist",
																				code,
																				message,
																				data,
																				lemonloginCenterListener);
															}
														});
											} else {

												TalsaRenCheckActivated
														.TalsaRenCheckActivated(
																data,
																new TalsaRen.ILemonRegCodeListener() {
																	@Override
																	public void oncomplete(
																			int acode,
																			String msg) {
																		DLog.i(TAG,
																				"TalsaRenLemonRegist.CheckActivatedCode:"
																						+ TalsaRenAdstrack.realname_year);

																		
																		DLog.i(TAG,
																				"TalsaRenLemonRegist.data:"
																						+ data);
																		String newData = TalsaRenJsonUtil
																				.addKey(data,
																						"cardYear",
																						TalsaRenAdstrack.realname_year);
																		

																		if (acode == 0) {
																			lemonloginCenterListener
																					.onComplete(
																							"regist",
																							code,
																							message,
																							newData);
																		} else {
																			lemonloginCenterListener
																					.onComplete(
																							"regist",
																							-1,
																							message,
																							newData);
																		}
																	}
																});
											}
										}

										@Override
										public void onIOException(IOException ex) {
											TalsaRenProgressDialogUtil.getInstance()
													.stopProgressDialog();
											lemonloginCenterListener.onComplete("regist", -2,
													ex.getMessage(), "");
										}

										@Override
										public void onFileNotFoundException(
												FileNotFoundException ex) {
											TalsaRenProgressDialogUtil.getInstance()
													.stopProgressDialog();
											lemonloginCenterListener.onComplete("regist", -3,
													ex.getMessage(), "");
										}

										@Override
										public void onMalformedURLException(
												MalformedURLException ex) {
											TalsaRenProgressDialogUtil.getInstance()
													.stopProgressDialog();
											lemonloginCenterListener.onComplete("regist", -4,
													ex.getMessage(), "");
										}
									});
							break;
						case "bind":
							TalsaRenProgressDialogUtil.getInstance().startProgressDialog(
									context);
							Bundle parameters = new Bundle();
							String mob_id = "";
							DLog.i(TAG, "BIND-SDK_FASTLOGIN_MODE="
									+ QuavoToMode.SDK_FASTLOGIN_MODE);
							if (QuavoToMode.SDK_FASTLOGIN_MODE) {
								String db_type = null, db_pwd = null, db_userid = null;
								try {
									Cursor account = TalsaRen.db.select_lemonaccount_Cursor_fast();
									DLog.i(TAG, "fast_login_cursor="+ account.getCount());
									for (int i = 0; i < account.getCount(); i++) {
										if (account != null) {
											while (account.moveToNext()) {
												int nameColumnIndex_type = account
														.getColumnIndex("type");
												int nameColumnIndex_userid = account
														.getColumnIndex("fastlogin_id");
												db_type = account
														.getString(nameColumnIndex_type);
												db_userid = account
														.getString(nameColumnIndex_userid);
												DLog.i(TAG, "get fast_login_id="+ db_userid);
											}
										}
									}
								} catch (Exception e) {
									TalsaRenExceptionUtil.handle(e);
								}
								DLog.i(TAG, "db_userid="+ db_userid);
								parameters.putString("mac", TalsaRen.MAC);
								parameters.putString("mob_id", db_userid);
								parameters.putString(
										"expand_mark", "longtu");
								parameters.putString("sign",
										TalsaRenUtil.md5(db_userid
												+ TalsaRen.GAMECODE + TalsaRen.KEY));
							} else if (TalsaRenUtil.getLocalDeviceId(context) != null ) {
								mob_id = TalsaRenUtil.getLocalDeviceId(context);
								parameters.putString("mob_id",
										TalsaRenUtil.getLocalDeviceId(context));
								parameters.putString(
										"sign",
										TalsaRenUtil.md5(mob_id
												+ TalsaRen.GAMECODE + TalsaRen.KEY));
							} else {
								mob_id = TalsaRenDeviceMessageUtil
										.getLocalMacAddress(context);
								parameters.putString(
										"mob_id",
										TalsaRenDeviceMessageUtil
												.getLocalMacAddress(context));
								parameters.putString(
										"sign",
										TalsaRenUtil.md5(mob_id
												+ TalsaRen.GAMECODE + TalsaRen.KEY));
							}
							parameters.putString("ip",
									TalsaRenUtil.getLocalIpAddress(context));
							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								parameters.putString("udid",
										TalsaRenUtil.getLocalDeviceId(context));
							} else {
								parameters.putString("udid",
										TalsaRenDeviceMessageUtil
												.getLocalMacAddress(context));
							}
							parameters.putString("udid2",
									TalsaRen.LMGooggleID);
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
							parameters
									.putString(
											"device_model",
											java.lang.System
													.getProperties()
													.getProperty("http.agent"));
							parameters.putString("safe_code", TalsaRen.SAFE_CODE);
							TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL,
									parameters, "POST", 1,
									new TalsaRen.IRequestListener() {
										@Override
										public void onComplete(int code,
												String message, final String data) {
											try{
												JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
												String userid = jsonObject.getString("user_id");
												String token = jsonObject.getString("sign");
												final Bundle parameters_ = new Bundle();
												parameters_.putString("realName", realname);
												parameters_.putString("cardId", idnum);
												parameters_.putString("username", username);
												parameters_.putString("password", userpwd);
												String mob_id = "";
												DLog.i(TAG, "BIND-SDK_FASTLOGIN_MODE="+ QuavoToMode.SDK_FASTLOGIN_MODE);
												if (QuavoToMode.SDK_FASTLOGIN_MODE) {
													String db_type = null, db_pwd = null, db_userid = null;
													try {
														Cursor account = TalsaRen.db.select_lemonaccount_Cursor_fast();
														DLog.i(TAG, "fast_login_cursor="+ account.getCount());
														for (int i = 0; i < account.getCount(); i++) {
															if (account != null) {
																while (account.moveToNext()) {
																	int nameColumnIndex_type = account.getColumnIndex("type");
																	int nameColumnIndex_userid = account.getColumnIndex("fastlogin_id");
																	db_type = account.getString(nameColumnIndex_type);
																	db_userid = account.getString(nameColumnIndex_userid);
																	DLog.i(TAG, "get fast_login_id="	+ db_userid);
																}
															}
														}
													} catch (Exception e) {
														TalsaRenExceptionUtil.handle(e);
													}
													DLog.i(TAG, "db_userid="+ db_userid);
													parameters_.putString("mac", TalsaRen.MAC);
													parameters_.putString("mob_id",db_userid);
													parameters_.putString("expand_mark", "longtu");
												} else if (TalsaRenUtil.getLocalDeviceId(context) != null) {
													mob_id = TalsaRenUtil.getLocalDeviceId(context);
													parameters_.putString("mob_id", TalsaRenUtil.getLocalDeviceId(context));
												} else {
													mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
													parameters_.putString("mob_id", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
												}
												if (TalsaRenUtil.getLocalDeviceId(context) != null) {
													mob_id = TalsaRenUtil.getLocalDeviceId(context);
													parameters_.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
												} else {
													mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
													parameters_.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
												}

												parameters_.putString("sign", token);
												parameters_.putString("product_id", TalsaRen.GAME_ID);
												parameters_.putString("union_id",	TalsaRen.UNION_ID);
												parameters_.putString("child_union_id",	TalsaRen.UNION_SUB_ID);
												parameters_.putString("game_code", TalsaRen.GAMECODE);
												parameters_.putString("sdk_version", "3.17.26");
												parameters_.putString("safe_code", TalsaRen.SAFE_CODE);
												TalsaRen.asyncRequest(TalsaRen.BIND_ACCOUNT, parameters_, "POST", 0,
														new TalsaRen.IRequestListener() {
															@Override
															public void onComplete(int code, String message, String data) {
																TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
																int twoConfirm = -1;
																if (code == 0) {
																	Message msg = new Message();
																	msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
																	msg.obj = dialogBindAccount;
																	TalsaRen.TalsaRenHandler.sendMessage(msg);

																	Message _msg = new Message();
																	_msg.what = TalsaRenHandlerMessageNum.NoticeShow;
																	_msg.obj = context;
																	TalsaRen.TalsaRenHandler.sendMessage(_msg);

																	Message purchaseMsg = new Message();	
																	purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;																	
																	TalsaRen.TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18000L);
																	DLog.i(TAG, "开始发送18秒延迟消息。。。");
																} else {
																	TalsaRenMyToast.showMessage(context,message);
																}
																try {
																	JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
																	String userid = jsonObject.getString("user_id");
																	String token = jsonObject.getString("sign");
																	jsonObject.optString("isCanPromotion");
																	String is_regster = jsonObject.optString("is_regster");

																	TalsaRen.LOGIN_AUTH_USERID = userid;
																	TalsaRen.LOGIN_AUTH_TOKEN = token;
																	TalsaRen.LOGIN_AUTH_DATA = data;
																	TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
																	TalsaRenAdstrack.show_name = username;
																	TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
																	
																	twoConfirm = jsonObject.optInt("twoConfirm");
																	TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
																	DLog.i(TAG, "twoConfirm: " + twoConfirm	+ " mobile: "+ TalsaRen.LOGIN_AUTH_MOBILE);

																	TalsaRenBreakPoint.getInstance(context)
																			.startBreakPoint("SDK_LOGINVIEW_REGIST");

																	if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
																		ITrackingIO.getInstance(context)
																				.setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
																	}
																	if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
																			&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
																		if (!TextUtils
																				.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
																			ITrackingIO
																					.getInstance(context)
																					.setRegisterWithAccountID(
																							TalsaRen.LOGIN_AUTH_USERID);
																		}
																	}
																	if (TalsaRen.db.lacksLemonUserid(userid)) {
																		TalsaRen.db.insert_lemonaccount_pwd(
																				"lemon",
																				username /* phone */,
																				username, /* 账号 */
																				userpwd,/* 密码 */
																				userid);
																	} else if (!TalsaRen.db.lacksLemonUserid(userid)) {
																		TalsaRen.db.updateLemonData(
																				"lemon",
																				username /* phone */,
																				username, /* 账号 */
																				userpwd,/* 密码 */
																				userid);
																	}

																	if (TalsaRen.db
																			.select_lemonaccountTwice()
																			.getCount() == 0) {
																		TalsaRen.db.insert_lemonaccount_pwdTwice(
																				"lemon",
																				username /* phone */,
																				username, /* 账号 */
																				userpwd,/* 密码 */
																				userid);
																	} else {
																		TalsaRen.db.updateLemonDataTwice(
																				"lemon",
																				username /* phone */,
																				username, /* 账号 */
																				userpwd,/* 密码 */
																				userid);
																	}
																} catch (Exception ex) {
																	TalsaRenProgressDialogUtil.getInstance()
																			.stopProgressDialog();
																	DLog.i(TAG, ":Parse Json error:"	+ ex.getMessage());
																}

																if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
																	DLog.i(TAG, "弹出推广员界面.....");
																	((Activity) context).runOnUiThread(new Runnable() {
																		@Override
																		public void run() {
																			TalsaRenLemonPromotion
																					.TalsaRenLemonPromotion(
																							context,
																							"regist",
																							code,
																							message,
																							data,
																							lemonloginCenterListener);
																		}
																	});
																} else {
																	if (twoConfirm == 1) {
																		if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
																			((Activity) context).runOnUiThread(new Runnable() {
																						@Override
																									public void run() {
																							// 二次认证
																											TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(
																															context,
																											TalsaRen.LOGIN_AUTH_MOBILE,
																																			"login",
																																			"",
																																			code,
																																			message,
																																			data,
																																			lemonloginCenterListener);
																						}
																					});
																		}
																	} else {
																		TalsaRenCheckActivated
																				.TalsaRenCheckActivated(
																						data,
																						new TalsaRen.ILemonRegCodeListener() {
																							@Override
																							public void oncomplete(
																									int acode,
																									String msg) {
																								DLog.i(TAG,
																										"TalsaRenLemonRegist.CheckActivatedCode:"
																												+ TalsaRenAdstrack.realname_year);
																								String newData = TalsaRenJsonUtil.addKey(data,
																												"cardYear",
																												TalsaRenAdstrack.realname_year);
																												if (acode == 0) {
																													lemonloginCenterListener
																													.onComplete("login",
																																	code,
																																	message,
																																	newData);
																												} else {
																													lemonloginCenterListener.onComplete("login",
																																	-1,
																																	message,
																																	newData);
																												}
																							}
																						});
																	}
																}
														}
														@Override
														public void onIOException(IOException ex) {
															TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
															lemonloginCenterListener.onComplete("login",-2, ex.getMessage(), "");
														}

														@Override
														public void onFileNotFoundException(FileNotFoundException ex) {
															TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
															lemonloginCenterListener.onComplete("login",-3, ex.getMessage(), "");
														}

														@Override
														public void onMalformedURLException(MalformedURLException ex) {
															TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
															lemonloginCenterListener.onComplete("login",-4, ex.getMessage(), "");
														}
												});
											}catch (Exception e) {
												TalsaRenExceptionUtil.handle(e);
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												TalsaRenMyToast.showMessage(context, message);
											}
										}
										@Override
										public void onIOException(IOException ex) {
											TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
											lemonloginCenterListener.onComplete("login", -2, ex.getMessage(), "");
										}

										@Override
										public void onFileNotFoundException(
												FileNotFoundException ex) {
											TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
											lemonloginCenterListener.onComplete("login", -3, ex.getMessage(), "");
										}

										@Override
										public void onMalformedURLException(
												MalformedURLException ex) {
											TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
											lemonloginCenterListener.onComplete("login", -4, ex.getMessage(), "");
										}
									});
							break;
						}
					}
				}
			}
		});
	}
}
