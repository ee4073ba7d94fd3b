// Stand-in for the TalkingData game analytics SDK's entry class (not in the project): holds the app's context,
// app id and channel, and starts the SDK (preferences, current account, session, upload).
package com.tendcloud.tenddata;

import android.content.Context;

public final class TalkingDataGA
{
	static Context	sContext;
	static String	sInitKeySuffix	= "";
	static int		sPlatformType;
	static String	sAppId;
	static String	sPartnerId;
	static boolean	sInitialized;

	public static void init(Context context, String appId, String partnerId)
	{
		Logger.info("TalkingDataGA.init()#appId:" + appId + " partnerId:" + partnerId);
		sContext = context.getApplicationContext();
		sAppId = appId;
		sPartnerId = partnerId;
		sInitKeySuffix = appId;
		PrefStore.init(sContext);
		if (PrefStore.getInitTime(sContext) == 0L)
			PrefStore.setInitTime(sContext, System.currentTimeMillis());
		TDGAAccount.sAccount = TDGAAccount.getTDGAccount(sContext);
		SessionManager.checkSession();
		sInitialized = true;
		HandlerProvider.getHandler().sendEmptyMessage(HandlerProvider.UPLOAD);
	}

	static Context getContext()
	{
		return sContext;
	}

	static boolean isSDKInitialized()
	{
		return sInitialized;
	}

	static String getAppId(Context context)
	{
		return sAppId;
	}

	static String getPartnerId(Context context)
	{
		return sPartnerId;
	}
}
