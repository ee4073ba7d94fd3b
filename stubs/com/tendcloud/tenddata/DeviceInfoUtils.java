// Stand-in for the TalkingData SDK's device info helper (not in the project): model, OS, screen, locale and
// time zone of the device.
package com.tendcloud.tenddata;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

final class DeviceInfoUtils
{
	static String getMobileModel()
	{
		return Build.MODEL;
	}

	static int getOsSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	static String getPixel(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.densityDpi;
	}

	static String getCountry()
	{
		return Locale.getDefault().getCountry();
	}

	static String getLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	static int getTimezone()
	{
		return TimeZone.getDefault().getRawOffset() / 3600000;
	}

	static String getOsVersion()
	{
		return "Android+" + Build.VERSION.RELEASE;
	}
}
