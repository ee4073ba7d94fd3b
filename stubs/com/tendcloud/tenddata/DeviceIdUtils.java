// Stand-in for the TalkingData SDK's device id helper (not in the project): ANDROID_ID, the serial number and
// a random id kept in the SDK's preferences.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

final class DeviceIdUtils
{
	static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getSerialNumber()
	{
		return Build.SERIAL;
	}

	static synchronized String getTdudid(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(PrefStore.PREF_FILE_NAME, 0);
		String tdudid = prefs.getString("TDGApref.tdudid.key", null);
		if (tdudid == null)
		{
			tdudid = UUID.randomUUID().toString();
			prefs.edit().putString("TDGApref.tdudid.key", tdudid).commit();
		}
		return tdudid;
	}
}
