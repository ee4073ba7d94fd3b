/*
 * Shows a guest (fast) login dialog and registers or logs in a device-bound guest account with the
 * server. TalsaRenLemonFastlogin builds the dialog, hides third-party login rows that remote flags
 * switch off, and wires each button; its submit button calls fastLogin. fastLogin picks an id from
 * the device id or MAC address, or, in fast-login mode, from a stored or newly made fast-login id,
 * signs it and posts it to the registration endpoint. The response callback writes the results
 * into TalsaRen static fields and, depending on twoConfirm, need_bind and real_name, opens a
 * follow-up screen or saves the guest account locally and calls the listener. The dialog is held
 * in a static field so the success path can dismiss it.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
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
import com.talsaren.android.utils.TalsaRenExceptionUtil;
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
import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenLemonFastLogin {
	private final static String TAG = "ElteLioLemonLoginCenterLogin";
	public static final int SCANNIN_GREQUEST_CODE = 101011;
	/**
	 * Shared between the dialog builder and fastLogin's success callback, which dismisses it
	 * through the handler only when it is non-null.
	 */
	public static Dialog dialoginvite;
	/**
	 * Reassigned on every call of TalsaRenLemonFastlogin to the invite-code field of the freshly
	 * set content view.
	 */
	public static EditText edtinvitecode;

	/**
	 * The context must be an Activity: it is cast to Activity when the dialog is created and
	 * before showing. The listener is handed to each third-party login helper, to the login center
	 * on back, and to fastLogin on submit.
	 */
	static public void TalsaRenLemonFastlogin(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

		// The dialog is created on the first call, and again when the calling Activity changes,
		// and kept in a static field. Later calls from the same Activity reuse it, replace its
		// content view and bind fresh listeners to the new views.
		if (dialoginvite == null || dialoginvite.getOwnerActivity() != context) {
			dialoginvite = new Dialog(
					context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
			dialoginvite.setOwnerActivity((Activity) context);
		}
		// Not cancelable, so the system back key cannot close the dialog; leaving goes through the
		// back image button, which reopens a login center.
		dialoginvite.setCancelable(false);
		// Replacing the content view is what lets a reused dialog get new views; every lookup
		// below must come after this line or it would find views from the old layout.
		dialoginvite.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_invite"));
		// Ids are resolved by name at runtime, and each view is used below without a null check,
		// so the layout must contain every id looked up here.
		Button read_code = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemon_read_code"));
		edtinvitecode = (EditText) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemon_invite_code"));

		Button loginsubmit = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginsubmit"));
		ImageButton lemonloginback = (ImageButton) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginback"));
		Button btnForgetPwd = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));			
		ImageView logo = (ImageView) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));
		Button btnsinaweiboLogin = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsinaweibofacebooklogin"));
		Button btnqqLogin = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonqqweibogooglelogin"));
		Button btnwechatLogin = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));
		Button btnjdLogin = (Button) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonjdlogin"));

		LinearLayout btnsinalinearlayout = (LinearLayout) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_sina"));
		LinearLayout btnwechatlinearlayout = (LinearLayout)  dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_wechat"));
		LinearLayout btnqqlinearlayout = (LinearLayout) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));
		LinearLayout btnjdlinearlayout = (LinearLayout) dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));
		
		loginsubmit.setText(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context,"talsaren_login_submit"));
		edtinvitecode.setHint(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context,"talsaren_invitecode"));
		edtinvitecode.setHintTextColor(Color.rgb(0x8f, 0x8f, 0x8f));
		edtinvitecode.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// Only the exact string "1" hides a row; any other value leaves it visible. The whole
		// LinearLayout is hidden, not just its button, and the flags must be non-null because
		// equals is called on them.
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

		read_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scan activity is told it was opened from this screen through the "type"
				// extra set to "fastlogin".
				Intent intent = new Intent(context,
						TalsaRenCodeScanActivity.class);
				intent.putExtra("type", "fastlogin");
				context.startActivity(intent);
			}
		});
		btnForgetPwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TalsaRenLemonMissPasswordObject.class);
				context.startActivity(intent);
			}
		});
		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);
		loginsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_fastlogin_or_bind_selector"));
		logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
		read_code.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_skinlayout_readcode"));
		btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
		btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
		btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));
		btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
		// Showing is skipped for a finishing Activity. Listeners bound after show still apply,
		// since clicks are delivered later on the same main thread.
		if (!((Activity) context).isFinishing()) {
			dialoginvite.show();
		}

	
		btnsinaweiboLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each third-party button logs a breakpoint event before delegating; the Sina, QQ
				// and WeChat helpers get the mode "login", while the JD helper takes no mode.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
				TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login", lemonloginCenterListener);
			}
		});
		btnqqLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
				TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login", lemonloginCenterListener);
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
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context,lemonloginCenterListener);
			}
		});		
		
		lemonloginback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissal goes through TalsaRen's handler with the dialog as the message object
				// rather than by calling dismiss here.
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialoginvite;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				// With no stored accounts the first-time login center is opened; otherwise the
				// variant for returning users.
				if (TalsaRen.db.select_lemonaccount().getCount() == 0) {
					TalsaRenLemonLoginCenter.lemonLoginCenter(context, lemonloginCenterListener);
				}else if (TalsaRen.db.select_lemonaccount().getCount() != 0) {
					TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context, lemonloginCenterListener);
				}
			}
		});

		loginsubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fastLogin(context, lemonloginCenterListener);
			}
		});
	}

	/**
	 * Returns null when the context is a finishing Activity, so callers must check the result; a
	 * non-Activity context always gets a dialog. The single button only dismisses the alert.
	 */
	static AlertDialog accountShowAlert(final Context context) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, context
				.getResources().getIdentifier("Translucent_NoTitle", "style",
						context.getPackageName())));
		builder.setTitle(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_version_update_account_notice"));// 帐号提示
		builder.setMessage(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_autoregist_error"));
		builder.setCancelable(false);
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context, "talsaren_login_submit"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	/**
	 * A progress dialog is started first, and every exit stops it: the early return for a rejected
	 * id, the start of onComplete, and each exception callback.
	 */
	public static void fastLogin(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
		Bundle parameters = new Bundle();
		String mob_id="";
		// The id defaults to the device id, or the MAC address when that is null, and is written
		// to both LOGIN_AUTH_MOBID and the "mob_id" parameter; fast-login mode may later overwrite
		// both.
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			mob_id=TalsaRenUtil.getLocalDeviceId(context);
			TalsaRen.LOGIN_AUTH_MOBID = mob_id;
			parameters.putString("mob_id", TalsaRenUtil.getLocalDeviceId(context));
			DLog.i(TAG, "快速登录mob_id为设备号："+mob_id);
		} else {
			mob_id=TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
			TalsaRen.LOGIN_AUTH_MOBID = mob_id;
			parameters.putString("mob_id", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
			DLog.i(TAG, "快速登录mob_id为mac地址："+mob_id);
		}
		if (mob_id.equals("352005048247251")||mob_id.equals("00000000000000")) { // 无效设备号不能快速注册
			// No request is sent for these ids; the spinner is stopped before the account notice
			// is shown.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			AlertDialog dialogalert=accountShowAlert(context);
			if (dialogalert!=null) {
				dialogalert.show();
			}
			return;
		}
		// In fast-login mode the id sent is a stored fast-login id if the database has one, or
		// else a new hashed id with a password; otherwise the raw device id is sent.
		if (QuavoToMode.SDK_FASTLOGIN_MODE) {
			String db_userid=null;
			try {
				// When the cursor holds several rows, the last row's fastlogin_id wins. Any
				// exception is handled and leaves db_userid null, so a new id is generated below.
				Cursor fast_login_cursor = TalsaRen.db.select_lemonaccount_Cursor_fast();
				DLog.i(TAG, "fast_login_cursor="+fast_login_cursor.getCount());
				for (int i = 0; i < fast_login_cursor.getCount(); i++) {
					if (fast_login_cursor != null) {
						while (fast_login_cursor.moveToNext()) {
							int nameColumnIndex_userid = fast_login_cursor.getColumnIndex("fastlogin_id");
							db_userid = fast_login_cursor.getString(nameColumnIndex_userid);
							DLog.i(TAG, "get fast_login_id="+db_userid);
						}
					}
				}
				fast_login_cursor.close();
			} catch (Exception e) {
				TalsaRenExceptionUtil.handle(e);
			}
			
			if (db_userid==null) {
				// Six doubles scaled by 10 up to 1,000,000 are summed and truncated, giving a
				// value from 0 to 1,111,109; with every draw at 0.5 the sum is
				// 5+50+500+5000+50000+500000 = 555555.
				SecureRandom secureRandom = new SecureRandom();
				double random1 = secureRandom.nextDouble() * 10;
				double random2 = secureRandom.nextDouble() * 100;
				double random3 = secureRandom.nextDouble() * 1000;
				double random4 = secureRandom.nextDouble() * 10000;
				double random5 = secureRandom.nextDouble() * 100000;
				double random6 = secureRandom.nextDouble() * 1000000;
				String number = String.valueOf((int) (random1 + random2 + random3
						+ random4 + random5 + random6));
				// With SimpleDateFormat, "SS" prints milliseconds at least two digits wide, so the
				// timestamp is 14 or 15 characters.
				SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSS");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String timestamp = formatter.format(curDate);
				String new_id = mob_id + number + timestamp;
				String fplay_password_num = TalsaRenUtil.getRundomNum(10);
				DLog.i(TAG, "mob_id="+mob_id);
				DLog.i(TAG, "number="+number);
				DLog.i(TAG, "timestamp="+timestamp);
				DLog.i(TAG, "new_id="+new_id);
				// The MD5 of device id + random number + timestamp becomes the fast-login id and
				// replaces the auth mob id; it is saved to the database only on the successful
				// real-name-done path, which is what lets later calls find it in the cursor read.
				TalsaRen.FASTLOGIN_ID = TalsaRenUtil.md5(new_id);
				TalsaRen.LOGIN_AUTH_MOBID = TalsaRen.FASTLOGIN_ID;
				TalsaRen.FASTLOGIN_PASSWORD = TalsaRenUtil.md5(new_id)+ fplay_password_num;
				DLog.i(TAG, "TalsaRen.FASTLOGIN_ID:"+TalsaRen.FASTLOGIN_ID);
				parameters.putString("mac", TalsaRen.MAC);
				// Putting "mob_id" again overwrites the device id stored under that key earlier.
				parameters.putString("mob_id", TalsaRen.FASTLOGIN_ID);
				parameters.putString("fplay_password", TalsaRen.FASTLOGIN_PASSWORD);
				parameters.putString("expand_mark", "longtu");
				// The sign is MD5 of id + game code + key, the same recipe used in each of the
				// three branches.
				parameters.putString("sign", TalsaRenUtil.md5(TalsaRen.FASTLOGIN_ID+ TalsaRen.GAMECODE + TalsaRen.KEY));
			}else {
				// A stored id is reused without a password or MAC parameter.
				DLog.i(TAG, "db_userid="+db_userid);
				TalsaRen.LOGIN_AUTH_MOBID = db_userid;
				parameters.putString("mob_id", db_userid);
				parameters.putString("expand_mark", "longtu");
				parameters.putString("sign", TalsaRenUtil.md5(db_userid+ TalsaRen.GAMECODE + TalsaRen.KEY)); 
			}
		}else {
			TalsaRen.LOGIN_AUTH_MOBID = mob_id;
			parameters.putString("mob_id", mob_id);
			parameters.putString("sign", TalsaRenUtil.md5(mob_id+ TalsaRen.GAMECODE + TalsaRen.KEY));
		}
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		// udid is always the raw device id or MAC, whatever was chosen for mob_id.
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		// The device model is taken from the JVM's "http.agent" system property.
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		// The request is posted asynchronously; the listener below receives the response or one of
		// three exception callbacks.
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRen.IRequestListener() {
			@Override
			public void onComplete(final int code, final String message, final String data) {
				// Both start at -1, so if the JSON fails to parse, need_bind matches neither 0 nor
				// 1 and only the tracking steps run.
				int need_bind = -1;
				int twoConfirm=-1;
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

				// Any non-zero code shows the server message as a toast; nothing else runs for it
				// except the null-listener log at the end.
				if (code != 0) {
					TalsaRenMyToast.showMessage(context, message);
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}
				if (code == 0) {
					if (dialoginvite != null) {
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
						msg.obj = dialoginvite;
						TalsaRen.TalsaRenHandler.sendMessage(msg);
					}
										
					try {
						// getString and getInt throw when "need_bind", "user_id", "sign" or
						// "real_name" is missing, so the auth fields from user_id onward are set
						// only when all four parse; isCanPromotion is set before real_name is
						// read. optInt gives 0 for a missing twoConfirm.
						JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
						String need_bind_str = jsonObject.getString("need_bind");
						need_bind = Integer.parseInt(need_bind_str);
						String userid = jsonObject.getString("user_id");
						String token = jsonObject.getString("sign");
						TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
						String is_regster=jsonObject.optString("is_regster");
						int real_name = jsonObject.getInt("real_name");
						TalsaRen.LOGIN_AUTH_USERID = userid;
						TalsaRen.LOGIN_AUTH_TOKEN = token;
						TalsaRen.LOGIN_AUTH_DATA = data;
						TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
						TalsaRenAdstrack.show_name = "游客" + userid;
						TalsaRen.LOGIN_AUTH_REALNAME = real_name;
						TalsaRen.LOGIN_AUTH_PERSONTYPE = "guest";
						
						twoConfirm = jsonObject.optInt("twoConfirm");
						TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
						DLog.i(TAG, "twoConfirm: "+twoConfirm +" mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
					} catch (Exception e) {
						DLog.i(TAG, ":Parse Json error:" + e.getMessage());
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					}
					
					//----------------------SDK18秒延迟发消息---------------------
					Message m = new Message();
					// Sent on every code-0 response, even when parsing failed.
					m.what = TalsaRenHandlerMessageNum.purchaseTimer;
					TalsaRen.TalsaRenHandler.sendMessageDelayed(m, 18*1000);
					DLog.i(TAG, "开始发送18秒延迟消息。。。");
					//----------------------SDK18秒延迟发消息---------------------
										
					if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
						DLog.i(TAG, "弹出推广员界面.....");
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
									TalsaRenLemonPopularize.lemonpopularize(context, code,message, data, lemonloginCenterListener);
							}
						});
					}
					// twoConfirm 1 with a known mobile number leads to the login check screen;
					// with an empty mobile nothing more happens here.
					if (twoConfirm==1) {
						if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,TalsaRen.LOGIN_AUTH_MOBILE,"guest",
											TalsaRen.LOGIN_AUTH_MOBID,code,message, data, lemonloginCenterListener);
								}
							});
						}
					}else {
						if (need_bind == 1) {
							TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_LOGIN");
						}
						// Login is reported to tracking for any non-empty user id, and
						// registration too when is_regster is "1".
						if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
							ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
						}
						if (TalsaRen.LOGIN_AUTH_ISREGISTER != null	&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
								ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
							}
							TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_REGIST");
						}
						
						// need_bind 0 shows the standard login screen, passing the login center's
						// static listener rather than the one given here.
						if (need_bind == 0) {
							TalsaRenMyToast.showMessage(context,message);
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									TalsaRenLemonLogin.TalsaRenLemonlogin(context,TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
								}
							});
						} else if (need_bind == 1) {
							// 如果needbind等于1，那么就取实名标识，如果是未实名，跳转到实名界面
							if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
								DLog.i(TAG, "TalsaRenLemonrealname");
								Message normalrealnameMessage = new Message();
								normalrealnameMessage.what = TalsaRenHandlerMessageNum.RealName;
								normalrealnameMessage.obj = "guest" + "@"+ TalsaRen.LOGIN_AUTH_MOBID;
								DLog.i(TAG, "一次登录游客实名的mob_id :"+ TalsaRen.LOGIN_AUTH_MOBID);
								TalsaRen.TalsaRenHandler.sendMessage(normalrealnameMessage);
							} else {
								TalsaRenMyToast.showMessage(context, message);
								// The ad-tracking config fetch is fire-and-forget; its result is
								// only logged.
								TalsaRenAdstrack.initGet_adsTrack(context, TalsaRen.GAME_ID, TalsaRen.UNION_ID,TalsaRen.ActionNameAutoRegist, new TalsaRen.IInitCallbackListener() {
											@Override
											public void onComplete(int code,String msg) {
												DLog.i(TAG, "快速注册unionconfig：code="+ code + ";msg:" + msg);
											}
										});
								Message autoregist_notice = new Message();
								autoregist_notice.what = TalsaRenHandlerMessageNum.NoticeShow;
								autoregist_notice.obj = context;
								TalsaRen.TalsaRenHandler.sendMessage(autoregist_notice);
								StringBuilder user_name_builder = new StringBuilder();
								// The display name is a localized prefix plus the user id: for
								// user id 123, "zh-tw" gives "遊客123", the simplified Chinese codes
								// give "游客123", and any other LANG gives "Guest123".
								if (TalsaRen.LANG.equals("zh-cn") || TalsaRen.LANG.equals("zh-cn2")
										|| TalsaRen.LANG.equals("zh-cn3")
										|| TalsaRen.LANG.equals("zh-cn4")
										|| TalsaRen.LANG.equals("zh-sg")) {
									user_name_builder.append("游客").append(TalsaRen.LOGIN_AUTH_USERID);
								} else if (TalsaRen.LANG.equals("zh-tw")) {
									user_name_builder.append("遊客").append(TalsaRen.LOGIN_AUTH_USERID);
								} else {
									user_name_builder.append("Guest").append(TalsaRen.LOGIN_AUTH_USERID);
								}
								// A new user id is inserted and an existing one updated; the
								// fast-login row is written only when none exists yet and
								// fast-login mode is on.
								if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {// 判断是否已经存在账号
									TalsaRen.db.insert_lemonaccount_pwd("guest",user_name_builder.toString(),"guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
									DLog.i(TAG, "isSaveFastLoginInfo:" + (TalsaRen.db.lacksFastLogin("fastlogin") && QuavoToMode.SDK_FASTLOGIN_MODE));
									
									if (TalsaRen.db.lacksFastLogin("fastlogin")&& QuavoToMode.SDK_FASTLOGIN_MODE) {
										TalsaRen.db.insert_lemonaccount_fastlogin("fastlogin",TalsaRen.FASTLOGIN_ID);
									}
								} else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
									TalsaRen.db.updateLemonData("guest",user_name_builder.toString(),"guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
								}
								// 保存本地数据
								int twice_count = TalsaRen.db.count_lemonaccountTwice();
								if (twice_count == 0) {
									TalsaRen.db.insert_lemonaccount_pwdTwice("guest",user_name_builder.toString(),"guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
								} else {
									TalsaRen.db.updateLemonDataTwice("guest",user_name_builder.toString(),"guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
								}
								// Only this branch reports success to the caller's listener; the
								// other success branches hand off to another screen or the
								// handler.
								lemonloginCenterListener.onComplete("guest",code, message, data);
							}
						}
					}
				}
				// A null listener is only logged here, while the exception callbacks call it
				// directly.
				if (lemonloginCenterListener==null) {
					DLog.i(TAG, "lemonloginCenterListener is null");
				}

			} 
			@Override 
			public void onIOException(IOException e) { 
				// Failures reach the listener as "guest" with -2 for IO, -3 for file not found and
				// -4 for a malformed URL, with the exception message and empty data.
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog(); 
				lemonloginCenterListener.onComplete("guest",-2, e.getMessage(), ""); 
			} 
			@Override 
			public void onFileNotFoundException(FileNotFoundException e) { 
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog(); 
				lemonloginCenterListener.onComplete("guest",-3, e.getMessage(), ""); 
			} 
			@Override 
			public void onMalformedURLException(MalformedURLException e) { 
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog(); 
				lemonloginCenterListener.onComplete("guest",-4, e.getMessage(), "");
			} 
		});
	}

}
