/*
 * Handles the server answer to a guest real-name request. Every callback first stops the progress
 * dialog. A nonzero code only shows a toast and does not call the login-center listener. The
 * exception callbacks report -2, -3 or -4 with empty data. On success it asks the shared handler
 * to dismiss the real-name dialog and one login dialog, stores the guest account in both local
 * account tables and sends tracking events. It then starts the age check, whose
 * GuestCheckActivatedListener delivers the final result.
 */
package com.quavoto.authorization;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class GuestRequestListener implements TalsaRen.IRequestListener {
	final RealNameClickListener outer;
	/**
	 * Receives the final result. On success it is handed to GuestCheckActivatedListener rather
	 * than called here.
	 */
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final Context context;

	GuestRequestListener(RealNameClickListener realNameLoginListener, Context context, TalsaRen.ILemonLoginCenterListener listener) {
		this.outer = realNameLoginListener;
		this.context = context;
		this.lemonloginCenterListener = listener;
	}

	@Override
	public void onComplete(int code, String message, String data) {
		// The dialog is stopped before the code is checked, so it closes on both the success and
		// the error path.
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

		Log.i("ExampleStudioLemonRealName", code + "...." + message);
		// 如果实名制验证出错给出错误提示
		if (code != 0)
			TalsaRenMyToast.showMessage(this.context, message);
		// Everything below runs only for code 0.
		if (code == 0) {

			// 发送消息切换实名制界面
			Message msg = new Message();
			// Dismissal is posted through TalsaRen.TalsaRenHandler with the dialog object in obj,
			// so it runs on that handler's thread rather than inside this callback.
			msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg.obj = TalsaRenLemonRealName.dialogRealname;
			TalsaRen.TalsaRenHandler.sendMessage(msg);

			// 根据本地是否已有账号, 处理对应的登录界面
			int accountCount = TalsaRen.db.count_lemonaccount();
			// An empty local account table selects the first login-center dialog; any count above
			// zero, for example 2, selects the twice dialog instead.
			if (accountCount == 0) {

				Message msg1 = new Message();
				msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg1.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
				TalsaRen.TalsaRenHandler.sendMessage(msg1);

			} else if (accountCount != 0) {

				Message msg2 = new Message();
				msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
				TalsaRen.TalsaRenHandler.sendMessage(msg2);
			}

			// An unseen user id gets a new row, and a known one has its row updated. For guests,
			// the fourth slot, filled with username and password for the other providers, holds
			// the auth token.
			if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.insert_lemonaccount_pwd("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
				/** 是否需要保存极速登陆信息 如果需要 需要将客户信息保存到本地 */
				if (TalsaRen.db.lacksFastLogin("fastlogin") && QuavoToMode.SDK_FASTLOGIN_MODE) {
					TalsaRen.db.insert_lemonaccount_fastlogin("fastlogin", TalsaRen.FASTLOGIN_ID);
				}
			} else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.updateLemonData("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
			}
			// The second table is handled apart from the user id check above: it is inserted into
			// when it has zero rows and updated otherwise.
			int accountTwiceCount = TalsaRen.db.count_lemonaccountTwice();
			if (accountTwiceCount == 0) {
				TalsaRen.db.insert_lemonaccount_pwdTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
			} else {
				TalsaRen.db.updateLemonDataTwice("guest", TalsaRenAdstrack.show_name, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
			}

			// The tracking login event is skipped when the user id is null or empty.
			if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
				ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
			}

			// The null check keeps equals from throwing. Registration is tracked only for the
			// value "1" with a non-empty user id.
			if (TalsaRen.LOGIN_AUTH_ISREGISTER != null) {
				if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
					ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
				}
			}

			// 获取实名制验证年龄信息
			TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new GuestCheckActivatedListener(this, code, data, lemonloginCenterListener, message));
		}
	}

	@Override
	public void onIOException(IOException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -2, e.getMessage(), "");
		return;
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -3, e.getMessage(), "");
		return;
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("guest", -4, e.getMessage(), "");
		return;
	}

}
