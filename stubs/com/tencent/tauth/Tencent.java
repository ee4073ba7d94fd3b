// Stand-in for the QQ SDK's entry class (com.tencent.tauth), which is not in the project. It plays the QQ app on
// this device: the user signed in there (local.standin.AccountServer.user("qq")) answers a sign-in request with
// their openid and access token, on the main looper, as the QQ app answers after its own screen.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import local.standin.AccountServer;

import org.json.JSONObject;

public class Tencent {

	/** What the user does with a sign-in request: 0 approves, 1 cancels, 2 it fails. */
	public static int answer = 0;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** No session is kept between sign-ins. */
	public boolean isSessionValid() {
		return false;
	}

	/** Nothing to end: no session is kept. */
	public void logout(Context context) {
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final int given = answer;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (given == 1) {
				listener.onCancel();
			} else if (given == 2) {
				listener.onError(new UiError(-1, "login failed", "the QQ stand-in was set to fail"));
			} else {
				AccountServer.Provider user = AccountServer.user("qq");
				Map<String, Object> reply = new HashMap<>();
				reply.put("openid", user.openid);
				reply.put("access_token", user.token);
				reply.put("expires_in", 7776000);
				listener.onComplete(new JSONObject(reply));
			}
		});
		return 0;
	}

	/** Nothing comes back through onActivityResult: login answers the listener itself. */
	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
