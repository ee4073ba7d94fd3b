// Stand-in for the JPush SDK's script bridge of message pages, which is not in the project: keeps the
// helper of the page shown now.
package cn.jpush.android.e.a;

public class JsBridge {
    private static WebViewHelper webViewHelper;

    public static void setWebViewHelper(WebViewHelper helper) {
        webViewHelper = helper;
    }
}
