package com.quavoto.util;

import android.net.Uri;

import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.utils.DLog;

import org.json.JSONObject;

/**
 * Reads the JD user's nick name from JD's user-info API, whose address is USER_INFO_URL. Gives ""
 * when it cannot be had.
 */
public class TalsaRenLemonGetUserInfoFromJD {
	private static final String TAG = "ElteLioGetUserInfoFromJD";
	public static String USER_INFO_URL = "https://api.jd.com/user/info?";

	public static String talsarenGetUserFromJD(String access_token, String uid) {
		String resp = TalsaRenHttpsUtil.HttpsGet(USER_INFO_URL + "access_token=" + Uri.encode(access_token) + "&uid=" + Uri.encode(uid), "");
		DLog.i(TAG, "用户信息：" + resp);
		try {
			return new JSONObject(resp).getString("nickname");
		} catch (Exception e) {
			DLog.i(TAG, "获取用户信息失败：" + e.getMessage());
			return "";
		}
	}
}
