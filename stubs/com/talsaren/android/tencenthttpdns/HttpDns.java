// Stand-in for the Tencent HTTP-DNS service, which cannot be had here: initSDK only logs; it resolves
// nothing and calls no address, so host names resolve the ordinary way.
package com.talsaren.android.tencenthttpdns;

import android.content.Context;

import com.talsaren.android.utils.DLog;

public class HttpDns {
	private static String TAG = "ElteLioHttpDns";
	private static HttpDns instance;
	private Context context;

	private HttpDns(Context context) {
		this.context = context;
	}

	public static HttpDns getInstance(Context context) {
		if (instance == null) {
			instance = new HttpDns(context);
		}
		return instance;
	}

	public void initSDK() {
		DLog.i(TAG, "HttpDns initSDK: no resolver here, " + context.getPackageName() + " resolves hosts the ordinary way");
	}
}
