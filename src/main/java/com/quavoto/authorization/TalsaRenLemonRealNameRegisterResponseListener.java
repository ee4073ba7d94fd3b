package com.quavoto.authorization;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.activatecode.TalsaRenCheckActivated;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

class TalsaRenLemonRealNameRegisterResponseListener implements TalsaRen.IRequestListener {

	final TalsaRenLemonRealNameSubmitClickListener outer;
	private final Context context;
	private final String RegistAccount;
	private final String Registpwd;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	TalsaRenLemonRealNameRegisterResponseListener(TalsaRenLemonRealNameSubmitClickListener outer, Context context, String RegistAccount, String Registpwd, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.outer = outer;
		this.context = context;
		this.RegistAccount = RegistAccount;
		this.Registpwd = Registpwd;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	@Override
	public void onComplete(int code, String message, String data) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		if (code != 0) {
			TalsaRenMyToast.showMessage(context, message);
		}

		if (code == 0) {
			TalsaRenAdstrack.initGet_adsTrack(context, TalsaRen.GAME_ID,
					TalsaRen.UNION_ID, TalsaRen.ActionNameRegist, new TalsaRenLemonRealNameRegisterAdstrackInitListener(this));
			Message msg = new Message();
			msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg.obj = TalsaRenLemonRealName.dialogRealname;
			TalsaRen.TalsaRenHandler.sendMessage(msg);

			Message msg2 = new Message();
			msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg2.obj =TalsaRenLemonRegist.dialogRegist;
			TalsaRen.TalsaRenHandler.sendMessage(msg2);


			Message message3 = new Message();
			message3.what = TalsaRenHandlerMessageNum.purchaseTimer;
			TalsaRen.TalsaRenHandler.sendMessageDelayed(message3,18000);

			DLog.i("ElteLioLemonRealName","开始发送18秒延迟消息。。。");
			try {
				JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
				String userid = jsonObject
						.getString("user_id");
				String token = jsonObject.getString("sign");
				TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");//是否为推广员

				TalsaRen.LOGIN_AUTH_USERID = userid;
				TalsaRen.LOGIN_AUTH_TOKEN = token;
				TalsaRen.LOGIN_AUTH_DATA = data;
				TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
				if (TalsaRen.db.lacksLemonUserid(userid)) {
					TalsaRen.db.insert_lemonaccount_pwd("lemon",
							RegistAccount, RegistAccount, Registpwd,
							userid);
				} else if (!TalsaRen.db.lacksLemonUserid(userid)) {
					TalsaRen.db.updateLemonData("lemon",
							RegistAccount, RegistAccount, Registpwd,
							userid);
				}

				// 账号管理中心数据缓存
				int twiceCount = TalsaRen.db.count_lemonaccountTwice();
				if (twiceCount == 0) {
					TalsaRen.db.insert_lemonaccount_pwdTwice("lemon",
							RegistAccount, RegistAccount, Registpwd,
							userid);
				} else {
					TalsaRen.db.updateLemonDataTwice("lemon",
							RegistAccount, RegistAccount, Registpwd,
							userid);
				}
			} catch (Exception e) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				DLog.i("ElteLioLemonRealName", ":Parse Json error:" + e.getMessage());
				return;
			}
			TalsaRenAdstrack.show_name = RegistAccount;
			
			//登录的时候传入相关值，用userid
			if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
				ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
			}

			//注册的时候传入相关值，用userid
			if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
				ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
			}
		}
		//可成为推广员时弹出推广员界面
		if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION !=null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
			DLog.i("ElteLioLemonRealName", "弹出推广员界面.....");
			((Activity)context).runOnUiThread(new TalsaRenLemonRealNameRegisterPromotionRunnable(this, context, code, message, data,
					lemonloginCenterListener));
		} else {

			TalsaRenCheckActivated.TalsaRenCheckActivated(data,
					new TalsaRenLemonRealNameRegisterCheckActivatedListener(this, data, lemonloginCenterListener, code, message));
		}
	}

	@Override
	public void onIOException(IOException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("regist",-2, ex.getMessage(), "");
	}

	@Override
	public void onFileNotFoundException(
			FileNotFoundException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("regist",-3, ex.getMessage(), "");
	}

	@Override
	public void onMalformedURLException(
			MalformedURLException ex) {
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		lemonloginCenterListener.onComplete("regist", -4, ex.getMessage(), "");
	}
}
