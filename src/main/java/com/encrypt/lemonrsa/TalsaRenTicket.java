package com.encrypt.lemonrsa;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * ticket 请求: 表单字段 ticket = {"uid":"…","params":{k:v,…}};
 * 响应 {"ticket":{"code","msg","ticket_sdata","ticket_sign"}}, sign = md5(cert + ticket_sdata + code + msg)
 */
public class TalsaRenTicket {

	/**
	 * 响应签名所用的证书文本
	 */
	public static String cert = "TEST-CERT-local-standin-7f3a9c"; // TEST VALUE: test cert; only the local stand-in account server shares it

	private String uid = "";

	private Bundle params;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setParams(Bundle params) {
		this.params = params;
	}

	public String toJson() {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		if (params != null) {
			for (String key : params.keySet()) {
				Object value = params.get(key);
				paramMap.put(key, value == null ? "" : String.valueOf(value));
			}
		}
		Map<String, Object> ticket = new HashMap<String, Object>();
		ticket.put("uid", uid);
		ticket.put("params", new JSONObject(paramMap));
		return new JSONObject(ticket).toString();
	}

	/**
	 * 响应中参与签名的 ticket_sdata 文本
	 */
	public static String extractTicketSdata(String response) throws JSONException {
		return new JSONObject(response).getJSONObject("ticket").getString("ticket_sdata");
	}

}
