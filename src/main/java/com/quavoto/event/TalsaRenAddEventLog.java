package com.quavoto.event;

import android.content.Context;
import android.os.Bundle;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 添加事件日志: posts an event code of the game to ADD_EVENT_LOG and answers the listener.
 */
public class TalsaRenAddEventLog {
	private static final String TAG = "ElteLioAddEventLog";

	public static void talsaRenAddEventLog(Context context, int event_code,
			final TalsaRen.ILemonAddEventLogListener lemonAddEventLog) {
		Bundle parameters = new Bundle();
		parameters.putString("event_code", String.valueOf(event_code));
		parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("sdk_version", "3.17.26");
		TalsaRen.asyncRequest(TalsaRen.ADD_EVENT_LOG, parameters, "POST", 0, new TalsaRen.IRequestListener() {
			@Override
			public void onComplete(int code, String message, String data) {
				DLog.i(TAG, "事件日志：" + code + " " + message);
				lemonAddEventLog.onComplete(code, message);
			}

			@Override
			public void onIOException(IOException ex) {
				lemonAddEventLog.onComplete(-2, ex.getMessage());
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				lemonAddEventLog.onComplete(-3, ex.getMessage());
			}

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				lemonAddEventLog.onComplete(-4, ex.getMessage());
			}
		});
	}
}
