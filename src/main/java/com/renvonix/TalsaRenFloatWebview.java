package com.renvonix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

/**
 * 浮窗页面：全屏对话框里的WebView，页面通过js关闭，并回调TalsaRen.iLemonFloatViewListener
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenFloatWebview extends Dialog {
	private static final String TAG = "ElteLioFloatWebview";
	private String mUrl;

	public TalsaRenFloatWebview(Activity activity, String url) {
		super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		mUrl = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DLog.i(TAG, "url:" + mUrl);
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JavaScriptInterface(), "_script_2_java_");
		webView.loadUrl(mUrl);
		setContentView(webView);
	}

	final class JavaScriptInterface {

		/**
		 * 关掉浮窗页面
		 */
		@JavascriptInterface
		public void doClose() {
			dismiss();
			answer(3, "cmd_close");
		}

		@JavascriptInterface
		public void doFinish() {
			dismiss();
			answer(4, "cmd_finish");
		}

		// 注销接口
		@JavascriptInterface
		public void LM_Logout() {
			DLog.i(TAG, "logout执行");
			dismiss();
			TalsaRen.LOGIN_AUTH_TOKEN = null;
			TalsaRen.LOGIN_AUTH_USERID = null;
			answer(0, "cmd_logout_success");
		}

		// 绑定手机页面也用这个浮窗，那时没有浮窗回调
		private void answer(int code, String message) {
			if (TalsaRen.iLemonFloatViewListener != null) {
				TalsaRen.iLemonFloatViewListener.oncomplete(code, message);
			}
		}
	}
}
