// Stand-in for the JPush SDK's service dispatcher, which is not in the project: the push service it
// hands intents to is not in the project either, so each intent handed on is logged.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.d.Logger;

public class ServiceDispatcher {
    private static final String TAG = "ServiceDispatcher";
    private static ServiceDispatcher instance;

    public static synchronized ServiceDispatcher getInstance() {
        if (instance == null) {
            instance = new ServiceDispatcher();
        }
        return instance;
    }

    public static void handleIntent(Context context, Intent intent) {
        Logger.info(TAG, "handleIntent " + intent);
    }
}
