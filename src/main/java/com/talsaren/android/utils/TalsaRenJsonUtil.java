package com.talsaren.android.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 工具
 */
public class TalsaRenJsonUtil {

	public static JSONObject parseJson(String data) throws JSONException {
		return new JSONObject(data);
	}

	/**
	 * 向 JSON 文本加入(或替换)一个键; 空文本得到只含该键的对象, 不是 JSON 对象的文本原样返回
	 */
	public static String addKey(String json, String key, String value) {
		try {
			JSONObject object = TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
			object.put(key, value);
			return object.toString();
		} catch (JSONException e) {
			return json;
		}
	}

}
