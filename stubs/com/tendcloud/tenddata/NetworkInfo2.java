// Stand-in for the TalkingData SDK's network helper (not in the project): operator and network values from
// TelephonyManager and ConnectivityManager.
package com.tendcloud.tenddata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.json.JSONArray;

final class NetworkInfo2
{
	private static TelephonyManager telephony(Context context)
	{
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static ConnectivityManager connectivity(Context context)
	{
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	static Object getImeis(Context context)
	{
		return new JSONArray().put(telephony(context).getImei());
	}

	static String getNetworkOperator(Context context)
	{
		return telephony(context).getNetworkOperator();
	}

	static String getSimOperator(Context context)
	{
		return telephony(context).getSimOperator();
	}

	static String getCarrier(Context context)
	{
		return telephony(context).getNetworkOperatorName();
	}

	static String getNetworkType(Context context)
	{
		NetworkInfo active = connectivity(context).getActiveNetworkInfo();
		return active == null ? "OFFLINE" : active.getTypeName();
	}

	static String getApnProxy()
	{
		return System.getProperty("http.proxyHost", "");
	}

	static Object getNetworks(Context context)
	{
		JSONArray networks = new JSONArray();
		for (NetworkInfo info : connectivity(context).getAllNetworkInfo())
			networks.put(info.getTypeName() + ":" + info.getState());
		return networks;
	}
}
