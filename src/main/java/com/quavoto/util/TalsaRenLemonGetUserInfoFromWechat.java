package com.quavoto.util;

import android.net.Uri;

import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.utils.DLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the WeChat user's profile (nick, gender, head picture) from WeChat's user-info API, whose
 * address is USER_INFO_URL. Gives an empty map when the profile cannot be had.
 */
public class TalsaRenLemonGetUserInfoFromWechat {
	private static final String TAG = "ElteLioGetUserInfoFromWechat";
	public static String USER_INFO_URL = "https://api.weixin.qq.com/sns/userinfo?";

	public static Map<String, String> talsarenGetUserFromWechat(String openid, String access_token) {
		Map<String, String> userInfo = new HashMap<String, String>();
		String resp = TalsaRenHttpsUtil.HttpsGet(USER_INFO_URL + "access_token=" + Uri.encode(access_token) + "&openid=" + Uri.encode(openid), "");
		DLog.i(TAG, "用户信息：" + resp);
		try {
			JSONObject json = new JSONObject(resp);
			userInfo.put("nick", json.getString("nickname"));
			userInfo.put("gender", json.optString("sex"));
			userInfo.put("headimgurl", json.optString("headimgurl"));
		} catch (Exception e) {
			DLog.i(TAG, "获取用户信息失败：" + e.getMessage());
		}
		return userInfo;
	}
}
