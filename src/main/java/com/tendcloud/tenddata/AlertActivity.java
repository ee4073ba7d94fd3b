/*
 * Shows a pushed popup as a full-screen web page and reports the user's click back to the host
 * app. onCreate reads the popup JSON and the in-app flag from the intent extras. It builds a
 * container holding a WebView and loads the url named in the JSON. When the page finishes loading,
 * the client hands the whole JSON to the page's parseMessage script. When the page navigates to
 * the custom scheme, the click is broadcast inside the app's own package with the display time and
 * signature, and the activity closes. popupData and startTime are set in onCreate and read by both
 * callbacks.
 */
package com.tendcloud.tenddata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.json.JSONObject;

public class AlertActivity extends Activity {
    private String logTag = "GameAlertActivity";
    private WebView webView;
    private boolean isInApp = false;
    private JSONObject popupData = null;
    private long startTime;
    /**
     * Intent extra keys. POPUP_DURATION and POPUP_MESSAGE_TYPE equal the literal keys written into
     * the click broadcast in sendClickBroadcast.
     */
    public static final String POPUP_CONTENT = "popup";
    public static final String POPUP_DURATION = "showduration";
    public static final String POPUP_MESSAGE_TYPE = "isinapp";

    private RelativeLayout createContainerLayout() {
        RelativeLayout rl = new RelativeLayout(this);
        try {
            rl.setBackgroundColor(65535);
            rl.setGravity(Gravity.CENTER);
            rl.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        } catch (Throwable e) {
        }
        return rl;
    }

    /**
     * Wraps a new WebView, kept in webView for loadPopupPage and the client, in the container from
     * createContainerLayout. resJson is not read. Failures are swallowed, so the result can be
     * null, or a container without the WebView.
     */
    private RelativeLayout createWebLayout(JSONObject resJson) {
        RelativeLayout rl = null;
        try {
            rl = createContainerLayout();
            webView = new WebView(this);
            RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT);
            rl.addView(webView, wlp);
        } catch (Throwable t) {
        }
        return rl;
    }

    /**
     * 发送点击信息：推送url给游戏<br/>
     * 发送统计信息：弹窗曝光时长，弹窗数据json
     */
    private void sendClickBroadcast(String url) {
        // Setting the package limits delivery to this app. All extras are added inside one try, so
        // if a step throws, for example when popupData has no "sign", the later extras are skipped
        // but the broadcast is still sent with what was added.
        Intent intent = new Intent("com.talkingdata.message.click");
        try {
            intent.putExtra("url", url);
            intent.putExtra("isinapp", isInApp);
            intent.setPackage(getPackageName());
            // Whole seconds since onCreate recorded startTime; for example, 4500 ms gives 4.
            final int duration = (int) (System.currentTimeMillis() - startTime) / 1000;
            intent.putExtra("showduration", duration);
            intent.putExtra("msg", popupData.toString());

            intent.putExtra("appkey", as.b(AlertActivity.this, "td_pefercen_profile", "appkey", null));
            intent.putExtra("sign", popupData.getString("sign"));
        } catch (Throwable e) {
        }
        sendBroadcast(intent);
    }

    @SuppressLint("JavascriptInterface")
    private void loadPopupPage(String url) {
        try {
            // JavaScript must be on for the parseMessage call made in onPageFinished. Cached
            // content is used before the network, and background 0 is transparent so the container
            // shows through.
            WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true);
            ws.setDefaultTextEncodingName("utf-8");
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.setBackgroundColor(0);
            webView.setWebViewClient(new PopupWebViewClient());
            webView.loadUrl(url);
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null) {
            return;
        }

        String data = getIntent().getExtras().getString(POPUP_CONTENT);
        isInApp = getIntent().getExtras().getBoolean(POPUP_MESSAGE_TYPE);

        // With no popup data the activity finishes without building a view.
        if (data == null || data.equals("")) {
            this.finish();
            return;
        }
        try {
            popupData = new JSONObject(data);
            // Marks when the popup is shown; sendClickBroadcast measures the display time from
            // here.
            startTime = System.currentTimeMillis();

            RelativeLayout webLayout = createWebLayout(popupData);
            if (webLayout != null) {
                setContentView(webLayout);
                // The JSON must hold a "url" string; if it is missing, getString throws and the
                // catch finishes the activity.
                loadPopupPage(popupData.getString("url"));
            } else {
                this.finish();
            }
        } catch (Throwable t) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pushes the message data into the loaded page and turns navigations to the custom scheme into
     * a click report.
     */
    class PopupWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                // the JSON is passed as a quoted JS string literal; '%' is written as a
                // unicode escape so the javascript: URL cannot be percent-decoded out of it
                webView.loadUrl("javascript:parseMessage("
                        + JSONObject.quote(popupData.toString()).replace("%", "\\u0025") + ")");
            } catch (Throwable e) {
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                // Returning true consumes a custom-scheme URL so the WebView does not try to load
                // it. Any other URL returns false and loads normally, as does this one if the
                // broadcast or finish throws.
                if (url != null && url.startsWith("talkingdata://")) {
                    sendClickBroadcast(url);
                    AlertActivity.this.finish();
                    return true;
                }
            } catch (Throwable e) {
            }
            return false;
        }

    }

}
