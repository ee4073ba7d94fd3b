package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.authorization.TalsaRenLemonLogin;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Listener for the guest login request. Transport failures report -2, -3 or -4 with type "guest"
 * and empty data.
 */
class TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener implements TalsaRen.IRequestListener {
	final TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer;
	private final Context context;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener outer,
			Context context,
			TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {

		this.outer = outer;
		this.context = context;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	/**
	 * 游客二次登录请求回调
	 */
	@Override
	public void onComplete(int code, String msg, String data) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		int need_bind = -1;

		int twoConfirm = -1;
		// A non-zero code only logs and shows a toast, and the listener is not called.
		if (code != 0) {
			DLog.i(
					"ElteLioLemonLoginCenterTwice",
					"code != 0 ===>" + "msg : " + msg + "\n" + "data:" + data);
			TalsaRenMyToast.showMessage(context, msg);
		}
		if (code == 0) {
			try {
				JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);// 解析Json
				String userid = jsonObject.getString("user_id");
				String token = jsonObject.getString("sign");
				jsonObject.getString("user_name");
				jsonObject.optString("isCanPromotion");
				String is_regster = jsonObject.optString("is_regster");
				int real_name = jsonObject.getInt("real_name");

				TalsaRen.LOGIN_AUTH_USERID = userid;
				TalsaRen.LOGIN_AUTH_TOKEN = token;
				TalsaRen.LOGIN_AUTH_DATA = data;
				TalsaRen.LOGIN_AUTH_REALNAME = real_name;
				TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
				TalsaRen.LOGIN_AUTH_PERSONTYPE = "guest";

				// 判断二次登录，判断手机验证，判断实名制。。。
				twoConfirm = jsonObject
						.optInt("twoConfirm");
				TalsaRen.LOGIN_AUTH_MOBILE = jsonObject
						.optString("mobile");
				DLog.i(
						"ElteLioLemonLoginCenterTwice",
						"twoConfirm: "
								+ twoConfirm + " mobile: "
								+ TalsaRen.LOGIN_AUTH_MOBILE);

				// This is sent after the required fields are read, so a parse failure earlier
				// skips message 37. The delay is 1000 * 18 = 18000 ms.
				Message msgTime = new Message();
				msgTime.what = TalsaRenHandlerMessageNum.purchaseTimer;
				TalsaRen.TalsaRenHandler.sendMessageDelayed(msgTime,
						1000 * 18);
				DLog.i(
						"ElteLioLemonLoginCenterTwice",
						"开始发送18秒延迟消息。。。");

				String need_bind_str = jsonObject
						.getString("need_bind");
				// The raw string is stored before parsing. A non-numeric value still reaches
				// TalsaRenAdstrack.need_bind before the parse fails.
				TalsaRenAdstrack.need_bind = need_bind_str;
				need_bind = Integer.parseInt(need_bind_str);

			} catch (Exception ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				DLog.i(
						"ElteLioLemonLoginCenterTwice",
						":Parse Json error:" + ex.getMessage());
				lemonloginCenterListener.onComplete("guest", -1, ex.getMessage(), data);
				return;
			}

			// This runs alongside the branches below, not instead of them. The cast requires
			// context to be an Activity.
			if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
					&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
				DLog.i(
						"ElteLioLemonLoginCenterTwice",
						"弹出推广员界面.....");
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {

						TalsaRenLemonPromotion.TalsaRenLemonPromotion(
								context, "guest", code, msg, data,
								lemonloginCenterListener);
						DLog.i(
								"ElteLioLemonLoginCenterTwice",
								"【手机账号注册】- 推广员return");
					}
				});

			}

			// When twoConfirm is 1 and the mobile is empty, nothing further happens.
			if (twoConfirm == 1) {
				if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(
									context, TalsaRen.LOGIN_AUTH_MOBILE,
									"guest", TalsaRen.LOGIN_AUTH_MOBID, code,
									msg, data, lemonloginCenterListener);
						}
					});
				}
			} else {
				// Unlike the account flow, breakpoints and tracking run before the real-name
				// check, so they fire even when the prompt is shown.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint(
						"SDK_LOGINVIEW_LOGIN");

				if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
					// 登录统计
					ITrackingIO.getInstance(context).setLoginSuccessBusiness(
							TalsaRen.LOGIN_AUTH_USERID);
				}

				if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
						&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
					if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
						// 注册统计
						ITrackingIO.getInstance(context)
								.setRegisterWithAccountID(
										TalsaRen.LOGIN_AUTH_USERID);
					}
					TalsaRenBreakPoint.getInstance(context).startBreakPoint(
							"SDK_LOGINVIEW_REGIST");
				}

				// 是否弹出实名制
				if (TalsaRen.LOGIN_AUTH_REALNAME != 1
						&& QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
					DLog.i(
							"ElteLioLemonLoginCenterTwice",
							"TalsaRenLemonrealname");
					Message msg1 = new Message();
					msg1.what = TalsaRenHandlerMessageNum.RealName; // 提示实名制
					msg1.obj = "guest" + "@"
							+ TalsaRen.LOGIN_AUTH_MOBID;
					DLog.i(
							"ElteLioLemonLoginCenterTwice",
							"二次登录游客实名的mob_id :"
									+ TalsaRen.LOGIN_AUTH_MOBID);
					TalsaRen.TalsaRenHandler.sendMessage(msg1);
				} else {
					TalsaRenMyToast.showMessage(context, msg);

					// The callback only logs, so its result does not affect the login.
					TalsaRenAdstrack.initGet_adsTrack(
							context,
							TalsaRen.GAME_ID,
							TalsaRen.UNION_ID,
							TalsaRen.ActionNameAutoRegist,
							new TalsaRen.IInitCallbackListener() {
								@Override
								public void onComplete(int code1, String msg) {
									DLog.i(
											"ElteLioLemonLoginCenterTwice",
											"快速注册unionconfig：code="
													+ code1 + ";msg:" + msg);
								}
							});

					Message msg1 = new Message();
					msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg1.obj = TalsaRenLemonLoginCenterTwice.dialog;
					TalsaRen.TalsaRenHandler.sendMessage(msg1);

					// 登录成功后提示
					Message msgToast = new Message();
					msgToast.what = TalsaRenHandlerMessageNum.NoticeShow;
					msgToast.obj = context;
					TalsaRen.TalsaRenHandler.sendMessage(msgToast);

					// When need_bind is 0, the account login reopens with
					// TalsaRenLemonLoginCenter's listener, and this listener is not called.
					if (need_bind == 0) {
						TalsaRenMyToast.showMessage(context, msg);
						((Activity) context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								TalsaRenLemonLogin.TalsaRenLemonlogin(
										context,
										TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
							}
						});
					} else if (need_bind == 1) {
						// For user id 123 the name becomes 游客123. The token is passed in the
						// position the account flow uses for person_pwd.
						StringBuilder person_name = new StringBuilder();
						person_name.append("游客")
								.append(TalsaRen.LOGIN_AUTH_USERID);

						if (TalsaRen.db
								.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {// 若存在记录
							if (!TalsaRen.db
									.lacksLemonType("guest")) {
								TalsaRen.db.updateLemonDataGuest(
										"guest", person_name.toString(),
										"guest", TalsaRen.LOGIN_AUTH_TOKEN,
										TalsaRen.LOGIN_AUTH_USERID);
							} else {
								TalsaRen.db.insert_lemonaccount_pwd(
										"guest", person_name.toString(),
										"guest", TalsaRen.LOGIN_AUTH_TOKEN,
										TalsaRen.LOGIN_AUTH_USERID);
							}
						} else if (!TalsaRen.db
								.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
							// 若账号密码不存在则更新
							TalsaRen.db.updateLemonData("guest",
									person_name.toString(), "guest",
									TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						}

						// 更新或者插入最近登录的所有账号--二次登录
						int twiceCount = TalsaRen.db.count_lemonaccountTwice();
						if (twiceCount == 0) {// 表中无任何数据，直接插入
							TalsaRen.db.insert_lemonaccount_pwdTwice(
									"guest", person_name.toString(), "guest",
									TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						} else { // 更新或者插入
							TalsaRen.db.updateLemonDataTwice("guest",
									person_name.toString(), "guest",
									TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						}
						// Only the need_bind 1 path reports completion, and it does so after the
						// tables are written.
						lemonloginCenterListener.onComplete("guest", code,
								msg, data);
					}

				}
			}
		}
	}

	@Override
	public void onIOException(IOException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -2, ex.getMessage(), "");
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException ex) {

		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -3, ex.getMessage(), "");

	}

	@Override
	public void onMalformedURLException(MalformedURLException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -4, ex.getMessage(), "");
	}
}
