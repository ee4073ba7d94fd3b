/*
 * Shows the SDK's login center dialog and picks the next login screen from the accounts stored in
 * the local database. lemonLoginCenter stores the listener, inflates and skins the dialog through
 * initlemonLoginCenter, then reads two account cursors. With both empty it shows this dialog and
 * opens the first-time screen. With rows from select_lemonaccount it opens the returning-user
 * screen. With rows only from select_account_Cursor it converts each row, re-registering guest
 * rows through an asynchronous POST whose callback posts to a shared Handler that moves to the
 * returning-user or first-time screen. The dialog, views, context, listener and cursors are static
 * fields shared by every call.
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
 * Has static members only. Every call overwrites the shared views, context and listener, so only
 * the latest call's values are visible to the handler and callbacks.
 */
public class TalsaRenLemonLoginCenter {

	private static final String TAG = "ElteLioLemonLoginCenter";
	/**
	 * Shared login center dialog, rebuilt by initlemonLoginCenter when the context changes. The
	 * handler and the fallback paths show it.
	 */
	public static Dialog dialogLoginCenter;
	static ImageView image_logo2;
	static LinearLayout btnsinalinearlayout;
	static Button btnsinaweiboLogin;
	static LinearLayout btnwechatlinearlayout;
	static Button btnwechatLogin;
	static LinearLayout btnqqlinearlayout;
	static Button btnqqLogin;
	static LinearLayout btnjdlinearlayout;
	static Button btnjdLogin;
	static Button btnUserLogin;
	static Button btnFastLogin;
	static Button btnPhoneLogin;
	static Button btnUserRegister;
	static Button btnForgetPwd;

	
	/**
	 * Built once by the first lemonLoginCenter call and reused afterwards; it receives 1 after a
	 * guest registration succeeds and 2 after one fails.
	 */
	static Handler guest_handler;
	static String before_type;
	static String before_account;
	static String before_pwd;
	/**
	 * Context of the most recent initlemonLoginCenter call, compared there to decide whether the
	 * dialog must be rebuilt and read by the handler.
	 */
	private static Context currentContext;
	
	public static View rootView;
	
	static EditText userName;
	static EditText userPwd;
	
	/**
	 * Listener of the most recent lemonLoginCenter call, passed on by the handler to whichever
	 * screen it opens.
	 */
	public static TalsaRen.ILemonLoginCenterListener ilemonLoginCenterListener;
	
	/**
	 * Cursors opened in lemonLoginCenter and closed and reset to null in its finally block, so
	 * they are non-null only while that method runs.
	 */
	public static Cursor c = null;
	public static Cursor c_before = null;
	
	static RelativeLayout com_talsaren_skinlayout_login_head;

	
	
	
	/**
	 * Binds the shared dialog to the chosen layout and looks up its views by resource name, then
	 * hides the buttons that the language, mode and forbidden flags rule out. It must run before
	 * lemonLoginCenter skins the buttons, because those views are only assigned here.
	 */
	private static void initlemonLoginCenter(Context context){
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The dialog is created once per context and reused. setContentView below runs on every call, so every
		// view field is rebound to freshly inflated views each time.
		if (dialogLoginCenter == null || currentContext != context) {
			dialogLoginCenter = new Dialog(context, context.getResources()
					.getIdentifier("Translucent_NoTitle", "style",
							context.getPackageName()));
		}
		currentContext = context;
		
		// Not cancelable, so the back key does not dismiss it; it closes only through code
		// elsewhere.
		dialogLoginCenter.setCancelable(false);
		// The phone-login layout is used only in phone login mode; the lemonphonelogin lookup
		// below is made only for that layout.
		if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			dialogLoginCenter.setContentView(TalsaRenRhelperUtil
					.getLayoutResIDByName(context,
							"com_talsaren_skinlayout_root2_phonelogin"));		
		}else{
			dialogLoginCenter.setContentView(TalsaRenRhelperUtil
					.getLayoutResIDByName(context,
							"com_talsaren_skinlayout_root2"));
		}
		image_logo2 = (ImageView)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));
		
		com_talsaren_skinlayout_login_head = (RelativeLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_skinlayout_login_head"));
		
		btnsinaweiboLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsinaweibofacebooklogin"));
		btnqqLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonqqweibogooglelogin"));
		btnwechatLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));
		btnjdLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonjdlogin"));
		btnUserLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonlogin"));
		btnFastLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonfastlogin"));
		// Outside phone login mode btnPhoneLogin is not reassigned and keeps whatever value it
		// held before, which is why every later use is guarded by both the mode and a null check.
		if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			btnPhoneLogin = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonphonelogin"));	
		}
		btnUserRegister = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregist"));
		btnForgetPwd = (Button)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));

		btnsinalinearlayout = (LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_sina"));
		btnwechatlinearlayout = (LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_wechat"));
		btnqqlinearlayout = (LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));
		btnjdlinearlayout = (LinearLayout)dialogLoginCenter.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));
		
		

		// The forgot-password button stays visible only for the "zh-cn" and "zh-cn4" languages.
		if (!TalsaRen.LANG.equals("zh-cn") && !TalsaRen.LANG.equals("zh-cn4")) {
			btnForgetPwd.setVisibility(View.GONE);
		}
		
		if (QuavoToMode.SDK_REGIST_FORBIDDEN_MODE) {
			btnUserRegister.setVisibility(View.GONE);
		}

		
		// Each third-party row is hidden when its flag is exactly "1"; any other value leaves it
		// visible. The flags are compared with equals, so each must be non-null here.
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
		
		// Only "zh-cn3" swaps the header background; other languages keep the layout's default.
		if (TalsaRen.LANG.equals("zh-cn3")) {
			com_talsaren_skinlayout_login_head.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_zh_cn3_background_logo"));
		}
		
		
		
	}
	
	/**
	 * Entry point of the login flow. It prepares the handler and the dialog, skins the buttons for
	 * the current language, then uses the two account cursors to choose the next screen or convert
	 * stored rows. Any exception in the outer block is handled and swallowed, and the cursors are
	 * always closed.
	 */
	public static void lemonLoginCenter(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		
		if (guest_handler == null) {
			// Created only on the first call. It opens the next screen with the context and
			// listener of the latest call. The no-argument Handler
			// binds to the calling thread's Looper, so the first call must run on a thread that
			// has one.
			guest_handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 1:
						// 游客登录成功
						TalsaRenLemonLoginCenterTwice.lemonLoginCenter(currentContext, ilemonLoginCenterListener);
						break;
					// Sent when the guest registration request fails. It falls back to the
					// first-time login center.
					case 2:
						// Shows the dialog before opening the first-time screen, matching the path
						// taken when no accounts are stored.
						dialogLoginCenter.show();
						TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(currentContext, ilemonLoginCenterListener);
						break;
					default:
						break;
					}
				}
			};
		}
		// Stored before initlemonLoginCenter and before any request starts, so a later handler
		// message reaches the listener of this call.
		ilemonLoginCenterListener = lemonloginCenterListener;
		initlemonLoginCenter(context);
		
		// Only the Chinese language codes are reskinned. "zh-cn" and "zh-cn4" share one logo,
		// "zh-cn2" uses a second logo, and any other language keeps the layout's drawables.
		if (TalsaRen.LANG.equals("zh-cn") || TalsaRen.LANG.equals("zh-cn4")) {
			
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_fastlogin_or_bind_selector"));
			if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
				if (btnPhoneLogin != null) {
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil
							.getDrawableResIDByName(context,
									"com_talsaren_phonelogin_selector"));
				}				
			}
			
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_qq_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_weixin_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_eltelio_logo"));
		} else if (TalsaRen.LANG.equals("zh-cn2")) {
			
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_fastlogin_or_bind_selector"));
			if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
				if (btnPhoneLogin != null) {
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil
							.getDrawableResIDByName(context,
									"com_talsaren_phonelogin_selector"));
				}			
			}
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_sinaweibo_selector"));
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_qq_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_weixin_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_eltelio2_logo"));
		} else if (TalsaRen.LANG.equals("zh-cn3")) {
			TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, image_logo2);
			btnUserLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_login_selector"));
			btnUserRegister.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_regist_selector"));
			btnFastLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_fastlogin_or_bind_selector"));
			if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
				if (btnPhoneLogin != null) {
					btnPhoneLogin.setBackgroundResource(TalsaRenRhelperUtil
							.getDrawableResIDByName(context,
									"com_talsaren_phonelogin_selector"));
				}			
			}
			btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_sinaweibo_selector"));
			// Unlike the other branches, zh-cn3 gives the QQ button the qqweibo selector, the
			// WeChat button the alipay selector and its own logo.
			btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_qqweibo_selector"));
			btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_alipay_selector"));
			btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_jd"));
			image_logo2.setBackgroundResource(TalsaRenRhelperUtil
					.getDrawableResIDByName(context,
							"com_talsaren_haowanfa_logo"));

		}
		

		// Button labels are read by key from the string resource helper on every call, so they
		// follow the current language.
		btnFastLogin.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_fastlogin"));
		if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			if (btnPhoneLogin != null) {
				btnPhoneLogin.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_phonelogin"));
			}
		}
		btnUserLogin.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_login"));
		btnUserRegister.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_regist"));
		
	
		
		// zh-tw and ko-kr get the color resource, others white.
		if (TalsaRen.LANG.equals("zh-tw") || TalsaRen.LANG.equals("ko-kr")) {
			btnUserLogin.setTextColor(TalsaRenRhelperUtil
					.getColorResIDByName(context,
							"lemon_btn_text_color"));
			btnUserRegister.setTextColor(TalsaRenRhelperUtil
					.getColorResIDByName(context,
							"lemon_btn_text_color"));
		}else {
			btnUserLogin.setTextColor(Color.rgb(255, 255, 255));
			btnUserRegister.setTextColor(Color.rgb(255, 255, 255));
		}
		// These white colors are set after the language branch above, so they are the colors that
		// stay on the login, register and fast-login buttons.
		btnUserLogin.setTextColor(Color.rgb(255, 255, 255));
		btnUserRegister.setTextColor(Color.rgb(255, 255, 255));
		btnFastLogin.setTextColor(Color.rgb(255, 255, 255));
		if (QuavoToMode.SDK_PHONE_LOGIN_MODE) {
			if (btnPhoneLogin != null) {
				btnPhoneLogin.setTextColor(Color.rgb(255, 255, 255));
			}
		}
		
		try {
			// c holds the accounts already stored for this login center; c_before holds the
			// account rows read by select_account_Cursor, whose type, account and pwd columns
			// drive the conversion below.
			c = TalsaRen.db.select_lemonaccount();
			c_before = TalsaRen.db.select_account_Cursor();
			
			DLog.i(TAG, "c.getCount():"+c.getCount());
			DLog.i(TAG, "c_before.getCount():"+c_before.getCount());

			// Decision table on the two counts: 0 and 0 opens the first-time screen, c non-empty
			// opens the returning-user screen whatever c_before holds, and c empty with c_before
			// non-empty falls through to the conversion loop. For example, counts 0 and 2 skip
			// every branch here, including the two plain returns.
			if (c.getCount() == 0 && c_before.getCount() == 0) {
			
				// The dialog is shown only while the context is a live activity; the first-time
				// screen is opened either way.
				if (context != null && !((Activity) context).isFinishing()) {
					dialogLoginCenter.show();
				}
				TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);
				return;
				
			} else if (c.getCount() != 0 && c_before.getCount() == 0) {
				
				TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context, lemonloginCenterListener);
				return;
			} else if (c.getCount() != 0 && c_before.getCount() != 0) {

				TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context, lemonloginCenterListener);
				return;

			}else if (c_before.getCount() == 0) {
				return;
			}else if (c.getCount() != 0) {
				return;
			}

			// Reached only when c is empty and c_before has rows. Each row is converted according
			// to its type column; an exception here shows the dialog and falls back to the
			// first-time screen.
			try {

				// The inner while walks every remaining row on the first outer pass; later outer
				// passes find the cursor already past its last row and do nothing.
				for (int i = 0; i < c_before.getCount(); i++) {
					while (c_before.moveToNext()) {
						
						int nameColumnIndex_type = c_before.getColumnIndex("type");
						int nameColumnIndex_name = c_before.getColumnIndex("account");
						int nameColumnIndex_pwd = c_before.getColumnIndex("pwd");

						// Column indexes are looked up per row by name. A null type would throw on
						// the equals calls below and be caught by the inner catch.
						final String db_type = c_before.getString(nameColumnIndex_type);
						final String db_name = c_before.getString(nameColumnIndex_name);
						final String db_pwd = c_before.getString(nameColumnIndex_pwd);
						
						Log.d(TAG, db_type);
						Log.d(TAG, db_name);
						// Guest rows are not copied locally; a new guest registration request is
						// sent and its callback stores the result.
						if (db_type.equals("guest")) {
							
							Bundle bundle = new Bundle();
							String mob_id = null;
							
							// The device id is preferred as mob_id and udid; when it is null the
							// MAC address from the device helper is used for both.
							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								mob_id = TalsaRenUtil.getLocalDeviceId(context);
								bundle.putString("mob_id",TalsaRenUtil.getLocalDeviceId(context));
							}else {
								mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
								bundle.putString("mob_id",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
							}
							bundle.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
							if (TalsaRenUtil.getLocalDeviceId(context) != null) {
								bundle.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
							}else {
								bundle.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));

							}
							bundle.putString("mac", TalsaRen.MAC);
							bundle.putString("product_id", TalsaRen.GAME_ID);
							bundle.putString("union_id", TalsaRen.UNION_ID);
							bundle.putString("child_union_id", TalsaRen.UNION_SUB_ID);
							bundle.putString("game_code", TalsaRen.GAMECODE);
							bundle.putString("sdk_version", "3.17.26");
							// The request signature is the MD5 of mob_id, then GAMECODE, then KEY,
							// concatenated in that order, so changing any of them or their order
							// changes the sign.
							bundle.putString("sign", TalsaRenUtil.md5(mob_id + TalsaRen.GAMECODE + TalsaRen.KEY));
							bundle.putString("device_model", System.getProperties().getProperty("http.agent"));
							bundle.putString("safe_code", TalsaRen.SAFE_CODE);

							
							// Asynchronous: this method returns and its finally block closes the
							// cursors before the callback runs, so the callback uses only the
							// response and the static TalsaRen fields.
							TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, bundle, "POST", 1, new TalsaRen.IRequestListener() {
								@Override
								public void onComplete(int code, String message, String response) {
									try {	
										// Code 0 is the only success; any other code sends message
										// 2 so the handler falls back to the first-time screen.
										if (code == 0) {
											Message message2 = new Message();
											message2.what = TalsaRenHandlerMessageNum.purchaseTimer;
											// Schedules the TalsaRen handler's purchaseTimer
											// message 18000 ms (18 seconds) after a successful
											// guest registration.
											TalsaRen.TalsaRenHandler.sendMessageDelayed(message2, 18000);
											DLog.i(TAG, "开始发送18秒延迟消息。。。");
											JSONObject json = TalsaRenJsonUtil.parseJson(response);
											String userid = json.getString("user_id");
											String token = json.getString("sign");
											json.optString("isCanPromotion");
											String is_regster = json.optString("is_regster");
											
											// need_bind is required and parsed as an integer; a
											// missing key or non-numeric value throws, and the
											// catch below sends message 2.
											String needbind = json.getString("need_bind");
											int need_bind = Integer.parseInt(needbind);
											TalsaRen.LOGIN_AUTH_USERID = userid;
											TalsaRen.LOGIN_AUTH_TOKEN = token;
											TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
											
											
											// need_bind 1 records the quick-login breakpoint;
											// is_regster "1" additionally records the registration
											// for tracking and the quick-register breakpoint.
											if (need_bind == 1) {
												TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_LOGIN");
											}
												
											if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
												ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
												
											}
											if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
												if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
													ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
												}
												
												TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_REGIST");
											}
											// With need_bind 0 the account is stored under the
											// server's user_name and the "lemon" type. Otherwise a
											// guest name is built from a language-specific prefix
											// plus the user id and stored under the "guest" type.
											if (need_bind == 0) {
												String userName = json.getString("user_name");
												TalsaRen.db.insert_lemonaccount_pwd("lemon", userName, "guest", TalsaRen.LOGIN_AUTH_TOKEN, userid);
												TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", userName, "guest", TalsaRen.LOGIN_AUTH_TOKEN, userid);
											}else {
												// Every zh-cn variant and zh-sg get one prefix,
												// zh-tw another, and all other languages the English
												// one; for example LANG "en-us" and user id "42"
												// give "Guest42".
												StringBuilder sb = new StringBuilder();
												if (TalsaRen.LANG.equals("zh-cn") || TalsaRen.LANG.equals("zh-cn2") || TalsaRen.LANG.equals("zh-cn3") || TalsaRen.LANG.equals("zh-cn4")|| TalsaRen.LANG.equals("zh-sg")) {
													sb.append("游客").append(userid);
												}else if (TalsaRen.LANG.equals("zh-tw")) {
													sb.append("遊客").append(userid);
												}else {
													sb.append("Guest").append(userid);
												}
												TalsaRen.db.insert_lemonaccount_pwd("guest", sb.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, userid);
												TalsaRen.db.insert_lemonaccount_pwdTwice("guest", sb.toString(), "guest", TalsaRen.LOGIN_AUTH_TOKEN, userid);

											}
												// Sent after both database inserts, so the
												// returning-user screen opened by the handler can
												// already find the stored guest account.
												Message msg = new Message();
												msg.what = 1;
												guest_handler.sendMessage(msg);

										} else {
											guest_handler.sendEmptyMessage(2);
										}
									}catch (Exception e) {
										// Any parsing or storage error after a success code is
										// handled and treated like a failed registration.
										TalsaRenExceptionUtil.handle(e);
										guest_handler.sendEmptyMessage(2);
									}
								}
								// On these request failures the handler is told to fall back to
								// the first-time login center.
								@Override
								public void onMalformedURLException(MalformedURLException ex) {
									guest_handler.sendEmptyMessage(2);
								}
								
								@Override
								public void onIOException(IOException ex) {
									guest_handler.sendEmptyMessage(2);
								}
								
								@Override
								public void onFileNotFoundException(FileNotFoundException ex) {
									guest_handler.sendEmptyMessage(2);
								}
							});
						}else if (db_type.equals("login") || db_type.equals("regist")) {
							// Login and register rows are copied into both account tables with the
							// account name in the name and account columns, the stored password,
							// and a single space as the user id, then the returning-user screen is
							// opened for each such row.
							TalsaRen.db.insert_lemonaccount_pwd("lemon", db_name, db_name, db_pwd, " ");
							TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
									db_name, db_name, db_pwd, " ");
							TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context, lemonloginCenterListener);
						}else if (db_type.equals("facebook")) {
							
							// Facebook and Sina rows are not converted; a notice dialog built by
							// accountShowAlert is shown instead.
							AlertDialog alertDialog = accountShowAlert(context, db_type, lemonloginCenterListener);
							alertDialog.show();
						}else if (db_type.equals("sina")) {
							AlertDialog alertDialog = accountShowAlert(context, db_type, lemonloginCenterListener);
							alertDialog.show();
						}
					}
				}
			} catch (Exception es) {
				// Inner fallback: shows the dialog and opens the first-time screen so the user
				// still gets a login screen after a conversion error.
				TalsaRenExceptionUtil.handle(es);
				dialogLoginCenter.show();
				TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);
			}
		} catch (Exception e) {
			// Errors from the queries or the screen decisions are only handled here; no fallback
			// screen is opened on this path.
			TalsaRenExceptionUtil.handle(e);
		}finally {
			// Both cursors are closed and cleared here, on every path, including
			// the early returns above.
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
	 * Builds the notice shown for a stored facebook or sina account. It returns null when the
	 * context is a finishing activity and otherwise a non-cancelable dialog that the caller must
	 * show.
	 */
	static AlertDialog accountShowAlert(final Context context, final String type, final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		AlertDialog alertDialog = null;
		// Only a finishing activity skips the builder; a non-activity context still gets a dialog.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			
		}else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,
					context.getResources().getIdentifier("Translucent_NoTitle", "style",
							context.getPackageName())));

			// Title, message and button labels all come from the string resource helper; a type
			// other than facebook or sina gets no message.
			builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_notice"));

			if (type.equals("facebook")) {
				builder.setMessage(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_text_sina"));
			} else if (type.equals("sina")) {
				builder.setMessage(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_text_facebook"));
			}

			builder.setCancelable(false);

			// The positive button dismisses the dialog and, only for "sina", starts Sina Weibo
			// login in "login" mode with the same listener; for facebook it only dismisses.
			builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_ok"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (type.equals("sina")) {
						TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login", lemonloginCenterListener);
					}
				}
			});
			// The negative button sends the user to the first-time login screen with the same
			// listener.
			builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_cancel"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);
				}
			});
			
			
			// Created but not shown; the caller shows it.
			alertDialog = builder.create();
		}
		return alertDialog;
	}
	
	


}
