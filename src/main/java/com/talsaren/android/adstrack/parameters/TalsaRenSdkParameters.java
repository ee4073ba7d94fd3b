package com.talsaren.android.adstrack.parameters;

import android.os.Message;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 关系链（qq、weibo、jd、wechat、googleplus）、悬浮窗地址和最新版本，没有下发的键保持原值
 */
public class TalsaRenSdkParameters {
	private static String TAG = "ElteLioSdkParameters";

	public static void SdkParameters(JSONObject info) {
		JSONObject qq_obj = info.optJSONObject("qq");
		if (qq_obj != null) {
			TalsaRenAdstrack.qq_key = qq_obj.optString("key", TalsaRenAdstrack.qq_key);
			TalsaRenAdstrack.qq_secret = qq_obj.optString("secret", TalsaRenAdstrack.qq_secret);
			TalsaRenAdstrack.qq_callbackurl = qq_obj.optString("callbackurl", TalsaRenAdstrack.qq_callbackurl);
			TalsaRenAdstrack.qq_is_forbidden = qq_obj.optString("is_forbidden", TalsaRenAdstrack.qq_is_forbidden);
			DLog.i(TAG, "qq_key:" + TalsaRenAdstrack.qq_key + " qq_is_forbidden:" + TalsaRenAdstrack.qq_is_forbidden);
		}
		JSONObject sina_obj = info.optJSONObject("weibo");
		if (sina_obj != null) {
			TalsaRenAdstrack.sina_key = sina_obj.optString("key", TalsaRenAdstrack.sina_key);
			TalsaRenAdstrack.sina_secret = sina_obj.optString("secret", TalsaRenAdstrack.sina_secret);
			TalsaRenAdstrack.sina_callbackurl = sina_obj.optString("callbackurl", TalsaRenAdstrack.sina_callbackurl);
			TalsaRenAdstrack.sina_is_forbidden = sina_obj.optString("is_forbidden", TalsaRenAdstrack.sina_is_forbidden);
			DLog.i(TAG, "sina_key:" + TalsaRenAdstrack.sina_key + " sina_is_forbidden:" + TalsaRenAdstrack.sina_is_forbidden);
		}
		JSONObject jd_obj = info.optJSONObject("jd");
		if (jd_obj != null) {
			TalsaRenAdstrack.jd_key = jd_obj.optString("key", TalsaRenAdstrack.jd_key);
			TalsaRenAdstrack.jd_secret = jd_obj.optString("secret", TalsaRenAdstrack.jd_secret);
			TalsaRenAdstrack.jd_callbackurl = jd_obj.optString("callbackurl", TalsaRenAdstrack.jd_callbackurl);
			TalsaRenAdstrack.jd_is_forbidden = jd_obj.optString("is_forbidden", TalsaRenAdstrack.jd_is_forbidden);
			DLog.i(TAG, "jd_key:" + TalsaRenAdstrack.jd_key + " jd_is_forbidden:" + TalsaRenAdstrack.jd_is_forbidden);
		}
		JSONObject wechat_obj = info.optJSONObject("wechat");
		if (wechat_obj != null) {
			TalsaRenAdstrack.wechat_key = wechat_obj.optString("key", TalsaRenAdstrack.wechat_key);
			TalsaRenAdstrack.wechat_secret = wechat_obj.optString("secret", TalsaRenAdstrack.wechat_secret);
			TalsaRenAdstrack.wechat_is_forbidden = wechat_obj.optString("is_forbidden", TalsaRenAdstrack.wechat_is_forbidden);
			DLog.i(TAG, "wechat_key:" + TalsaRenAdstrack.wechat_key + " wechat_is_forbidden:" + TalsaRenAdstrack.wechat_is_forbidden);
		}
		JSONObject googleplus_obj = info.optJSONObject("googleplus");
		if (googleplus_obj != null) {
			TalsaRenAdstrack.googleClientId = googleplus_obj.optString("googleClientId", TalsaRenAdstrack.googleClientId);
			TalsaRenAdstrack.googleApiKey = googleplus_obj.optString("googleApiKey", TalsaRenAdstrack.googleApiKey);
		}
		JSONObject float_url_obj = info.optJSONObject("floatUrl");
		if (float_url_obj != null) {
			TalsaRenAdstrack.game_facebook_url = float_url_obj.optString("floatBookUrl", TalsaRenAdstrack.game_facebook_url);
			TalsaRenAdstrack.game_home_url = float_url_obj.optString("floatHomeUrl", TalsaRenAdstrack.game_home_url);
			DLog.i(TAG, "game_home_url:" + TalsaRenAdstrack.game_home_url);
		}
		JSONObject version_obj = info.optJSONObject("lm_version");
		if (version_obj != null) {
			// 获取最新版本信息，交给handler做版本检查
			TalsaRenAdstrack.latest_version = version_obj.optString("latest_version", TalsaRenAdstrack.latest_version);
			TalsaRenAdstrack.down_url = version_obj.optString("down_url", TalsaRenAdstrack.down_url);
			DLog.i(TAG, "latest_version:" + TalsaRenAdstrack.latest_version + " down_url:" + TalsaRenAdstrack.down_url);
			Message msg_version = new Message();
			msg_version.what = TalsaRenHandlerMessageNum.VersionUpdate;
			msg_version.obj = TalsaRen.LM_ctx;
			TalsaRen.TalsaRenHandler.sendMessage(msg_version);
		}
	}
}
