package com.talsaren.android.utils;

import android.util.Log;

import com.talsaren.android.TalsaRenUtil;

/**
 * SDK 日志, 仅在 TalsaRenUtil.ENABLE_LOG 打开时输出(调试环境由 TalsaRenURLMessage 打开)
 */
public class DLog {

	public static void i(String tag, String msg) {
		if (TalsaRenUtil.ENABLE_LOG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, boolean value) {
		i(tag, String.valueOf(value));
	}

}
