package com.talsaren.android.utils;

import android.util.Log;

/**
 * 异常处理: 记录堆栈
 */
public class TalsaRenExceptionUtil {

	public static final String TAG = "ElteLioException";

	public static void handle(Exception e) {
		DLog.i(TAG, Log.getStackTraceString(e));
	}

}
