// Stand-in for the JPush SDK's WebView settings helper, which is not in the project: lets the page run
// its scripts and hides the scroll bars.
package cn.jpush.android.d;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewUtils {
    public static void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }

    public static void configureWebView(WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
    }
}
