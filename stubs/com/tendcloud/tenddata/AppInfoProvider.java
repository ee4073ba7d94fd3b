// Stand-in for the TalkingData SDK's app info helper (not in the project): the app's package, version,
// install time and label from the PackageManager.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

final class AppInfoProvider
{
	private static final AppInfoProvider	instance	= new AppInfoProvider();

	static AppInfoProvider getInstance()
	{
		return instance;
	}

	String getPackageName(Context context)
	{
		return context.getPackageName();
	}

	String getVersionName(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	long getInstallationTime(Context context)
	{
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0L : info.firstInstallTime;
	}

	String getDisplayName(Context context)
	{
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	private PackageInfo getPackageInfo(Context context)
	{
		try
		{
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
