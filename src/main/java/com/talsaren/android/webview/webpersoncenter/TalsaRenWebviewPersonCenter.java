/*
 * Shows a full-screen WebView for the personal center page whose URL arrives in the
 * "personcenter_url" intent extra, keeping the page and its close button hidden behind a spinner
 * until a page finishes loading. The page calls back through a JavaScript bridge that can close
 * the screen, open WeChat, log out or start an avatar upload, and each way of leaving reports a
 * result code to TalsaRen.web_Person_CenterListener. A load timer is restarted on each page start
 * and stopped when the page finishes. A picked image comes back through onActivityResult and is
 * uploaded, and the upload's reply posts a webviewJs message to TalsaRen.TalsaRenHandler.
 */
package com.talsaren.android.webview.webpersoncenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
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
	 * Static and reassigned in each onCreate, so the bridge and the upload callback use the most
	 * recently created instance.
	 */
	static Context context;
	public static WebView mWebView;
	private ProgressDialog mSpinner;
	private FrameLayout mContent;
	/**
	 * URL from the intent extra; it is read in onCreate before setUpWebView loads it.
	 */
	static String value;
	private ImageButton mBtn = null;
	private static final String TAG = "ElteLioPersonCenterObject";
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	private TimerTask mTimerTask;
	private Timer mTimer;
	private final int TIMEOUT=3000;                // 超时时间设置
	private final int TIMEOUT_ERROR=9527;          // 定义超时消息标识
	/**
	 * Only logs the timeout; loading is not stopped and nothing else reacts to TIMEOUT_ERROR.
	 */
	private Handler mHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if(msg.what==TIMEOUT_ERROR){      
                System.out.println("===》 收到消息: webView超时");                  
            }
        }
	};
	
	/*******************
	 * js方法里的参数
	 *******************/
	public static String funcJs;
	/**
	 * Set by doUploadImage so they outlive the JavaScript call; imageLink is set only when an
	 * upload reply has code 0 and otherwise keeps its previous value.
	 */
	public static String Image_name;
	public static String imageLink;

	/**
	 * The URL must be read before setUpWebView, because setUpWebView loads it at once.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		value = getIntent().getStringExtra("personcenter_url");
		DLog.i(TAG, "url:" + value);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(this);
		setUpWebView();
		DLog.i(TAG, "LayoutParams.FILL_PARENT = " + ViewGroup.LayoutParams.FILL_PARENT);// -1
		addContentView(mContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@SuppressWarnings("deprecation")
	private void setUpWebView() {
		RelativeLayout webViewContainer = new RelativeLayout(this);
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		mBtn = new ImageButton(this);
		mBtn.setVisibility(View.INVISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(this, "com_talsaren_logntugame_closewebview"));
		// Rule 11 is RelativeLayout.ALIGN_PARENT_RIGHT and -1 is RelativeLayout.TRUE, so the close
		// button sits at the top right over the page.
		localLayoutParams.addRule(11, -1);
		mWebView = new WebView(this);
		mWebView.loadUrl(value);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new TYWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Pages reach the JavaScriptInterface methods below under the name "_script_2_java_".
		mWebView.addJavascriptInterface(new JavaScriptInterface(), "_script_2_java_");// 供js调用
		mWebView.setLayoutParams(FILL);
		// Stays hidden, like the close button, until onPageFinished makes both visible.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.requestFocus();
		webViewContainer.addView(mWebView);
		webViewContainer.addView(mBtn, localLayoutParams);
		mContent.addView(webViewContainer);
		mBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (TalsaRenWebviewPersonCenter.this != null)
					TalsaRenWebviewPersonCenter.this.finish();
			}
		});
	}

	private class TYWebViewClient extends WebViewClient {
		/**
		 * Returning false keeps every link inside this WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView webview, String url) {
			return false;
		}
		

		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only a host lookup failure stops loading and shows a toast, but every error closes
			// the screen and reports code 1.
			if (errorCode == ERROR_HOST_LOOKUP) {
				view.stopLoading();
				TalsaRenMyToast.showMessage(TalsaRenWebviewPersonCenter.this, "网络有问题，请重新尝试");
			}
			TalsaRenWebviewPersonCenter.this.finish();
			TalsaRen.web_Person_CenterListener.oncomplete(1, "onReceivedError");
		}

		@Override
		public void onPageStarted(WebView webView, String url,Bitmap arg2) {
			super.onPageStarted(webView, url, arg2);	

			// 上一页的计时先停止
			if(mTimer!=null){
				mTimer.cancel();
			}
			mTimer=new Timer();
			// 创建新的timerTask再执行schedule
	        mTimerTask=new TimerTask() {
	            @Override
	            public void run() {
	                // 只取一次，WebView 只能在主线程调用
	                cancel();
	                runOnUiThread(new Runnable() {
	                public void run() {
	                System.out.println("======> mWebView.getProgress()="+mWebView.getProgress());                
	                // 到时进度仍未到100，发送超时消息
	                if(mWebView.getProgress()<100){
	                    Message msg=new Message();
	                    msg.what=TIMEOUT_ERROR;
	                    mHandler.sendMessage(msg);
	                    // 停止计时
	                    if(mTimer!=null){
	                        mTimer.cancel();
	                        mTimer.purge();
	                    }
	                }
	                
	                if(mWebView.getProgress()==100){
	                    System.out.println("======> 未超时");
	                    // 停止计时
	                    if(mTimer!=null){                        
	                        mTimer.cancel();
	                        mTimer.purge();
	                    }
	                }
	                }
	                });
	            }
	        };
	        // 起线程计时
	        mTimer.schedule(mTimerTask,TIMEOUT,1);  
			// The dialog is created once and reused for every later page start.
			if (mSpinner == null) {
				mSpinner = new ProgressDialog(TalsaRenWebviewPersonCenter.this);
				mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mSpinner.setMessage("请等待");
			}
			mSpinner.show();
		};

		@Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            System.out.println("======> onPageFinished 加载完成");
            // 进入加载完成页，停止计时
            if(mTimer!=null){
                mTimer.cancel();
                mTimer.purge();
            }
            
            // Depends on onPageStarted having created mSpinner before any page finishes.
            mSpinner.dismiss();
            mContent.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setVisibility(View.VISIBLE);
            mBtn.setVisibility(View.VISIBLE);
        }

		/**
		 * Cancelling means a page with a certificate error is never shown.
		 */
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// 证书错误时取消加载
			handler.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not leave directly; only the positive button finishes the screen.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_weather_leave"));
		alertDialog.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx, "talsaren_yes_leave"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						 TalsaRenWebviewPersonCenter.this.finish(); 
						 // Code 2 tells the listener the user chose to leave.
						 TalsaRen.web_Person_CenterListener.oncomplete(2, "onBackPressed");
					}
				});
		alertDialog.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx, "talsaren_no_leave"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				return;
				}
			});
		alertDialog.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/********************************************** 上传头像***************************************************************/
		//自己定义的头像上传界面的切换
		if (requestCode == TalsaRenWebPersonCenterUploadPic.REQUEST_CODE) {
			// A cancelled picker or a missing intent leaves everything as it was.
			if (Activity.RESULT_OK == resultCode && null != data) { // 判断返回结果是否正确.
				Uri selectedImage = data.getData();
				ContentResolver resolver = getContentResolver();
				// 照片的原始资源地址
				try {
					InputStream iStream = resolver.openInputStream(selectedImage);
					// The whole image is decoded in memory before it is handed to the upload.
					Bitmap bm = BitmapFactory.decodeStream(iStream);// 将字节流转化成一个图片对象
					TalsaRenUploadBitmapFile.asyncRequestUpload(TalsaRenWebviewPersonCenter.context, TalsaRen.PURCHASE_LOG_FILE, bm,"wf",
									new TalsaRen.IRequestUploadFbListener() {
										public void onComplete(String text) {
											DLog.i(TAG, text);
											JSONObject localJSONObject;
											String  code,message;
											try {
												localJSONObject = new JSONObject(text);
												code = localJSONObject.getString("code");
												message = localJSONObject.getString("message");
												Log.i(TAG,"uploadimageFile code="+code+",message="+message);
												int i = Integer.parseInt(code);
												// Only code 0 is handled; for it, imageLink comes
												// from the "file_link" field of the JSON string held
												// in "data".
												switch(i){
												  case 0://成功
													  String data = localJSONObject.getString("data");
													  JSONObject localJSONObject2 = new JSONObject(data);
				 									  TalsaRenWebviewPersonCenter.imageLink = localJSONObject2.getString("file_link");

												      Log.i(TAG,"uploadimageFile imageLink="+ TalsaRenWebviewPersonCenter.imageLink);
												      DLog.i(TAG, "js方法："+funcJs);
				    								  DLog.i(TAG, "js 图片名字："+Image_name);
												   break;										
												 } 
												 // Sent for any reply that parses, whether the upload
												 // succeeded or not.
												 Message msg = new Message();
												 msg.what = TalsaRenHandlerMessageNum.webviewJs;
												 TalsaRen.TalsaRenHandler.sendMessage(msg);	
											} catch (JSONException e) {
												// A reply without "code" or "message", or with
												// malformed JSON, ends here, and no webviewJs
												// message is sent.
												TalsaRenMyToast.showMessage(
														context,
														TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_have_no_sdcard"));
												e.printStackTrace();
											}
										}
									});
				} catch (FileNotFoundException e) {
					TalsaRenMyToast
							.showMessage(
									context,
									TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_have_no_sdcard"));
					e.printStackTrace();
				}
			}
		}
	}

	final class JavaScriptInterface {
		/***************************** 个人中心页面接口 *************************************/

		/**
		 * 打开微信
		 */
		@JavascriptInterface
		public void doOpenWeChat() {
			// Only the launch call is made; the page is left open.
			TalsaRenLaunchOtherApp.launchWeiXin(TalsaRenWebviewPersonCenter.this, "com.tencent.mm");
		}

		/**
		 * 关掉WebView界面
		 */
		@JavascriptInterface
		public void doClose() {
			TalsaRenWebviewPersonCenter.this.finish();
			// doClose and doFinish both finish the screen and differ only in the code and text
			// reported, 3 and 4.
			TalsaRen.web_Person_CenterListener.oncomplete(3, "cmd_close");
		}
		
		/**
		 * 关掉WebView界面(没有安全弹窗)
		 */
		@JavascriptInterface
		public void doFinish() {
			TalsaRenWebviewPersonCenter.this.finish();
			TalsaRen.web_Person_CenterListener.oncomplete(4, "cmd_finish");
		}

		// 上传头像接口
		@JavascriptInterface
		public void doUploadImage(String id, String image) {
			DLog.i(TAG, "开始上传图片");
			// The id and image name are stored so that the upload callback in onActivityResult can
			// use them later.
			TalsaRenWebPersonCenterUploadPic.talsaRenCheckSDcard(context);
			funcJs = id;
			Image_name = image;
		}
		
		// 注销接口
		@JavascriptInterface
		public void LM_Logout() {
			DLog.i(TAG, "logout执行");
			TalsaRenWebviewPersonCenter.this.finish();
			// Clearing both static login fields ends the session before the listener hears of it.
			TalsaRen.LOGIN_AUTH_TOKEN = null;
			TalsaRen.LOGIN_AUTH_USERID = null;
			if(TalsaRen.LOGIN_AUTH_TOKEN == null && TalsaRen.LOGIN_AUTH_USERID == null){
				TalsaRen.web_Person_CenterListener.oncomplete(0, "cmd_logout_success");
			}else{
				TalsaRen.web_Person_CenterListener.oncomplete(1, "cmd_logout_fail");
			}
		}
	}
}
