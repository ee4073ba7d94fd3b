// Stand-in for the Rong push SDK's logger, which is not in the project: writes to android.util.Log.
package io.rong.push.common;

import android.util.Log;

public class RLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
