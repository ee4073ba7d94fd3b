package com.quavoto;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.authorization.TalsaRenLemonWechatHttpAuthorizationObject;

/**
 * "进入游戏" of the returning-user screen: logs the last account in again by its type and hands
 * the answer to the listener of that type.
 */
class TalsaRenLemonLoginCenterTwiceEnterGameClickListener implements View.OnClickListener {
	private final Context context;
	private final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener;

	TalsaRenLemonLoginCenterTwiceEnterGameClickListener(Context context, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		this.context = context;
		this.lemonloginCenterListener = lemonloginCenterListener;
	}

	@Override
	public void onClick(View v) {
		String type = TalsaRenLemonLoginCenterTwice.person_type;
		String name = TalsaRenLemonLoginCenterTwice.person_name;
		String pwd = TalsaRenLemonLoginCenterTwice.person_pwd;
		DLog.i("ElteLioLemonLoginCenterTwice", "二次登录类型：" + type);
		TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
		if (type.equals("wechat")) {
			TalsaRenLemonWechatHttpAuthorizationObject.Weixin_autoRegist(context, name, pwd, lemonloginCenterListener);
			return;
		}
		Bundle parameters = new Bundle();
		String udid = TalsaRenUtil.getLocalDeviceId(context) != null ? TalsaRenUtil.getLocalDeviceId(context)
				: TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
		parameters.putString("udid", udid);
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		if (type.equals("lemon") || type.equals("login")) {
			parameters.putString("username", name);
			parameters.putString("password", pwd);
			TalsaRen.asyncRequest(TalsaRen.API_LOGIN_URL, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceAccountLoginRequestListener(this, context, lemonloginCenterListener));
		} else if (type.equals("mobile")) {
			// 手机自动登录
			parameters.putString("user_id", TalsaRenLemonLoginCenterTwice.person_userid);
			parameters.putString("user_name", name);
			parameters.putString("token", pwd);
			TalsaRen.asyncRequest(TalsaRen.API_PHONE_LOGIN_TWICE, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener(this, context, lemonloginCenterListener));
		} else if (type.equals("guest")) {
			String mob_id = udid;
			if (QuavoToMode.SDK_FASTLOGIN_MODE) {
				Cursor fast_login_cursor = TalsaRen.db.select_lemonaccount_Cursor_fast();
				if (fast_login_cursor.moveToLast()) {
					mob_id = fast_login_cursor.getString(fast_login_cursor.getColumnIndex("fastlogin_id"));
					parameters.putString("expand_mark", "longtu");
				}
				fast_login_cursor.close();
			}
			TalsaRen.LOGIN_AUTH_MOBID = mob_id;
			parameters.putString("mob_id", mob_id);
			parameters.putString("sign", TalsaRenUtil.md5(mob_id + TalsaRen.GAMECODE + TalsaRen.KEY));
			TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceGuestLoginRequestListener(this, context, lemonloginCenterListener));
		} else {
			// qq / sinaweibo / jd: 第三方账号的openid和access_token
			parameters.putString("mob_id", name);
			parameters.putString("openid", name);
			parameters.putString("access_token", pwd);
			parameters.putString("sign", TalsaRenUtil.md5(name + TalsaRen.GAMECODE + TalsaRen.KEY));
			if (type.equals("qq")) {
				parameters.putString("oauth_consumer_key", TalsaRenAdstrack.qq_key);
				parameters.putString("expand_mark", "qq");
				TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceQQLoginRequestListener(this, context, lemonloginCenterListener));
			} else if (type.equals("sinaweibo")) {
				parameters.putString("expand_mark", "sina");
				TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceSinaWeiboLoginRequestListener(this, context, lemonloginCenterListener));
			} else if (type.equals("jd")) {
				parameters.putString("app_key", TalsaRenAdstrack.jd_key);
				parameters.putString("app_secret", TalsaRenAdstrack.jd_secret);
				parameters.putString("expand_mark", "jd");
				TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRenLemonLoginCenterTwiceJDLoginRequestListener(this, context, lemonloginCenterListener));
			}
		}
	}
}
