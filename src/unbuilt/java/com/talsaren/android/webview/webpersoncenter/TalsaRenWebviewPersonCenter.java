/*
 * Shows a full-screen web page whose address comes from the launching Intent's "personcenter_url"
 * extra, keeping the page and its close button hidden until the page finishes loading. A
 * WebViewClient shows a wait spinner on each page start, arms a one-shot Timer that checks load
 * progress after TIMEOUT milliseconds on the UI thread, and reveals the views when the page
 * finishes. Page script calls the inner bridge object to close, finish, log out, launch another
 * app or start an image pick, and each exit path calls finish() and then reports a numeric code
 * and tag to TalsaRen.web_Person_CenterListener. A picked image comes back through
 * onActivityResult, where it is decoded and uploaded; the returned link is stored in a static
 * field before a message is posted to TalsaRen.TalsaRenHandler.
 */
package com.talsaren.android.webview.webpersoncenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.util.TalsaRenLaunchOtherApp;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenWebviewPersonCenter extends Activity {

	/**
	 * Static, so the bridge and the upload callback can reach the URL and the current activity;
	 * onCreate overwrites both on every launch.
	 */
	static String value;
	static Context context;
	/**
	 * Public static: doUploadImage writes funcJs and Image_name, and a successful upload writes
	 * imageLink just before the webviewJs message is posted.
	 */
	public static String imageLink, funcJs, Image_name; // 上传图片返回的链接 js方法名
														// 传入的图片名字
	private Timer mTimer;

	// 定时器
	private TimerTask mTimerTask;
	/**
	 * Delay in milliseconds between each page start and its load-progress check.
	 */
	private final int TIMEOUT = 3000; // 超时时间
	/**
	 * Message code the timer sends to mHandler when the page is still below 100% at the check;
	 * only this class compares against it.
	 */
	private final int TIMEOUT_ERROR = 9527;
	/**
	 * Built during field initialisation, which runs on the activity's UI thread, so handleMessage
	 * runs there; it only prints a line and does not stop the load.
	 */
	private Handler mHandler = new Handler() {
		// 收到Timer的通知
		public void handleMessage(android.os.Message msg) {
			if (msg.what == TIMEOUT_ERROR) {
				System.out.println("===》 收到消息: webView超时");
			}
		};
	};
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);
	public static WebView mWebView;
	private FrameLayout mContent;
	private ProgressDialog mSpinner;
	private ImageButton mBtn = null;
	private static final String TAG = "ElteLioPersonCenterObject";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The extra is passed straight to loadUrl, so a missing extra yields a null URL.
		value = getIntent().getStringExtra("personcenter_url");
		DLog.i(TAG, "url:" + value);
		// Must run before any content view is added, which is why it comes before addContentView
		// below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(this);
		// Builds the view tree inside mContent and starts loading before mContent is attached, so
		// the page loads while hidden.
		setUpWebView();
		DLog.i(TAG, "LayoutParams.FILL_PARENT = "
				+ ViewGroup.LayoutParams.FILL_PARENT);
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
		// Kept hidden until onPageFinished shows it, so the close button cannot be pressed during
		// the load.
		mBtn.setVisibility(View.INVISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				this, "com_talsaren_logntugame_closewebview"));
		// -1 is RelativeLayout.TRUE and pins the button to the container's right edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		mWebView = new WebView(this);
		mWebView.loadUrl(value);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		// Page events go to TYWebViewClient, which owns the spinner, the timeout timer and the
		// reveal.
		mWebView.setWebViewClient(new TYWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Page script reaches the JavaScriptInterface methods through the global name
		// _script_2_java_.
		mWebView.addJavascriptInterface(new JavaScriptInterface(),
				"_script_2_java_");
		mWebView.setLayoutParams(FILL);
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.requestFocus();

		webViewContainer.addView(mWebView);
		webViewContainer.addView(mBtn, params);

		mContent.addView(webViewContainer);

		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TalsaRenWebviewPersonCenter.this != null) {
					finish();
				}
			}
		});
	}

	/**
	 * Every load error closes the activity and reports code 1; a timeout error also stops the load
	 * and shows a toast first.
	 */
	private class TYWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false makes the WebView load every link itself instead of handing it
			// elsewhere.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (errorCode == WebViewClient.ERROR_TIMEOUT) {
				view.stopLoading();
				TalsaRenMyToast.showMessage(
						TalsaRenWebviewPersonCenter.this, "网络有问题，请重新尝试");
			}
			finish();
			TalsaRen.web_Person_CenterListener.oncomplete(
					1,
					"onReceivedError");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// 上一页的计时先停止
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// 只取一次，WebView 只能在主线程调用
					cancel();
					// Progress is read on the UI thread because the timer thread must not touch
					// the WebView.
					runOnUiThread(new Runnable() {
					public void run() {
					System.out.println("======> mWebView.getProgress()="
							+ mWebView.getProgress());
					// At progress 80 the timeout message is sent and the timer stopped; at 100
					// only the timer is stopped.
					if (mWebView.getProgress() < 100) {
						Message msg = new Message();
						msg.what = TIMEOUT_ERROR;
						mHandler.sendMessage(msg);
						if (mTimer != null) {
							mTimer.cancel();
							mTimer.purge();
						}
					}
					if (mWebView.getProgress() == 100) {
						System.out.println("======> 未超时");
						if (mTimer != null) {
							mTimer.cancel();
							mTimer.purge();
						}
					}
					}
					});
				}
			};
			// First run comes TIMEOUT (3000) ms later; the 1 ms period never repeats because the
			// task cancels itself on its first run.
			mTimer.schedule(mTimerTask, TIMEOUT, 1);
			// A single spinner is created on the first page start and reused, and it is shown
			// again on every start.
			if (mSpinner == null) {
				mSpinner = new ProgressDialog(TalsaRenWebviewPersonCenter.this);
				mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mSpinner.setMessage("请等待");
			}
			mSpinner.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.out.println("======> onPageFinished" + " 加载完成");
			if (mTimer != null) {
				mTimer.cancel();
				mTimer.purge();
			}
			// Relies on onPageStarted having run first, since mSpinner is only created there.
			mSpinner.dismiss();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling refuses the page on any certificate error, so such pages do not load.
			handler.cancel(); // Android默认的处理方式
		}

	}

	@Override
	public void onBackPressed() {
		// Back never closes directly: it asks for confirmation, and only the positive button
		// finishes and reports code 2.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(context,
						"talsaren_weather_leave"));
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
						"talsaren_yes_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
						TalsaRen.web_Person_CenterListener.oncomplete(
								2,
								"onBackPressed");
					}
				});
		builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
						"talsaren_no_leave"),
				new DialogInterface.OnClickListener() {
					// Empty handler: the dialog closes and the page stays open.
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
		 * 作用：上传图片
		 */
		@JavascriptInterface
		public void doUploadImage(String re_js_Function,
				String re_photo_name) {
			// Only checks storage through talsaRenCheckSDcard and records the callback and image
			// names; the picked image comes back later through onActivityResult.
			DLog.i(TAG, "开始上传图片");
			TalsaRenWebPersonCenterUploadPic
					.talsaRenCheckSDcard(TalsaRenWebviewPersonCenter.context); // 检查sd卡
			funcJs = re_js_Function;
			Image_name = re_photo_name;
		}

		/*
		 * 作用:关闭窗口
		 */
		@JavascriptInterface
		public void doClose() {
			// doClose and doFinish both finish the activity and differ only in what they report: 3
			// with cmd_close, or 4 with cmd_finish.
			TalsaRenWebviewPersonCenter.this.finish();
			TalsaRen.web_Person_CenterListener.oncomplete(
					3, "cmd_close");
		}

		/*
		 * 作用：结束个人中心退出该activity
		 */
		@JavascriptInterface
		public void doFinish() {
			TalsaRenWebviewPersonCenter.this.finish();
			TalsaRen.web_Person_CenterListener.oncomplete(
					4, "cmd_finish");
		}

		/*
		 * 作用:js 调用客户端打开微信的方法
		 */
		@JavascriptInterface
		public void doOpenWeChat() {
			// Passes a fixed package name to TalsaRenLaunchOtherApp; nothing is reported to the
			// listener.
			TalsaRenLaunchOtherApp.launchWeiXin(
					TalsaRenWebviewPersonCenter.this, "com.tencent.mm");
		}

		@JavascriptInterface
		public void LM_Logout() {
			DLog.i(TAG, "logout执行");
			// Finishes, then clears the shared login token and user id; since both are null
			// afterwards, the listener receives code 0 with cmd_logout_success.
			TalsaRenWebviewPersonCenter.this.finish();
			TalsaRen.LOGIN_AUTH_TOKEN = null;
			TalsaRen.LOGIN_AUTH_USERID = null;
			if (TalsaRen.LOGIN_AUTH_TOKEN == null
					&& TalsaRen.LOGIN_AUTH_USERID == null) {
				TalsaRen.web_Person_CenterListener.oncomplete(
						0,
						"cmd_logout_success");

			} else {
				TalsaRen.web_Person_CenterListener.oncomplete(
						1,
						"cmd_logout_fail");
			}
		}

	}

	// 解析回调的数据；

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the upload request code is handled; any other result, or a
		// null Intent, is ignored.
		if (requestCode == TalsaRenWebPersonCenterUploadPic.REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			try {
				InputStream input = this.getContentResolver()
						.openInputStream(uri);
				// The image is decoded in full from the content stream before it is handed to the
				// uploader.
				Bitmap bit = BitmapFactory.decodeStream(input);
				// Upload runs through asyncRequestUpload, and its result string arrives later in
				// onComplete.
				TalsaRenUploadBitmapFile
						.asyncRequestUpload(
								context,
								TalsaRen.PURCHASE_LOG_FILE,
								bit,
								"wf",
								new TalsaRen.IRequestUploadFbListener() {
									public void onComplete(String result) {
										DLog.i(TAG, result);
										JSONObject jsonObj = null;
										try {
											jsonObj = new JSONObject(result);
											String code = jsonObj
													.getString("code");
											String message = jsonObj
													.getString("message");
											Log.i(TAG, "uploadimageFile code="
													+ code + ",message="
													+ message);
											int codecue = Integer
													.parseInt(code);
											// Code 0 means success: only then is "data" parsed as
											// a nested JSON string and its file_link stored in
											// imageLink.
											if (codecue == 0) {
												String rsv_data = jsonObj
														.getString("data");
												JSONObject rsvDataJsonObj = new JSONObject(
														rsv_data);
												imageLink = rsvDataJsonObj
														.getString("file_link");
												Log.i(TAG,
														"uploadimageFile imageLink="
																+ imageLink);
												DLog.i(TAG, "js方法："
														+ funcJs);
												DLog.i(TAG, "js 图片名字："
														+ Image_name);
											}
											// Posted whatever the code, so a failed upload still
											// signals TalsaRenHandler and leaves imageLink
											// unchanged.
											Message msg = new Message();
											msg.what = TalsaRenHandlerMessageNum.webviewJs;
											TalsaRen.TalsaRenHandler.sendMessage(msg);
										} catch (JSONException e) {
											// Malformed JSON shows the same no-storage toast that
											// is used for a file that cannot be opened.
											TalsaRenMyToast.showMessage(
													context,
													TalsaRenGetStringFromResource
															.getInstance()
															.TalsaRenGetStringFromArray(
																	context,
																	"talsaren_have_no_sdcard"));
											e.printStackTrace();
										}
									}
								});
			} catch (FileNotFoundException e) {
				// Reached when openInputStream cannot open the returned Uri.
				TalsaRenMyToast.showMessage(context,
						TalsaRenGetStringFromResource.getInstance()
								.TalsaRenGetStringFromArray(context,
										"talsaren_have_no_sdcard"));
				e.printStackTrace();
			}
		}
	}

}
