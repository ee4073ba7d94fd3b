// Stand-in for the JPush SDK's event reporter, which is not in the project: the JPush servers are not
// reached; an action on a message is logged.
package cn.jpush.android.a;

import android.content.Context;

import cn.jpush.android.d.Logger;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void reportAction(String msgId, int action, String data, Context context) {
        Logger.info(TAG, "action " + action + " on message " + msgId);
    }
}
