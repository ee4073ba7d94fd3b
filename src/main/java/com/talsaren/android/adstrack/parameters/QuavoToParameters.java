package com.talsaren.android.adstrack.parameters;

import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.quavoto.QuavoToMode;

import org.json.JSONObject;

/**
 * 登录相关配置：unionConfig的info里sdk_mode的开关（"1"开启，"0"关闭）和实名认证的默认值，没有下发的键保持原值
 */
public class QuavoToParameters {
	private static String TAG = "ElteLioQuavoToParameters";

	public static void LoginParameters(JSONObject info) {
		JSONObject mode = info.optJSONObject("sdk_mode");
		DLog.i(TAG, "sdk_mode:" + mode);
		if (mode != null) {
			QuavoToMode.SDK_FASTLOGIN_MODE = isOpen(mode, "fastlogin", QuavoToMode.SDK_FASTLOGIN_MODE);
			QuavoToMode.SDK_FLOATVIEW_MODE = isOpen(mode, "floatview", QuavoToMode.SDK_FLOATVIEW_MODE);
			QuavoToMode.SDK_GUEST_PUECHASE_MODE = isOpen(mode, "guest_purchase", QuavoToMode.SDK_GUEST_PUECHASE_MODE);
			QuavoToMode.SDK_HTTP_DNS_MODE = isOpen(mode, "http_dns", QuavoToMode.SDK_HTTP_DNS_MODE);
			QuavoToMode.SDK_PHONE_LOGIN_MODE = isOpen(mode, "phone_login", QuavoToMode.SDK_PHONE_LOGIN_MODE);
			QuavoToMode.SDK_REALNAME_MODE = isOpen(mode, "realname", QuavoToMode.SDK_REALNAME_MODE);
			QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN = isOpen(mode, "realname_fastlogin", QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN);
			QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN = isOpen(mode, "realname_phonelogin", QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN);
			QuavoToMode.SDK_REALNAME_MODE_REGISTER = isOpen(mode, "realname_register", QuavoToMode.SDK_REALNAME_MODE_REGISTER);
			QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE = isOpen(mode, "realname_can_login", QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE);
			QuavoToMode.SDK_REGIST_FORBIDDEN_MODE = isOpen(mode, "regist_forbidden", QuavoToMode.SDK_REGIST_FORBIDDEN_MODE);
			QuavoToMode.SDK_SHOW_IMG_MODE = isOpen(mode, "show_img", QuavoToMode.SDK_SHOW_IMG_MODE);
			QuavoToMode.SDK_CODE_MODE = isOpen(mode, "code", QuavoToMode.SDK_CODE_MODE);
		}
		TalsaRenAdstrack.def_realname = info.optString("def_realname", TalsaRenAdstrack.def_realname);
		TalsaRenAdstrack.def_idnum = info.optString("def_idnum", TalsaRenAdstrack.def_idnum);
	}

	private static boolean isOpen(JSONObject mode, String key, boolean def) {
		return mode.has(key) ? "1".equals(mode.optString(key)) : def;
	}
}
