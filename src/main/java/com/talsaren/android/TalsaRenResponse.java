package com.talsaren.android;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通(非 ticket)请求的响应 {"code":int, "msg":string, "data":object|[]}
 */
public class TalsaRenResponse {

	private int code = -1;
	private String message;
	private String data = "";

	public TalsaRenResponse(String resp) {
		try {
			JSONObject json = new JSONObject(resp);
			code = json.optInt("code", -1);
			message = json.has("msg") ? json.optString("msg") : json.optString("message");
			Object value = json.opt("data");
			if (value != null && value != JSONObject.NULL
					&& !(value instanceof JSONArray && ((JSONArray) value).length() == 0)) {
				data = value.toString();
			}
		} catch (JSONException e) {
			message = resp;
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getData() {
		return data;
	}

}
