package com.talsaren.android.https;

import android.os.Bundle;

import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;

/**
 * 第三方授权(微信 / 新浪 / 京东)的 token 请求; 参数已在地址中, 失败时返回 ""
 */
public class TalsaRenHttpsUtil {

	public static String HttpsGet(String url, String param) {
		return request(url, "GET");
	}

	public static String HttpsPost(String url, String param) {
		return request(url, "POST");
	}

	private static String request(String url, String method) {
		try {
			return TalsaRenUtil.openUrl(url, method, new Bundle(), "");
		} catch (Exception e) {
			TalsaRenExceptionUtil.handle(e);
			return "";
		}
	}

}
