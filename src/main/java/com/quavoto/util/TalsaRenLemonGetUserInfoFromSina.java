package com.quavoto.util;

import android.net.Uri;

import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.utils.DLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the Weibo user's profile (nick, gender, head picture) from Weibo's user-info API, whose
 * address is USER_INFO_URL. Gives an empty map when the profile cannot be had.
 */
public class TalsaRenLemonGetUserInfoFromSina {
	private static final String TAG = "ElteLioGetUserInfoFromSina";
	public static String USER_INFO_URL = "https://api.weibo.com/2/users/show.json?";

	public static Map<String, String> talsarenGetUserFromSina(String uid, String access_token) {
		Map<String, String> userInfo = new HashMap<String, String>();
		String resp = TalsaRenHttpsUtil.HttpsGet(USER_INFO_URL + "access_token=" + Uri.encode(access_token) + "&uid=" + Uri.encode(uid), "");
		DLog.i(TAG, "用户信息：" + resp);
		try {
			JSONObject json = new JSONObject(resp);
			userInfo.put("nick", json.getString("screen_name"));
			userInfo.put("gender", json.optString("gender"));
			userInfo.put("headimgurl", json.optString("profile_image_url"));
		} catch (Exception e) {
			DLog.i(TAG, "获取用户信息失败：" + e.getMessage());
		}
		return userInfo;
	}
}
