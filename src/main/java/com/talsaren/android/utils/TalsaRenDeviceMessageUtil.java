package com.talsaren.android.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 设备信息
 */
public class TalsaRenDeviceMessageUtil {

	/**
	 * Wi-Fi MAC 地址, 取不到时为 "" (不为 null: 它是设备 id 取不到时的 udid)
	 */
	public static String getLocalMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

}
