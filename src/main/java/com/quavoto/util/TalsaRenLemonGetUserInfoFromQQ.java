package com.quavoto.util;

import android.net.Uri;

import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the QQ user's profile (nick, gender, head picture) from QQ's user-info API, whose
 * address is USER_INFO_URL. Gives an empty map when the profile cannot be had.
 */
public class TalsaRenLemonGetUserInfoFromQQ {
	private static final String TAG = "ElteLioGetUserInfoFromQQ";
	public static String USER_INFO_URL = "https://graph.qq.com/user/get_user_info?";

	public static Map<String, String> talsarenGetUserFromQQ(String openid, String access_token) {
		Map<String, String> userInfo = new HashMap<String, String>();
		String resp = TalsaRenHttpsUtil.HttpsGet(USER_INFO_URL + "access_token=" + Uri.encode(access_token) + "&oauth_consumer_key=" + Uri.encode(TalsaRenAdstrack.qq_key) + "&openid=" + Uri.encode(openid), "");
		DLog.i(TAG, "用户信息：" + resp);
		try {
			JSONObject json = new JSONObject(resp);
			userInfo.put("nick", json.getString("nickname"));
			userInfo.put("gender", json.optString("gender"));
			userInfo.put("headimgurl", json.optString("figureurl_qq_2"));
		} catch (Exception e) {
			DLog.i(TAG, "获取用户信息失败：" + e.getMessage());
		}
		return userInfo;
	}
}
