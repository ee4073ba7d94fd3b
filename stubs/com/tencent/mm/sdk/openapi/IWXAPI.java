// Stand-in for the WeChat SDK's API interface (com.tencent.mm.sdk.openapi), which is not in the project: the calls
// the app makes to the WeChat app. WXAPIFactory makes the stand-in that plays WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
