// Stand-in for the JPush SDK's helper behind a message page's script bridge, which is not in the
// project: holds the page's activity and message.
package cn.jpush.android.e.a;

import android.app.Activity;

import cn.jpush.android.data.PushMessage;

public class WebViewHelper {
    private final Activity activity;
    private final PushMessage message;

    public WebViewHelper(Activity activity, PushMessage message) {
        this.activity = activity;
        this.message = message;
    }
}
