/*
 * Processes the server answer to a Sina Weibo real-name request and keeps the entered username and
 * password for local storage. All four callbacks stop the progress dialog first. A nonzero code
 * shows a toast without calling the login-center listener, and the exception callbacks send -2, -3
 * or -4. On code 0 it posts dialog dismissals, updates both account tables, sends tracking events
 * and starts the age check. SinaWeiboCheckActivatedListener then delivers the final result.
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

class SinaWeiboRequestListener implements TalsaRen.IRequestListener {
	final RealNameClickListener outer;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;
	private final Context context;
	/**
	 * Saved with sinaweibo_userpwd into both account tables on success.
	 */
	private final String sinaweibo_username;
	private final String sinaweibo_userpwd;

	SinaWeiboRequestListener(RealNameClickListener realNameLoginListener, Context context, String username, String userpwd, TalsaRen.ILemonLoginCenterListener listener) {
		this.outer = realNameLoginListener;
		this.context = context;
		this.sinaweibo_username = username;
		this.sinaweibo_userpwd = userpwd;
		this.lemonloginCenterListener = listener;
	}

	public void onComplete(int code, String message, String data) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

		Log.i("ExampleStudioLemonRealName", code + "...." + message);
		// 如果实名制验证出错给出错误提示
		if (code != 0)
			TalsaRenMyToast.showMessage(this.context, message);
		// Only a code of 0 leads to dialog changes, storage and the age check.
		if (code == 0) {

			// 发送消息切换实名制界面
			Message msg = new Message();
			msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg.obj = TalsaRenLemonRealName.dialogRealname;
			TalsaRen.TalsaRenHandler.sendMessage(msg);

			// 根据本地是否已有账号, 处理对应的登录界面
			int accountCount = TalsaRen.db.count_lemonaccount();
			// The account count picks which login dialog to close: 0 selects the first
			// login-center dialog, anything else the twice dialog.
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

			// A user id with no local row is inserted; an existing one is overwritten with the
			// current Weibo credentials.
			if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, sinaweibo_username, sinaweibo_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			} else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, sinaweibo_username, sinaweibo_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			}

			// Independent of the branch above: the twice table is inserted into when empty and
			// updated otherwise.
			int accountTwiceCount = TalsaRen.db.count_lemonaccountTwice();
			if (accountTwiceCount == 0) {
				TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenAdstrack.show_name, sinaweibo_username, sinaweibo_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			} else {
				TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, sinaweibo_username, sinaweibo_userpwd, TalsaRen.LOGIN_AUTH_USERID);
			}

			// No tracking login event without a non-empty user id.
			if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
				ITrackingIO.getInstance(this.context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
			}

			// Guards equals against a null flag; only "1" together with a user id triggers the
			// registration event.
			if (TalsaRen.LOGIN_AUTH_ISREGISTER != null) {
				if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1") && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
					ITrackingIO.getInstance(this.context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
				}
			}

			// 获取实名制验证年龄信息
			TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA, new SinaWeiboCheckActivatedListener(this, code, data, lemonloginCenterListener, message));
		}
	}

	@Override
	public void onIOException(IOException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// -2 marks an I/O failure, sent with the exception message and empty data.
		lemonloginCenterListener.onComplete("sinaweibo", -2, e.getMessage(), "");
		return;
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// -3 marks a missing file.
		lemonloginCenterListener.onComplete("sinaweibo", -3, e.getMessage(), "");
		return;
	}

	@Override
	public void onMalformedURLException(MalformedURLException e) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// -4 marks a malformed URL.
		lemonloginCenterListener.onComplete("sinaweibo", -4, e.getMessage(), "");
		return;
	}

}
