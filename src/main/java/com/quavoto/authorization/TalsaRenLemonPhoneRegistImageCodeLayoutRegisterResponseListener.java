package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Handles the phone register/login response. 0 is success and 108 stores the number and shows the
 * account dialog. Every other code only toasts its message.
 */
class TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener implements TalsaRen.IRequestListener {
	TalsaRenLemonPhoneRegistImageCodeLayoutRegisterResponseListener(TalsaRenLemonPhoneRegistImageCodeLayoutRegisterClickListener clickListener, Context context, String phoneNum, String username, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.context = context;
		this.phoneNum = phoneNum;
		this.username = username;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	private final Context context;
	private final String phoneNum;
	private final String username;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	@Override
	public void onComplete(int code, String message, String data) {
		DLog.i("ElteLioLemonPhoneRegist",
		"code: " + code + " message: " + message);
		String user_name = "";

		// Stays -1 if the JSON fails to parse, which sends the flow into the non-confirmation
		// branch below.
		int twoConfirm = -1;

		if (code != 0 && code != 108) {
			TalsaRenMyToast.showMessage(context,
					message);
		}

		if (code == 108) {
			TalsaRenLemonPhoneRegist.mobile = phoneNum;

			if (TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow != null
					&& message != null) {
				TalsaRenLemonPhoneRegist.tvPhoneRegistLTShow
						.setText(message);
			}

			Runnable thread = new TalsaRenLemonPhoneRegistImageCodeLayoutRegisterShowAccountDialogRunnable(this);
			((Activity) context).runOnUiThread(thread);
		}

		if (code == 0) {
			TalsaRenProgressDialogUtil.getInstance()
					.stopProgressDialog();

			Message purchasemessage = new Message();
			purchasemessage.what = TalsaRenHandlerMessageNum.purchaseTimer;
			// 18 * 1000 = 18000 ms before handler message 37 is delivered.
			TalsaRen.TalsaRenHandler.sendMessageDelayed(
					purchasemessage, 18 * 1000);
			DLog.i("ElteLioLemonPhoneRegist",
					"开始发送18秒延迟消息。。。");

			try {

				JSONObject jsonObject = TalsaRenJsonUtil
						.parseJson(data);
				// Set only once parseJson succeeds. Otherwise the empty name is what goes into
				// show_name.
				user_name = phoneNum;
				// user_id, sign and real_name are all read before any global is written. A missing
				// one throws and leaves the earlier LOGIN_AUTH_* values untouched.
				String userid = jsonObject.getString("user_id");
				String token = jsonObject.getString("sign");
				TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
				String is_regster = jsonObject.optString("is_regster");
				int real_name = jsonObject.getInt("real_name");

				TalsaRen.LOGIN_AUTH_USERID = userid;
				TalsaRen.LOGIN_AUTH_TOKEN = token;
				TalsaRen.LOGIN_AUTH_DATA = data;
				TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
				TalsaRen.LOGIN_AUTH_REALNAME = real_name;
				TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";
				// A missing twoConfirm reads as 0.
				twoConfirm = jsonObject.optInt("twoConfirm");
				TalsaRen.LOGIN_AUTH_MOBILE = jsonObject
						.optString("mobile");

				DLog.i("ElteLioLemonPhoneRegist", "twoConfirm: "
						+ twoConfirm + " mobile: "
						+ TalsaRen.LOGIN_AUTH_MOBILE);

			} catch (Exception e) {
				DLog.i("ElteLioLemonPhoneRegist",
						":Parse Json error:" + e.getMessage());
				TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
				return;
			}

			TalsaRenAdstrack.show_name = user_name;
			Log.e("ElteLioLemonPhoneRegist", "nick:" + user_name);

			// 可以进入推广员
			if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {

				DLog.i("ElteLioLemonPhoneRegist", "弹出推广员界面.....");
				Runnable thread1 = new TalsaRenLemonPhoneRegistImageCodeLayoutRegisterPromotionRunnable(this, context,
						code, message, data,
						lemonloginCenterListener);

				((Activity) context).runOnUiThread(thread1);

			}

			// With twoConfirm 1 and an empty mobile the listener hears -1.
			if (twoConfirm == 1) {
				if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {

						Runnable thread1 = new TalsaRenLemonPhoneRegistImageCodeLayoutRegisterLoginCheckRunnable(this, context,
								username, code,
								message, data,
								lemonloginCenterListener);
						((Activity) context).runOnUiThread(thread1);

				} else {
					lemonloginCenterListener.onComplete("mobile", -1, message, data);
				}
			} else {

				// Real-name entry is needed when real_name is not 1 and the mode flag is on.
				// Message 34 carries "mobile@" plus the username, e.g. "mobile@12345678901".
				if (TalsaRen.LOGIN_AUTH_REALNAME != 1
						&& QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN) {
					DLog.i("ElteLioLemonPhoneRegist",
							"TalsaRenLemonrealname");
					Message message2 = new Message();
					message2.what = TalsaRenHandlerMessageNum.RealName;
					message2.obj = "mobile" + "@" + username;
					TalsaRen.TalsaRenHandler
							.sendMessage(message2);
				} else {
					TalsaRenMyToast.showMessage(context,
							message);
						TalsaRenBreakPoint.getInstance(context)
								.startBreakPoint("SDK_LOGINVIEW_REGIST");

						if (!TextUtils
								.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
							ITrackingIO.getInstance(context)
									.setLoginSuccessBusiness(
											TalsaRen.LOGIN_AUTH_USERID);
						}

						if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) { // 注册成功
							if (!TextUtils
									.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
								ITrackingIO.getInstance(context)
										.setRegisterWithAccountID(
												TalsaRen.LOGIN_AUTH_USERID);
							}
						}

						// Message 2 closes the dialog passed as obj. The first-time login center
						// is used when no account is saved, otherwise the second one.
						if (TalsaRen.db.count_lemonaccount() == 0) {

							Message message1 = new Message();
							message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
							message1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
							TalsaRen.TalsaRenHandler
									.sendMessage(message1);
						} else if (TalsaRen.db.count_lemonaccount() != 0) {

							Message message1 = new Message();
							message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
							message1.obj = TalsaRenLemonLoginCenterTwice.dialog;
							TalsaRen.TalsaRenHandler
									.sendMessage(message1);
						}

						Message message1 = new Message();
						message1.what = TalsaRenHandlerMessageNum.dialogDismiss;
						message1.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
						TalsaRen.TalsaRenHandler.sendMessage(message1);

						Message messageRegisterNotice = new Message();
						messageRegisterNotice.what = TalsaRenHandlerMessageNum.NoticeShow;
						messageRegisterNotice.obj = context;
						TalsaRen.TalsaRenHandler
								.sendMessage(messageRegisterNotice);

						// When lacksLemonUserid returns true a new row is inserted, otherwise the
						// existing row is updated. The second table is inserted into only while it
						// is empty.
						if (TalsaRen.db
								.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
							TalsaRen.db.insert_lemonaccount_pwd(
									"mobile", TalsaRenAdstrack.show_name,
									username, TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						} else {
							TalsaRen.db.updateLemonData(
									"mobile", TalsaRenAdstrack.show_name,
									username, TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						}

						if (TalsaRen.db.count_lemonaccountTwice() == 0) {
							TalsaRen.db.insert_lemonaccount_pwdTwice(
									"mobile", TalsaRenAdstrack.show_name,
									username, TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);

						} else {

							TalsaRen.db.updateLemonDataTwice(
									"mobile", TalsaRenAdstrack.show_name,
									username, TalsaRen.LOGIN_AUTH_TOKEN,
									TalsaRen.LOGIN_AUTH_USERID);
						}

						// The listener hears of success only on this branch, after the account
						// tables are written.
						lemonloginCenterListener
								.onComplete(
										"mobile",
										code, message,
										data);

				}

			}
		}
	}

	@Override
	public void onMalformedURLException(MalformedURLException exception) {
	}

	@Override
	public void onIOException(IOException exception) {
		DLog.i("ElteLioLemonPhoneRegist",
				"IOException: " + exception.getMessage());
		TalsaRenProgressDialogUtil.getInstance()
				.stopProgressDialog();
		TalsaRenMyToast.showMessage(context,
				exception.getMessage());
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException exception) {
	}
}
