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
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonRealNameLoginResponseListener implements TalsaRen.IRequestListener {

	final TalsaRenLemonRealNameSubmitClickListener outer;
	private final Context context;
	private final String username;
	private final String userpwd;
	private final String RegistAccount;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	TalsaRenLemonRealNameLoginResponseListener(TalsaRenLemonRealNameSubmitClickListener outer, Context context, String username, String userpwd, String RegistAccount, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.outer = outer;
		this.context = context;
		this.username = username;
		this.userpwd = userpwd;
		this.RegistAccount = RegistAccount;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	@Override
	public void onComplete(final int code, final String message,
						   final String data) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		// data carries the login sign, so it is kept out of the log
		Log.i("ElteLioLemonRealName", code+"...."+message);

		if (code != 0) {
			TalsaRenMyToast.showMessage(context, message);
		}

		if (code == 0) {
			Message msg1 = new Message();
			msg1.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg1.obj = TalsaRenLemonRealName.dialogRealname;
			TalsaRen.TalsaRenHandler.sendMessage(msg1);

			if (TalsaRenLemonLogin.dialogLogin != null) {
				Message msg2 = new Message();
				msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg2.obj = TalsaRenLemonLogin.dialogLogin;
				TalsaRen.TalsaRenHandler.sendMessage(msg2);
			}
			if (TalsaRenLemonLoginCenterTwice.dialog != null) {
				Message msg2 = new Message();
				msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
				TalsaRen.TalsaRenHandler.sendMessage(msg2);
			}
			if (TalsaRenLemonPhoneRegist.dialogPhoneRegist != null) {
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
			}

			if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.insert_lemonaccount_pwd("lemon",
						username, username, userpwd,
						TalsaRen.LOGIN_AUTH_USERID);
			} else if (!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
				TalsaRen.db.updateLemonData("lemon",
						username, username, userpwd,
						TalsaRen.LOGIN_AUTH_USERID);
			}

			//登录
			if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
				ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
			}

			//注册

			if("1".equals(TalsaRen.LOGIN_AUTH_ISREGISTER) && !TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
				ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
			}
			// 账号管理中心数据缓存
			if (TalsaRen.db.count_lemonaccountTwice() == 0) {
				TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
						username, username, userpwd,
						TalsaRen.LOGIN_AUTH_USERID);
			} else {
				TalsaRen.db.updateLemonDataTwice("lemon",
						username, username, userpwd,
						TalsaRen.LOGIN_AUTH_USERID);
			}

			TalsaRenCheckActivated.TalsaRenCheckActivated(TalsaRen.LOGIN_AUTH_DATA,
					new TalsaRenLemonRealNameLoginCheckActivatedListener(this, code, data, lemonloginCenterListener, message));

			TalsaRenAdstrack.show_name = RegistAccount;
		}
	}

	@Override
	public void onIOException(IOException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("login",-2, ex.getMessage(), "");
	}

	@Override
	public void onFileNotFoundException(
			FileNotFoundException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("login",-3, ex.getMessage(), "");
	}

	@Override
	public void onMalformedURLException(
			MalformedURLException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("login", -4, ex.getMessage(), "");
	}
}
