/*
 * Shows a full-screen web page from TalsaRen.API_FIND_PW_URL, hidden behind a progress dialog
 * until a page finishes loading, then reveals it along with a close button. A WebViewClient sends
 * tel: links to the dialer and closes the activity on load errors. A JavaScript bridge registered
 * as "_script_2_java_" lets the page close the window, launch another app's launcher screen, or
 * show an alert. The dial-failure path and the alert call post to a static Handler created in
 * onCreate, whose what codes 1 and 2 select a toast or an alert dialog. onCreate creates mContent
 * before setUpWebView, which adds the web view to it.
 */
package com.talsaren.android.webview.webfindpwd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

import java.util.HashMap;

@SuppressLint({ "SetJavaScriptEnabled" })
public class TalsaRenLemonMissPasswordObject extends Activity {

	static  String value;
	// Shared fill-parent layout params applied to the web view so it covers its container.
	static  final FrameLayout.LayoutParams FILL =
	        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
	            ViewGroup.LayoutParams.FILL_PARENT);
	private WebView mWebView;
	private FrameLayout mContent;
	private ProgressDialog mSpinner;
	private ImageButton mBtn = null;
	// Static, so it is replaced each time onCreate runs; every poster reads whichever instance was
	// created last.
	private static Handler handler = null;
	private static final String TAG = "ElteLioLemonMissPasswordObject";
	
	
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built on the main thread in onCreate, so handleMessage runs on the UI thread.
		// JavascriptInterface methods run on a WebView background thread, so UI work from the
		// bridge goes through here.
		handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					DLog.i(TAG, "显示toast");
					Toast.makeText(TalsaRenLemonMissPasswordObject.this, "对不起，您的设备不支持通话功能!", Toast.LENGTH_LONG).show();
					
					break;
				case 2:
					 // Case 2 expects msg.obj to be the HashMap that doPhoneFindPwdAlert builds,
					 // with the text under key "str".
					 HashMap<String, String> map = (HashMap<String, String>) msg.obj;
					 String str = map.get("str");
					 DLog.i(TAG, "显示alert:"+str);
                     AlertDialog.Builder alert = new AlertDialog.Builder(TalsaRenLemonMissPasswordObject.this);
                     // The alert can't be cancelled, so only OK closes it; the null listener just
                     // dismisses it.
                     alert.setCancelable(false);
        			 alert.setMessage(str)
			         .setPositiveButton("OK",
					 null).show();
					break;
				default:
					break;
				}
				
			}
		};
		// Must be called before any content view is added, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(this);
		setUpWebView();
		addContentView(mContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView() {
		RelativeLayout webViewContainer = new RelativeLayout(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		mBtn = new ImageButton(this);
		// Stays hidden until onPageFinished, so it is not shown over a blank page.
		mBtn.setVisibility(View.INVISIBLE);
		int id = TalsaRenRhelperUtil.getDrawableResIDByName(this,
				"com_talsaren_logntugame_closewebview");
		mBtn.setBackgroundResource(id);
		// -1 equals RelativeLayout.TRUE, pinning the button to the container's right edge, at the
		// top by default.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		mWebView = new WebView(this);
		mWebView.loadUrl(TalsaRen.API_FIND_PW_URL);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new TYWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);


		mWebView.addJavascriptInterface(new JavaScriptInterface(),"_script_2_java_");
		mWebView.setLayoutParams(FILL);
		mWebView.setVisibility(View.INVISIBLE);
		// Stops the WebView from offering to store passwords typed into the page's forms.
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		mWebView.requestFocus();

		webViewContainer.addView(mWebView);
		// Added after the web view, so it is drawn on top of it.
		webViewContainer.addView(mBtn, params);


		mContent.addView(webViewContainer);

		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TalsaRenLemonMissPasswordObject.this != null) {
					finish();
				}
			}
		});
	}

	private class TYWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			DLog.i(TAG, "shouldOverrideUrlLoading:"+url);
			// Returning true means the WebView does not load the URL; any other URL returns false,
			// so the WebView loads it itself. For example, "tel:123" opens the dialer, and if no
			// dialer exists the exception is caught and message 1 shows the toast.
			if(url != null && url.startsWith("tel:")) {
				try { 
					startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				}
				catch (Exception e) { 
					DLog.i(TAG, "shouldOverrideUrlLoading:exception");
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
			else{
				return false;
			}
			return true;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any reported load error closes the whole activity instead of showing an error page.
			TalsaRenLemonMissPasswordObject.this.finish();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// The dialog is created once and reused, so repeated page starts, such as redirects,
			// reshow the same spinner.
			if (mSpinner == null) {
				mSpinner = new ProgressDialog(TalsaRenLemonMissPasswordObject.this);
				mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mSpinner.setMessage("请等待");
			}
			mSpinner.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			// Dismisses the spinner, clears the background, and reveals both the page and the
			// close button.
			mSpinner.dismiss();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling stops the load on any certificate error, so onReceivedError or a blank
			// page follows instead of the content.
			handler.cancel(); // Android默认的处理方式
		}

	}

	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(this,"talsaren_weather_leave"));
		// The title is looked up with this activity as context, while the button labels use
		// TalsaRen.LM_ctx.
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_yes_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
		builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_no_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
					}
				});
		builder.create().show();
	}

	/*
	 * 用于JS调用 客户端的 JAVA 方法
	 */
	final class JavaScriptInterface {
		JavaScriptInterface() {
		}

		/*
		 * 作用：关闭窗口
		 */
		@JavascriptInterface
		public void doClose() {
			
			TalsaRenLemonMissPasswordObject.this.finish();
		}

		/*
		 * 作用:js 调用客户端打开微信的方法
		 */
		@JavascriptInterface
		public void doOpenWechat() {
			try {
				Intent intent = new Intent();
				// Targets a fixed package's launcher activity by component name. If that app is
				// missing, starting it throws, and the catch shows a toast asking the user to
				// install it.
				ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");        
		        intent.setAction(Intent.ACTION_MAIN);                                                   
		        intent.addCategory(Intent.CATEGORY_LAUNCHER);
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setComponent(cmp);
		        startActivityForResult(intent, 0);
				
			} catch (Exception e) {
				TalsaRenMyToast.showMessage(TalsaRenLemonMissPasswordObject.this, "请您安装微信客户端之后再打开微信.");
			}
		}
		
		@JavascriptInterface
		public void doPhoneFindPwdAlert(String str) {                        //弹出alert提示框
			// Wraps the page's text under key "str" with what 2, matching what case 2 of the
			// handler unpacks to build the alert.
			Message msg = new Message();
			msg.what = 2;
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("str", str);
            msg.obj = map;
			handler.sendMessage(msg);
		}
		
		
	}
}
