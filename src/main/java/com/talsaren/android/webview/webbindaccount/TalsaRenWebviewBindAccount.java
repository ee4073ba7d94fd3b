package com.talsaren.android.webview.webbindaccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.quavoto.authorization.TalsaRenLemonBindAccount;
import com.quavoto.authorization.TalsaRenLemonQQHttpAuthorizationObject;
import com.quavoto.authorization.TalsaRenLemonSinaHttpAuthorizationObject;
import com.quavoto.authorization.TalsaRenLemonWechatHttpAuthorizationObject;

/**
 * 游客绑定账号界面：内容全在WebView上，页面通过js选择绑定方式
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenWebviewBindAccount extends Activity {
	private static final String TAG = "ElteLioWebviewBindAccount";
	public static Dialog bindSuccessDialog;
	public static Context bindCtx;
	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bindCtx = this;
		bindSuccessDialog = new AlertDialog.Builder(this).setMessage("绑定成功").setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TalsaRenWebviewBindAccount.this.finish();
					}
				}).create();
		Bundle parameters = new Bundle();
		parameters.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		String url = TalsaRen.BIND_ACCOUNT_ACTION + "?" + TalsaRenUtil.encodeUrl(parameters);
		DLog.i(TAG, "url:" + url);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "_script_2_java_");
		mWebView.loadUrl(url);
		setContentView(mWebView);
	}

	final class JavaScriptInterface {

		/**
		 * 关掉WebView界面
		 */
		@JavascriptInterface
		public void doClose() {
			TalsaRenWebviewBindAccount.this.finish();
		}

		/**
		 * 绑定为SDK账号
		 */
		@JavascriptInterface
		public void doBindAccount() {
			runOnUiThread(new Runnable() {
				public void run() {
					TalsaRenLemonBindAccount.TalsaRenLemonBindAccount(TalsaRenWebviewBindAccount.this,
							TalsaRen.iLemonLoginCenterListener, TalsaRen.LOGIN_AUTH_TOKEN, "bind");
				}
			});
		}

		@JavascriptInterface
		public void doBindQQ() {
			runOnUiThread(new Runnable() {
				public void run() {
					new TalsaRenLemonQQHttpAuthorizationObject(TalsaRenWebviewBindAccount.this, "bind",
							TalsaRen.iLemonLoginCenterListener).show();
				}
			});
		}

		@JavascriptInterface
		public void doBindWechat() {
			runOnUiThread(new Runnable() {
				public void run() {
					new TalsaRenLemonWechatHttpAuthorizationObject(TalsaRenWebviewBindAccount.this, "bind",
							TalsaRen.iLemonLoginCenterListener);
				}
			});
		}

		@JavascriptInterface
		public void doBindSina() {
			runOnUiThread(new Runnable() {
				public void run() {
					new TalsaRenLemonSinaHttpAuthorizationObject(TalsaRenWebviewBindAccount.this, "bind",
							TalsaRen.iLemonLoginCenterListener).show();
				}
			});
		}
	}
}
