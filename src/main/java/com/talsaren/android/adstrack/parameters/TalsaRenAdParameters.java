package com.talsaren.android.adstrack.parameters;

import android.os.Message;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

import java.util.HashMap;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 广告追踪：trackingio的appid，交给handler初始化TrackingIO
 */
public class TalsaRenAdParameters {
	private static String TAG = "ElteLioAdParameters";

	public static void AdTrack(JSONObject info) {
		JSONObject trackingio_obj = info.optJSONObject("trackingio");
		if (trackingio_obj != null && trackingio_obj.has("appid")) {
			DLog.i(TAG, "trackingio_appId:" + trackingio_obj.optString("appid"));
			HashMap<String, String> trackingioMap = new HashMap<String, String>();
			trackingioMap.put("appid", trackingio_obj.optString("appid"));
			TalsaRen.AdHashMapOpen.put("trackingio", trackingioMap);
			Message msg_trackingio = new Message();
			msg_trackingio.what = TalsaRenHandlerMessageNum.trackingioMsg;
			msg_trackingio.obj = TalsaRen.ActionNameOpen;
			TalsaRen.TalsaRenHandler.sendMessage(msg_trackingio);
		}
	}
}
