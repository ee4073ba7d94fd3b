// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi), which is not in the project. The API it makes
// plays the WeChat app on this device: the user signed in there (local.standin.AccountServer.user("wechat")) answers
// a sign-in request, and WeChat starts the app's ….wxapi.WXEntryActivity (found in the manifest) with the answer,
// which handleIntent turns back into a SendAuth.Resp.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import local.standin.AccountServer;

public class WXAPIFactory {

	/** Whether WeChat is installed on this device. */
	public static boolean installed = true;
	/** What the user answers a sign-in request with: 0 approves, -2 cancels, -4 denies. */
	public static int answer = 0;

	private static final String EXTRA_ERR_CODE = "standin_wx_errCode", EXTRA_CODE = "standin_wx_code";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return installed;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				ComponentName entry = entryActivity(context);
				if (!installed || !(req instanceof SendAuth.Req) || entry == null) {
					return false;
				}
				Intent intent = new Intent().setComponent(entry).putExtra(EXTRA_ERR_CODE, answer);
				if (answer == 0) {
					intent.putExtra(EXTRA_CODE, AccountServer.approve("wechat"));
				}
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
				resp.token = intent.getStringExtra(EXTRA_CODE);
				handler.onResp(resp);
				return true;
			}
		};
	}

	private static ComponentName entryActivity(Context context) {
		try {
			for (ActivityInfo activity : context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES).activities) {
				if (activity.name.endsWith(".wxapi.WXEntryActivity")) {
					return new ComponentName(context.getPackageName(), activity.name);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// the app itself is always installed
		}
		return null;
	}
}
