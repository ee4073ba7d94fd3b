package com.quavoto.activatecode;

import android.os.Message;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;
import com.talsaren.android.utils.DLog;

import org.json.JSONObject;

/**
 * 激活码检查: after a login the answer goes to the listener at once with 0, unless the login data
 * asks for an activation code (limited_reg 1); then the activation-code dialog (handler message 13)
 * answers it.
 */
public class TalsaRenCheckActivated {
	private static final String TAG = "ElteLioCheckActivated";

	public static void TalsaRenCheckActivated(String data, TalsaRen.ILemonRegCodeListener lemonRegCodeListener) {
		TalsaRen.IlemonRegCodeListener = lemonRegCodeListener;
		int limited_reg = 0;
		String limited_reg_desc = "";
		try {
			JSONObject json = new JSONObject(data);
			limited_reg = json.optInt("limited_reg");
			limited_reg_desc = json.optString("limited_reg_desc");
		} catch (Exception e) {
			DLog.i(TAG, "登录数据无激活码信息：" + e.getMessage());
		}
		if (limited_reg == 1) {
			Message msg = new Message();
			msg.what = TalsaRenHandlerMessageNum.LoginRegCode;
			msg.obj = limited_reg_desc;
			TalsaRen.TalsaRenHandler.sendMessage(msg);
		} else {
			lemonRegCodeListener.oncomplete(0, "");
		}
	}
}
