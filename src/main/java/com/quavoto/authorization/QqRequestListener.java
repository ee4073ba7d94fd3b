/*
 * Handles the server answer to a QQ real-name request, keeping the QQ username and password to
 * store locally. Each callback stops the progress dialog first. A nonzero code only shows a toast,
 * while the exception callbacks report -2, -3 or -4 to the login-center listener. On code 0 it
 * dismisses the real-name dialog and one login dialog, writes the credentials into both account
 * tables and fires tracking events. It then starts the age check, which reports through
 * QqCheckActivatedListener.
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
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class QqRequestListener implements TalsaRen.IRequestListener {
	final RealNameClickListener outer;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final Context context;
	/**
	 * Stored unchanged in both account tables after a successful response.
	 */
	private final String qq_username;
	private final String qq_userpwd;

	QqRequestListener(RealNameClickListener realNameLoginListener, Context context, String username, String userpwd, TalsaRen.ILemonLoginCenterListener listener) {
		this.outer = realNameLoginListener;
		this.context = context;
		this.qq_username = username;
		this.qq_userpwd = userpwd;
		this.lemonloginCenterListener = listener;
	}

	public void onComplete(int code, String message, String data) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

		Log.i("ExampleStudioLemonRealName", code + "...." + message);
		// 如果实名制验证出错给出错误提示
		if (code != 0)
			TalsaRenMyToast.showMessage(this.context, message);
		// No local writes, tracking or age check happen unless code is 0.
		if (code == 0) {

			// 发送消息切换实名制界面
			Message msg = new Message();
			msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg.obj = TalsaRenLemonRealName.dialogRealname;
			TalsaRen.TalsaRenHandler.sendMessage(msg);

			// 根据本地是否已有账号, 处理对应的登录界面
			int accountCount = TalsaRen.db.count_lemonaccount();
			// Zero stored accounts selects the first login-center dialog; a count such as 3
			// selects the twice dialog.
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

			// Insert for a user id not yet stored, otherwise update that row with the current QQ
			// credentials.
			if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.insert_lemonaccount_pwd("qq", TalsaRenAdstrack.show_name, qq_username, qq_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			} else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.updateLemonData("qq", TalsaRenAdstrack.show_name, qq_username, qq_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			}

			// The twice table has its own rule: insert when it has no rows, otherwise update.
			int twiceCount = TalsaRen.db.count_lemonaccountTwice();
			if (twiceCount == 0) {
				TalsaRen.db.insert_lemonaccount_pwdTwice("qq", TalsaRenAdstrack.show_name, qq_username, qq_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			} else {
				TalsaRen.db.updateLemonDataTwice("qq", TalsaRenAdstrack.show_name, qq_username, qq_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			}

			if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
				ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
			}

			// Registration tracking needs a non-null flag equal to "1" plus a non-empty user id.
			if (TalsaRen.LOGIN_AUTH_ISREGISTER != null) {
				if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
					ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
				}
			}

			// 获取实名制验证年龄信息
			TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new QqCheckActivatedListener(this, code, data, lemonloginCenterListener, message));
		}
	}

	@Override
	public void onIOException(IOException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// I/O failure is reported as -2 with the exception message and empty data.
		lemonloginCenterListener.onComplete("qq", -2, e.getMessage(), "");
		return;
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// A missing file is reported as -3.
		lemonloginCenterListener.onComplete("qq", -3, e.getMessage(), "");
		return;
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// A malformed URL is reported as -4.
		lemonloginCenterListener.onComplete("qq", -4, e.getMessage(), "");
		return;
	}

}
