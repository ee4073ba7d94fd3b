/*
 * Builds a login dialog, hides or restyles its controls according to TalsaRen.LANG and the mode
 * and forbidden flags, then picks the next screen from two account tables read through
 * TalsaRen.db. With no rows at all it shows the dialog and hands off to
 * TalsaRenLemonLoginCenterFirst, and when the table read into c has rows it goes to
 * TalsaRenLemonLoginCenterTwice. When only the table read into c_before has rows, those rows are
 * copied or registered into the first table. A guest row sends an asynchronous registration
 * request whose callback stores the returned credentials in TalsaRen's static fields and the
 * database, then posts to guest_handler, which opens the Twice screen on success or the First
 * screen on failure. Everything is held in static fields shared by all calls, so lemonLoginCenter
 * must run initlemonLoginCenter before it touches any view.
 */
package com.quavoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Never instantiated here: every member is static, so the dialog, views, context, listener and
 * cursors belong to the whole process and each call overwrites what the previous call left.
 */
public class TalsaRenLemonLoginCenter {
	private static final String TAG = "ElteLioLemonLoginCenter";
	/**
	 * Created in initlemonLoginCenter and shown from lemonLoginCenter, from message 2 of
	 * guest_handler and from the negative button of accountShowAlert, so it must exist before any
	 * of those paths run.
	 */
	public static Dialog dialogLoginCenter;
	static EditText userName;
	static EditText userPwd;
	static Button btnsinaweiboLogin, btnqqLogin, btnwechatLogin,btnjdLogin;
	static LinearLayout btnsinalinearlayout,btnwechatlinearlayout,btnqqlinearlayout,btnjdlinearlayout;
	static ImageView image_logo2;
	static Button btnUserLogin, btnUserRegister, btnFastLogin, btnPhoneLogin,btnForgetPwd;
	static RelativeLayout com_talsaren_skinlayout_login_head;

	public static View rootView;

	/**
	 * Posting to this handler moves the guest-registration result back onto the thread whose
	 * Looper it was bound to when first created.
	 */
	static Handler guest_handler;
	/**
	 * Last context given to initlemonLoginCenter. It is compared by reference to decide whether
	 * the dialog must be rebuilt, and guest_handler reads it when it opens the next screen.
	 */
	private static Context currentContext;
	/**
	 * Overwritten by every call to lemonLoginCenter, so a message handled later always reaches the
	 * most recent caller's listener.
	 */
	public static TalsaRen.ILemonLoginCenterListener ilemonLoginCenterListener;
	/**
	 * Resolves every layout, id and drawable by name at runtime through TalsaRenRhelperUtil, so
	 * the chosen layout has to contain each id looked up here. A missing id leaves the field null,
	 * and the setVisibility or setBackgroundResource call that follows would then throw. Calling
	 * setContentView on every invocation replaces the views, so all the static view fields are
	 * reassigned each time.
	 */
	private static void initlemonLoginCenter(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (dialogLoginCenter == null || currentContext != context) {
			// The dialog is built again whenever a different context is passed in, and reused
			// on later calls with the same one.
			dialogLoginCenter = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		}
		currentContext = context;
		// With cancelable false the back key does not close the dialog; it only goes away through
		// code.
		dialogLoginCenter.setCancelable(false);
		// The phone-login layout is the only one expected to contain lemonphonelogin, which is why
		// btnPhoneLogin is looked up only in this mode.
		if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			dialogLoginCenter.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_root2_phonelogin"));
		} else {
			dialogLoginCenter.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_root2"));
		}

		//图片logo
		image_logo2 = (ImageView) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));
		//logo区域
		com_talsaren_skinlayout_login_head=(RelativeLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_skinlayout_login_head"));
		//第三方登录
		btnsinaweiboLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsinaweibofacebooklogin"));//微博登录
		btnqqLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonqqweibogooglelogin"));//qq登录
		btnwechatLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));//微信登录
		btnjdLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonjdlogin"));//jd登录
		//基础登录
		btnUserLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonlogin"));
		btnFastLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonfastlogin"));
		// Outside phone mode btnPhoneLogin is not reassigned and keeps whatever value it already
		// had, so every later use checks the mode and null first.
		if(QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			btnPhoneLogin = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonphonelogin"));
		}
		btnUserRegister = (Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregist"));
		btnForgetPwd=(Button) dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));//忘记密码
		//微博登录
		btnsinalinearlayout=(LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_sina"));
		//微信登录
		btnwechatlinearlayout=(LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_wechat"));
		//qq登录
		btnqqlinearlayout=(LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));
		//jd登录
		btnjdlinearlayout=(LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));
		
		// Forget-password stays visible only for zh-cn and zh-cn4, and every other language hides
		// it. TalsaRen.LANG must be non-null, since equals is called on it here and in each branch
		// below.
		if (!TalsaRen.LANG.equals("zh-cn") && !TalsaRen.LANG.equals("zh-cn4"))
		{
			btnForgetPwd.setVisibility(View.GONE);
		}
		
		//判断是否禁止注册
		if(QuavoToMode.SDK_REGIST_FORBIDDEN_MODE) {
			btnUserRegister.setVisibility(View.GONE);
		}
		//判断是否禁止第三方登录
		if(TalsaRenAdstrack.sina_is_forbidden.equals("1")){
			btnsinalinearlayout.setVisibility(View.GONE);//微博
		}
		if(TalsaRenAdstrack.qq_is_forbidden.equals("1")){
			btnqqlinearlayout.setVisibility(View.GONE);//qq
		}
		if(TalsaRenAdstrack.wechat_is_forbidden.equals("1")){
			btnwechatlinearlayout.setVisibility(View.GONE);//微信
		}
		if(TalsaRenAdstrack.jd_is_forbidden.equals("1")){
			btnjdlinearlayout.setVisibility(View.GONE);//jd
		}

		//zh-cn3 更换登录页顶部背景
		if (TalsaRen.LANG.equals("zh-cn3")) {
			com_talsaren_skinlayout_login_head.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_zh_cn3_background_logo"));
		}
	}

	/**
	 * Entry point. It stores the listener, builds the dialog, applies language-specific drawables
	 * and texts, and then routes by row counts. For example, counts of 0 and 0 show the dialog and
	 * go to First; 3 and 0, or 3 and 2, go to Twice without showing this dialog here; 0 and 1 run
	 * the migration loop.
	 */
	public static void lemonLoginCenter(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		// Created once and reused. Message 1 opens the returning-user screen and message 2 falls
		// back to the first-login screen, both with the context and listener of the latest call.
		// new Handler() binds to the calling thread's Looper, so the first call must come from a
		// thread that has one.
		if (guest_handler == null) {
			guest_handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Any what value other than 1 or 2 is ignored.
					switch (msg.what) {
					case 1:
						TalsaRenLemonLoginCenterTwice.lemonLoginCenter(currentContext,
								ilemonLoginCenterListener);
						break;
					case 2:
						// Only the failure path shows this dialog before handing off to First,
						// because Twice is expected to present its own screen.
						dialogLoginCenter.show();
						TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(currentContext,
								ilemonLoginCenterListener);
						break;
					}
				}
			};
		}

		// Stored before the views are built, so code reached from the dialog and guest_handler
		// read the latest listener.
		ilemonLoginCenterListener = lemonloginCenterListener;
		// Must run before the styling below, because it assigns the static view fields those lines
		// use.
		initlemonLoginCenter(context);


		// The three Chinese-language branches set the same login, register and fast-login
		// selectors and differ only in logo and third-party drawables. Any other language keeps
		// the layout's own backgrounds and logo size.
		if (TalsaRen.LANG.equals("zh-cn") || TalsaRen.LANG.equals("zh-cn4")) {
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_fastlogin_or_bind_selector"));
			if(QuavoToMode.SDK_PHONE_LOGIN_MODE){
				if(btnPhoneLogin != null){
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector"));
				}
			}
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));

		} else if (TalsaRen.LANG.equals("zh-cn2")) {
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_fastlogin_or_bind_selector"));
			if(QuavoToMode.SDK_PHONE_LOGIN_MODE){
				if(btnPhoneLogin != null){
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector"));
				}
			}
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio2_logo"));
		} else if (TalsaRen.LANG.equals("zh-cn3")) {
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_fastlogin_or_bind_selector"));
			if(QuavoToMode.SDK_PHONE_LOGIN_MODE){
				if(btnPhoneLogin != null){
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_phonelogin_selector"));
				}
			}
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qqweibo_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_alipay_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_haowanfa_logo"));
		}


		// Button labels are fetched by key on every call, so they follow the current language
		// rather than the layout's text.
		btnFastLogin.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_fastlogin"));
		if(QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			if(btnPhoneLogin != null) {
				btnPhoneLogin.setText(TalsaRenGetStringFromResource.getInstance()
						.TalsaRenGetStringFromArray(context, "talsaren_phonelogin"));
			}
		}
		btnUserLogin.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_login"));
		btnUserRegister.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_regist"));
		
		if (TalsaRen.LANG.equals("zh-tw")||TalsaRen.LANG.equals("ko-kr")) {//港澳台繁体   韩语
			btnUserLogin.setTextColor(TalsaRenRhelperUtil.getColorResIDByName(context, "lemon_btn_text_color"));
			btnUserRegister.setTextColor(TalsaRenRhelperUtil.getColorResIDByName(context, "lemon_btn_text_color"));
		}else{
			btnUserLogin.setTextColor(Color.rgb(255, 255, 255));
			btnUserRegister.setTextColor(Color.rgb(255, 255, 255));
		}
		
		btnUserLogin.setTextColor(Color.rgb(255, 255, 255));
		btnUserRegister.setTextColor(Color.rgb(255, 255, 255));
		btnFastLogin.setTextColor(Color.rgb(255, 255, 255));
		// The null check covers phone mode with a layout that lacks lemonphonelogin.
		if(QuavoToMode.SDK_PHONE_LOGIN_MODE && btnPhoneLogin != null) {
			btnPhoneLogin.setTextColor(Color.rgb(255, 255, 255));
		}
		
		// c and c_before are static fields shared by every call. The finally block closes both
		// and resets them to null.
		try {
			// Both cursors are opened before any branching, so the finally block below has to
			// close both on every exit, including the early returns.
			c = TalsaRen.db.select_lemonaccount();
			c_before = TalsaRen.db.select_account_Cursor();
			DLog.i(TAG, "c.getCount():" + c.getCount());
			DLog.i(TAG, "c_before.getCount():" + c_before.getCount());
			// Only counts decide the route. Whenever c has rows the Twice screen wins, whatever
			// c_before holds, and only c empty with c_before non-empty reaches the migration loop.
			if (c.getCount() == 0 && c_before.getCount() == 0) {
				// context is cast to Activity here, so a non-Activity context makes the cast
				// throw. The outer catch then only logs the exception and no screen opens.
				if(context != null && !((Activity)context).isFinishing()){
					dialogLoginCenter.show();
				}

				TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context,
						lemonloginCenterListener);
				// The return still runs the finally block, which closes both cursors before
				// control leaves.
				return;
			} else if (c.getCount() != 0 && c_before.getCount() == 0) {
				TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context,
						lemonloginCenterListener);
				return;
			} else if (c.getCount() != 0 && c_before.getCount() != 0) {
				TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context,
						lemonloginCenterListener);
				return;
			} else if (c_before.getCount() != 0 && c.getCount() == 0) {
				try {
					// On the first pass of the for loop the inner while walks every row; later
					// passes find the cursor at its end and do nothing, so each row is handled
					// once.
					for (int j = 0; j < c_before.getCount(); j++) {

						while (c_before.moveToNext()) {
							// getColumnIndex returns -1 for a missing column, and getString with
							// -1 then throws into the inner catch.
							int nameColumnIndex_type = c_before
									.getColumnIndex("type");
							int nameColumnIndex_name = c_before
									.getColumnIndex("account");
							int nameColumnIndex_pwd = c_before
									.getColumnIndex("pwd");

							String db_type = c_before
									.getString(nameColumnIndex_type);
							String db_name = c_before
									.getString(nameColumnIndex_name);
							String db_pwd = c_before
									.getString(nameColumnIndex_pwd);
							Log.d("ElteLioLemonLoginCenter", db_type);
							Log.d("ElteLioLemonLoginCenter", db_name);

							// Dispatch per row: guest sends a registration request, login and
							// regist are copied into both lemon tables and open Twice, and
							// facebook and sina show the upgrade prompt. Any other type is skipped
							// without effect.
							if (db_type.equals("guest")) {
								Bundle parameters_regist = new Bundle();
								// The device id is preferred and the MAC address from
								// TalsaRenDeviceMessageUtil is the fallback when it is null. The
								// same choice fills both mob_id and udid, so the two parameters
								// always carry one value.
								String mob_id = "";
								if (TalsaRenUtil.getLocalDeviceId(context) != null) {
									mob_id = TalsaRenUtil.getLocalDeviceId(context);
									parameters_regist.putString(
											"mob_id",
											TalsaRenUtil
													.getLocalDeviceId(context));
								} else {
									mob_id = TalsaRenDeviceMessageUtil
											.getLocalMacAddress(context);
									parameters_regist
											.putString(
													"mob_id",
													TalsaRenDeviceMessageUtil
															.getLocalMacAddress(context));
								}
								parameters_regist.putString("ip", TalsaRenUtil
										.getLocalIpAddress(context));
								if (TalsaRenUtil.getLocalDeviceId(context) != null) {
									parameters_regist.putString("udid",
											TalsaRenUtil
													.getLocalDeviceId(context));
								} else {
									parameters_regist
											.putString(
													"udid",
													TalsaRenDeviceMessageUtil
															.getLocalMacAddress(context));
								}
								parameters_regist.putString("mac", TalsaRen.MAC);
								parameters_regist.putString("product_id",
										TalsaRen.GAME_ID);
								parameters_regist.putString("union_id",
										TalsaRen.UNION_ID);
								parameters_regist.putString("child_union_id",
										TalsaRen.UNION_SUB_ID);
								parameters_regist.putString("game_code",
										TalsaRen.GAMECODE);
								parameters_regist.putString("sdk_version", "3.17.26");
							    // The signature is the MD5 of mob_id, GAMECODE and KEY
							    // concatenated in that order; with mob_id "abc", GAMECODE "g1" and
							    // KEY "k" it is md5("abcg1k"). String.valueOf turns a null mob_id
							    // into "null" rather than throwing.
							    String sign = new StringBuilder(String.valueOf(mob_id)).append(TalsaRen.GAMECODE).append(TalsaRen.KEY).toString();
								parameters_regist.putString("sign", TalsaRenUtil.md5(sign));
								// The device_model parameter carries the JVM's http.agent system
								// property rather than a value from the Build class.
								String user_agent=System.getProperties().getProperty("http.agent");
								parameters_regist.putString("device_model", user_agent);
								
								parameters_regist.putString("safe_code", TalsaRen.SAFE_CODE);
								// 游客注册
								TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL,
										parameters_regist, "POST", 1,
										new TalsaRen.IRequestListener() {

											@Override
											public void onMalformedURLException(
													MalformedURLException e) {
												// Each transport failure falls back to message 2,
												// which shows the dialog and opens the First screen.
												guest_handler.sendEmptyMessage(2);
											}

											@Override
											public void onIOException(IOException e) {
												guest_handler.sendEmptyMessage(2);
											}

											@Override
											public void onFileNotFoundException(
													FileNotFoundException e) {
												guest_handler.sendEmptyMessage(2);
											}

											@Override
											public void onComplete(int what, String msg,
																   String response) {
												try {
												// A refused or unreadable reply falls back to the
												// first-time login center (message 2).
												if (what == 0) {
													// Posted before the JSON is parsed, so the 18000 ms
													// (18 s) delayed purchaseTimer message is queued
													// even when the parsing below fails and message 2
													// follows.
													Message msHandler = new Message();
													msHandler.what = TalsaRenHandlerMessageNum.purchaseTimer;
													TalsaRen.TalsaRenHandler
															.sendMessageDelayed(
																	msHandler,
																	18000L);
													DLog.i("ElteLioLemonLoginCenter", "开始发送18秒延迟消息。。。");

													JSONObject json = TalsaRenJsonUtil
															.parseJson(response);
													// getString throws when user_id, sign, need_bind or
													// user_name is absent, and parseInt throws on a
													// non-numeric need_bind. Both are caught below, and
													// message 2 is sent instead of message 1.
													String userid = json.getString("user_id");
													String token = json.getString("sign");
													// optString yields an empty string when the key is
													// absent, so isCanPromotion and is_regster never
													// abort the login, unlike the getString fields.
													TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json.optString("isCanPromotion");
													String is_regster = json
															.optString("is_regster");
													String need_bind_str = json
															.getString("need_bind");
													Integer need_bind = Integer
															.parseInt(need_bind_str);
													// These static TalsaRen fields are assigned only
													// after all required keys have parsed, so a failed
													// parse leaves the previous user id and token in
													// place.
													TalsaRen.LOGIN_AUTH_USERID = userid;
													TalsaRen.LOGIN_AUTH_TOKEN = token;
													TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
													// need_bind 1 starts the quick-login breakpoint;
													// need_bind 0 does not.
													if (need_bind == 1) {
														TalsaRenBreakPoint
																.getInstance(context)
																.startBreakPoint(
																		"SDK_LOGINVIEW_QUICK_LOGIN");
													}
													// Login tracking is skipped when the returned
													// user_id is an empty string.
													if (!TextUtils
															.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
														ITrackingIO
																.getInstance(
																		context)
																.setLoginSuccessBusiness(
																		TalsaRen.LOGIN_AUTH_USERID);
													}
													// Only is_regster equal to "1" counts as a new
													// registration and triggers both register tracking
													// and the quick-regist breakpoint.
													if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
															&& TalsaRen.LOGIN_AUTH_ISREGISTER
																	.equals("1")) {
														if (!TextUtils
																.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
															ITrackingIO
																	.getInstance(
																			context)
																	.setRegisterWithAccountID(
																			TalsaRen.LOGIN_AUTH_USERID);
														}
														// 游客登录+注册
														TalsaRenBreakPoint
																.getInstance(context)
																.startBreakPoint(
																		"SDK_LOGINVIEW_QUICK_REGIST");
													}
													//游客登录 保存到db
													if(need_bind ==0 ){
														// need_bind 0 stores the server's user_name under
														// the first argument "lemon". Every other value,
														// including 1 or 2, takes the else branch, which
														// builds a local display name stored under "guest".
														String user_name = json.getString("user_name");
														TalsaRen.db.insert_lemonaccount_pwd(
																"lemon",
																user_name, "guest",
																TalsaRen.LOGIN_AUTH_TOKEN,
																userid);
														TalsaRen.db.insert_lemonaccount_pwdTwice(
																"lemon",
																user_name, "guest",
																TalsaRen.LOGIN_AUTH_TOKEN,
																userid);
													}else{
														// The prefix depends on language: zh-cn, zh-cn2,
														// zh-cn3, zh-cn4 and zh-sg share one, zh-tw has its
														// own, and all others use "Guest". For example, LANG
														// "en-us" with userid "1024" gives "Guest1024".
														StringBuilder guestName = new StringBuilder();
														if (TalsaRen.LANG
																.equals("zh-cn")
																|| TalsaRen.LANG
																		.equals("zh-cn2")
																|| TalsaRen.LANG
																		.equals("zh-cn3")
																|| TalsaRen.LANG
																		.equals("zh-cn4")
																|| TalsaRen.LANG
																		.equals("zh-sg")) {
															guestName
																	.append("游客")
																	.append(userid);
														} else if (TalsaRen.LANG
																.equals("zh-tw")) {
															guestName
																	.append("遊客")
																	.append(userid);
														} else {
															guestName
																	.append("Guest")
																	.append(userid);
														}
														// The same record goes to both tables through
														// insert_lemonaccount_pwd and
														// insert_lemonaccount_pwdTwice, so the two stay in
														// step.
														TalsaRen.db.insert_lemonaccount_pwd(
																"guest",
																guestName.toString(),
																"guest",
																TalsaRen.LOGIN_AUTH_TOKEN,
																userid);
														TalsaRen.db.insert_lemonaccount_pwdTwice(
																"guest",
																guestName.toString(),
																"guest",
																TalsaRen.LOGIN_AUTH_TOKEN,
																userid);
													}

													// Message 1 is sent only after the records are
													// saved, so the Twice screen it opens can read the
													// new guest account.
													Message msguest = new Message();
													msguest.what = 1;
													guest_handler.sendMessage(msguest);

												} else {
													guest_handler.sendEmptyMessage(2);
												}
												} catch (Exception e) {
													TalsaRenExceptionUtil.handle(e);
													guest_handler.sendEmptyMessage(2);
												}
											}
										});

							} else if (db_type.equals("login")
									|| db_type.equals("regist")) {
								// The row's name is passed as both the second and the third
								// argument, with the stored pwd and a single space as the last
								// argument. Twice then opens once for each such row.
								TalsaRen.db.insert_lemonaccount_pwd("lemon",
										db_name, db_name, db_pwd, " ");
								TalsaRen.db.insert_lemonaccount_pwdTwice(
										"lemon", db_name, db_name, db_pwd, " ");
								TalsaRenLemonLoginCenterTwice
										.lemonLoginCenter(context,
												lemonloginCenterListener);

							} else if (db_type.equals("facebook")) {
								// accountShowAlert returns null for a finishing Activity; show()
								// then throws and the catch below opens the First screen instead.
								accountShowAlert(context, db_type,
										lemonloginCenterListener).show();
							}else if (db_type.equals("sina")) {
								accountShowAlert(context, db_type,
										lemonloginCenterListener).show();
							}

						}
					}

				} catch (Exception e) {
					// After logging, the fallback always shows this dialog and opens First, even
					// if some rows had already been migrated before the exception.
					TalsaRenExceptionUtil.handle(e);
					dialogLoginCenter.show();
					TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);
				}
				// Returns after the migration loop whether or not any row matched a known type, so
				// unmatched rows end the call with no screen opened here.
				return;
			}
		} catch (Exception e) {
			// Unlike the inner catch, this one only logs, so a failure in the queries or counts
			// leaves no screen open.
			TalsaRenExceptionUtil.handle(e);
		} finally {
			// Setting the fields back to null lets the null checks skip an already-closed cursor
			// on later calls, since the fields are static and shared.
			if (c != null) {
				c.close();
				c = null;
			}
			if (c_before != null) {
				c_before.close();
				c_before = null;
			}

		}

	}

	/**
	 * Non-null only while lemonLoginCenter is running; the finally block closes both and resets
	 * them to null before the method returns.
	 */
	public static Cursor c = null;
	public static Cursor c_before = null;
	static String before_type;
	static String before_account;
	static String before_pwd;

	/**
	 * Builds the prompt but does not show it; the caller calls show(). It returns null when the
	 * context is a finishing Activity, and it themes the dialog with the same Translucent_NoTitle
	 * style the login dialog uses.
	 */
	static AlertDialog accountShowAlert(final Context context, final String type,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		if(context instanceof Activity && ((Activity)context).isFinishing()){
			return null;
		}
		// 账号升级 -- 选择完善类型 弹窗
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName())))
				.setTitle(
						TalsaRenGetStringFromResource
								.getInstance()
								.TalsaRenGetStringFromArray(
										context,
										"talsaren_version_update_account_notice"));

		// Only facebook and sina get a message; any other type leaves the dialog with just a title
		// and buttons.
		if (type.equals("facebook")) {
			builder
					.setMessage(TalsaRenGetStringFromResource
							.getInstance()
							.TalsaRenGetStringFromArray(
									context,
									"talsaren_version_update_account_text_sina"));
		} else if (type.equals("sina")) {
			builder
					.setMessage(TalsaRenGetStringFromResource
							.getInstance()
							.TalsaRenGetStringFromArray(
									context,
									"talsaren_version_update_account_text_facebook"));
		}

		// Not cancelable, so the user must choose a button. The positive button starts sina weibo
		// login in "login" mode only for type sina; for facebook it only dismisses.
		AlertDialog albuilder = builder
				.setCancelable(false)
				.setPositiveButton(
						TalsaRenGetStringFromResource
								.getInstance()
								.TalsaRenGetStringFromArray(
										context,
										"talsaren_version_update_account_ok"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								dialog.dismiss();
								// 用sina账号登录
								if (type.equals("sina")) {
									TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(
											context, "login",
											lemonloginCenterListener);

								}
							}
						})
				.setNegativeButton(
						TalsaRenGetStringFromResource
								.getInstance()
								.TalsaRenGetStringFromArray(
										context,
										"talsaren_version_update_account_cancel"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								// The negative button reuses the static login dialog, so
								// initlemonLoginCenter must have built it before this prompt
								// appears, as it always has on the path through lemonLoginCenter.
								dialogLoginCenter.show();
								TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);

							}
						}).create();

		return albuilder;
	}

}
