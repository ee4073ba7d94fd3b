// Stand-in for the JPush SDK's WebViewClient of the pop-up page, which is not in the project: a plain
// WebViewClient for the message's page.
package cn.jpush.android.ui;

import android.webkit.WebViewClient;

import cn.jpush.android.data.PushMessage;

public class PopWinWebViewClient extends WebViewClient {
    private final PushMessage message;

    public PopWinWebViewClient(PushMessage message) {
        this.message = message;
    }
}
