/*
 * Shows a pushed message as a web page in a transparent WebView, or forwards the launching intent
 * to ServiceDispatcher and closes at once. onCreate reads the serialized PushMessage, finds its
 * layout and WebView by resource name, configures the view and wires the JavaScript bridge. It
 * then loads a local page if one exists on disk, or else the message URL. The static webViewHelper
 * is shared between instances and handed to JsBridge in onCreate and again on each onResume.
 * openWithUrl passes the message with a new URL on to PushActivity and closes this window.
 */
package cn.jpush.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.jpush.android.a.EventReporter;
import cn.jpush.android.d.Logger;
import cn.jpush.android.d.ReflectHelper;
import cn.jpush.android.d.WebViewUtils;
import cn.jpush.android.data.PopWinMessage;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.e.a.JsBridge;
import cn.jpush.android.e.a.JsChromeClient;
import cn.jpush.android.e.a.WebViewHelper;
import cn.jpush.android.service.ServiceDispatcher;

import java.io.File;

public class PopWinActivity extends Activity {

    /**
     * Filled once by the static initializer; its entries serve as extra keys, resource names, log
     * tags, log texts and a reflected method name.
     */
    private static final String[] STRINGS;

    private PushMessage message = null;
    private WebView webView;
    /**
     * Static, so it outlives any one activity; each onCreate that reaches WebView setup replaces
     * it before JsBridge and addJsInterface read it.
     */
    public static WebViewHelper webViewHelper = null;
    private String msgId;

    static {
        String[] encoded = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "" };
        String[] decoded = new String[encoded.length];
        // Entries keep their positions, so STRINGS[i] is always the decoded form of encoded[i].
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        STRINGS = decoded;
    }

    // Reverses the XOR obfuscation of the string table
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by character position: the character at index 7
            // uses 7 % 5 = 2, giving key 92. XOR is its own inverse, so applying the same keys
            // twice returns the input.
            switch (i % 5) {
                case 0:
                    key = 62;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
        }
        return new String(chars).intern();
    }

    /**
     *
     * @param url 从原生的网页跳转的url，没有url则为空。
     */
    public final void openWithUrl(String url) {

        // Acts only when a PopWinMessage and a WebView were set up in onCreate; with an empty url
        // it just closes this activity without starting PushActivity.
        if (message != null && webView != null && message instanceof PopWinMessage) {

            if (!TextUtils.isEmpty(url)) {

                PopWinMessage popWinMessage = (PopWinMessage) message;
                // The shared message is changed in place before being put in the intent, so
                // PushActivity receives the new url.
                popWinMessage.url = url;

                Intent intent = new Intent(this, PushActivity.class);
                intent.putExtra(STRINGS[0], message);
                intent.putExtra(STRINGS[17], true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            finish();
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // msgId is still null here if onCreate never read a message.
        EventReporter.reportAction(msgId, 1006, null,
                this);

    }

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        if (getIntent() != null) {
            try {
                // When this boolean extra is true, no page is shown: the intent goes to the
                // dispatcher and the activity closes.
                if (getIntent().getBooleanExtra(STRINGS[9], false)) {
                    ServiceDispatcher.getInstance();
                    ServiceDispatcher.handleIntent(getApplicationContext(), getIntent());
                    finish();
                } else {
                    message = (PushMessage) getIntent().getSerializableExtra(
                            STRINGS[0]);
                    if (message != null) {
                        msgId = message.messageId;

                        // Resource ids are looked up by name at runtime. An id of 0 means the name
                        // was not found, so the activity finishes instead of calling
                        // setContentView or findViewById with it.
                        int layoutId = getResources().getIdentifier(
                                STRINGS[8], STRINGS[2], getPackageName());
                        if (layoutId == 0) {
                            Logger.error(STRINGS[14],
                                    STRINGS[4]);
                            finish();
                            return;
                        } else {
                            setContentView(layoutId);
                        }

                        int webViewId = getResources().getIdentifier(
                                STRINGS[3], STRINGS[7], getPackageName());
                        if (webViewId == 0) {
                            Logger.error(STRINGS[14],
                                    STRINGS[12]);
                            finish();
                            return;
                        } else {
                            webView = (WebView) findViewById(webViewId);
                        }

                        if (webView == null) {
                            Logger.error(STRINGS[14],
                                    STRINGS[6]);
                            finish();
                            return;
                        }

                        webView.setScrollbarFadingEnabled(true);
                        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

                        WebSettings webSettings = webView.getSettings();
                        webSettings.setDomStorageEnabled(true);

                        WebViewUtils.configureSettings(webSettings);

                        WebViewUtils.configureWebView(webView);

                        webView.setBackgroundColor(Color.TRANSPARENT);

                        // Created before addJsInterface and JsBridge.setWebViewHelper, since both
                        // read this static field.
                        webViewHelper = new WebViewHelper(this, message);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            Logger.debug(STRINGS[14], STRINGS[15]);
                            addJsInterface();
                        }

                        webView.setWebChromeClient(new JsChromeClient(
                                STRINGS[16], JsBridge.class, null, null));
                        webView.setWebViewClient(new PopWinWebViewClient(message));
                        JsBridge.setWebViewHelper(webViewHelper);

                        // The cast is unchecked. A message of another type throws
                        // ClassCastException, which the catch below handles by logging and
                        // finishing.
                        PopWinMessage popWinMessage = (PopWinMessage) message;
                        String localPath = popWinMessage.localPagePath;
                        String url = popWinMessage.url;

                        Logger.verbose(STRINGS[14], STRINGS[10] + url);

                        // The local page is used only when it is non-empty and exists after
                        // STRINGS[5] is removed from it. The unmodified path is what gets loaded.
                        if (TextUtils.isEmpty(localPath)
                                || !new File(localPath.replace(STRINGS[5], "")).exists()) {
                            webView.loadUrl(url);
                        } else {
                            webView.loadUrl(localPath);
                        }

                        EventReporter.reportAction(msgId, 1000, null,
                                this);
                    } else {
                        Logger.warn(STRINGS[14],
                                STRINGS[11]);
                        finish();
                        return;
                    }
                }
            } catch (Exception e) {
                Logger.error(STRINGS[14],
                        STRINGS[1]);
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            Logger.warn(STRINGS[14],
                    STRINGS[13]);
            finish();
            return;
        }

    }

    /**
     * Calls a WebView method named by STRINGS[19] through reflection with (Object, String)
     * arguments: the helper and the same name STRINGS[16] that is given to JsChromeClient. A
     * failure is only logged, so the page still loads without this interface.
     */
    private void addJsInterface() {
        Class[] argsTypes = new Class[2];
        Object[] args = new Object[argsTypes.length];

        args[0] = webViewHelper;
        args[1] = STRINGS[16];
        argsTypes[0] = Object.class;
        argsTypes[1] = String.class;
        try {
            ReflectHelper.invokeMethod(webView, STRINGS[19], argsTypes,
                    args);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(STRINGS[14], STRINGS[18]
                    + e.toString());
        }
    }

    @Override
    protected void onDestroy() {

        // 恢复webview占用内存
        if (webView != null) {
            // Child views are removed before destroy. The field is then nulled so the null guards
            // in the other lifecycle methods skip the destroyed view.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WebView.onPause and onResume exist only from API level 11, hence the version check.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {

            if (Build.VERSION.SDK_INT >= 11) {
                webView.onResume();
            }

            // Hands the static helper back to JsBridge each time the activity returns to the
            // foreground.
            JsBridge.setWebViewHelper(webViewHelper);
        }
    }

}
