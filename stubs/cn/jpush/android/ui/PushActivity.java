// Stand-in for the JPush SDK's message page, which is not in the project: shows the page of the pop-up
// message it is handed in a full-screen WebView.
package cn.jpush.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.jpush.android.data.PopWinMessage;

public class PushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof PopWinMessage) {
                    webView.loadUrl(((PopWinMessage) value).url);
                }
            }
        }
    }
}
