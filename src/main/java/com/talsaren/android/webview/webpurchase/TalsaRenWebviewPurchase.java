/*
 * Hosts a full-screen payment web page in a WebView and reports the outcome to
 * TalsaRen.PURCHASE_LISTENER as onComplete with a status code and a command string. onCreate
 * copies the page URL, order number and price from the launching Intent into static fields, then
 * setUpWebView builds the view tree and starts loading the page. The page drives the flow in two
 * ways: it navigates to watched URLs that TYWebViewClient intercepts, or it calls
 * JavaScriptInterface methods that open external apps or start TalsaRenAliPay. The static
 * LMPayHandler turns a result string carried in a message into a toast, a tracking call and a
 * listener call, and it reaches the activity only through the static purchaseCtx set in onCreate.
 */
package com.talsaren.android.webview.webpurchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.purchase.alipay.TalsaRenAliPay;
import com.talsaren.android.purchase.alipay.TalsaRenAliPayResult;
import com.talsaren.android.purchase.pp.TalsaRenPPpurchaseConstant;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

import java.util.HashMap;
import java.util.List;

public class TalsaRenWebviewPurchase extends Activity {
	private WebView mWebView;
	private FrameLayout mContent;
	private ProgressDialog mSpinner;
	private ImageButton mBtn = null;
	private static final String TAG = "ElteLioPurchaseObject";
	/**
	 * Shared match-parent parameters, applied to the WebView so that it fills its RelativeLayout
	 * container.
	 */
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	/**
	 * These three fields are static so that the static LMPayHandler can read them, and each
	 * onCreate overwrites them, so the newest instance's order always wins.
	 */
	static String value;// 接收的URL
	
	static String trackingio_billon;// 订单
	static String trackingio_price;// 价格
	/**
	 * Holds the most recently created instance, and LMPayHandler casts it to Activity to finish
	 * it, so onCreate must have run before any message reaches that handler.
	 */
	private static Context purchaseCtx;
	
	 Handler ppHandler; 		//PP充值handler
	 ProgressDialog ppbar;		//PP充值dialog
	 
	public TalsaRenWebviewPurchase() {

	}

	private Handler Easy2PayHandler = null;
	/**
	 * A message with what 1 carries a raw result string that TalsaRenAliPayResult parses, a
	 * message with what 2 only toasts its obj, and any other what is ignored.
	 */
	public static Handler LMPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				TalsaRenAliPayResult payResult = new TalsaRenAliPayResult((String) msg.obj);

				String resultStatus = payResult.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus,"9000")) {
					DLog.i("ElteLioPurchaseObject","支付宝--支付成功");
					// Float.parseFloat needs a numeric price extra, so "6.00" becomes 6.0f, while
					// a null or non-numeric extra throws before the listener is told anything.
					ITrackingIO.getInstance(purchaseCtx).setPayment(trackingio_billon, "APK", "CNY",Float.parseFloat(trackingio_price));
						TalsaRen.PURCHASE_LISTENER.onComplete(0,"cmd_finish");
						Toast.makeText(purchaseCtx, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// Every status other than 9000 ends in onComplete(1, "cmd_close"), so a
					// pending 8000 result reaches the listener the same way as a failure and
					// differs only in its toast text.
					if (TextUtils.equals(resultStatus, "8000")) {
						DLog.i("ElteLioPurchaseObject","支付宝--支付结果确认中");
						Toast.makeText(purchaseCtx, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						DLog.i("ElteLioPurchaseObject","支付宝--支付失败");
						Toast.makeText(purchaseCtx, "支付失败", Toast.LENGTH_SHORT).show();
					}
					TalsaRen.PURCHASE_LISTENER.onComplete(1,"cmd_close");
				}
				((Activity)purchaseCtx).finish();
				break;
			}
			case 2: {
				Toast.makeText(purchaseCtx, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Extras read here are "purchase_url", "trackingio_billon" and "trackingio_price", and a
		// missing extra leaves the field null.
		value = intent.getStringExtra("purchase_url");
		trackingio_billon =  intent.getStringExtra("trackingio_billon");
		trackingio_price = intent.getStringExtra("trackingio_price");
		DLog.i(TAG,"url:"+value+"  trackingio_billon:"+trackingio_billon+"  trackingio_price:"+trackingio_price);
		Easy2PayHandler = new Handler();
		 
		DLog.i(TAG,"当前线程 create："+Thread.currentThread().getName());
		//下面的<purchaseCtx = this;>是必加的，否则无法支付
		purchaseCtx = this;  	
		// The handler is created only once per instance.
		if(ppHandler ==null ){ppHandler = new Handler();}

		// The window feature has to be requested before any content is added, which is why this
		// call comes before addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(this);
		// setUpWebView fills mContent first, and only then is mContent attached to the window.
		setUpWebView();
		addContentView(mContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyWebview();
	}
	
	RelativeLayout webViewContainer;
	// 初始化WEBVIEW
	@SuppressLint({ "JavascriptInterface", "DefaultLocale" })
	private void setUpWebView() {

		webViewContainer = new RelativeLayout(this);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mBtn = new ImageButton(this);
		// The close button starts invisible, and onPageFinished sets it invisible again after each
		// load.
		mBtn.setVisibility(View.INVISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(this,
						"com_talsaren_logntugame_closewebview"));
		// The -1 acts as RelativeLayout's TRUE value, so the button sits at the right edge, and
		// with no vertical rule it also sits at the top.
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		mWebView = new WebView(TalsaRenWebviewPurchase.this);
		mWebView.loadUrl(value);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new TYWebViewClient());
		// Page script reaches the methods of JavaScriptInterface through the global name
		// "_script_2_java_", and only methods marked @JavascriptInterface are exposed.
		mWebView.addJavascriptInterface(new JavaScriptInterface(),
				"_script_2_java_");
		mWebView.setLayoutParams(FILL);
		// The WebView stays hidden behind the spinner until onPageFinished makes it visible.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// From API 19 on, images load right away; on older versions image loading stays off until
		// onPageFinished turns it on, so text appears first.
		if (Build.VERSION.SDK_INT >= 19) {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		}
		mWebView.requestFocus();
		webViewContainer.addView(mWebView);
		webViewContainer.addView(mBtn, lp2);

		mContent.addView(webViewContainer);

		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TalsaRenWebviewPurchase.this != null) {
					TalsaRenWebviewPurchase.this.finish();
				}
			}
		});
	}

	private class TYWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("weixin", "01--" + "url:" + url);
			if (url != null) {
				if (!url.contains("weixin")) {
					mWebView.loadUrl(url);
					// Only an exact string match closes the screen, so the same page reached with
					// other or extra query parameters is just loaded like any other URL.
					if (url.equals("http://p.payment.example/pay/esuccess?cmd_finish=1")) {
						DLog.i("ElteLioPurchaseObject","shouldOverrideUrlLoading："+url);
						finish();
						TalsaRen.PURCHASE_LISTENER.onComplete(0,"cmd_finish");
					}
					if (url.equals("http://p.payment.example/user/tokenLogin?cmd_close=1")) {
						DLog.i("ElteLioPurchaseObject","shouldOverrideUrlLoading："+url);
						finish();
						TalsaRen.PURCHASE_LISTENER.onComplete(0,"cmd_close");
					}
				} else if (isWeixinAvilible(TalsaRenWebviewPurchase.this)) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					TalsaRenMyToast.showMessage(
							TalsaRenWebviewPurchase.this, "请安装微信客户端");
					finish();
				}
				return true;
			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any error reported through this callback closes the screen and reports status 1 with
			// "onReceivedError".
			finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(1,"onReceivedError");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// One spinner is created lazily and reused, and it is shown again at every page start.
			if (mSpinner == null) {
				mSpinner = new ProgressDialog(TalsaRenWebviewPurchase.this);
				mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
				mSpinner.setMessage("请等待");
			}
			mSpinner.show();

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 设置WebView支持显示图片
			if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
				mWebView.getSettings().setLoadsImagesAutomatically(true);
			}

			// Each page finish dismisses the spinner and reveals the WebView over a transparent
			// background.
			mSpinner.dismiss();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Cancelling means a page with any certificate error is not loaded.
			handler.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly but asks for confirmation first, with all three
		// texts looked up through TalsaRen.LM_ctx.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_weather_leave"));
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(
				TalsaRen.LM_ctx, "talsaren_yes_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
						// Choosing yes closes the screen and reports status 1 with
						// "onBackPressed", while the negative button does nothing, so the dialog
						// just closes and the page stays open.
						TalsaRen.PURCHASE_LISTENER.onComplete(1,"onBackPressed");
					}
				});
		builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(
				TalsaRen.LM_ctx, "talsaren_no_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		builder.create().show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 4128 is handled, and it needs a non-null data Intent carrying extras.
		// respCode "01" records the payment in ITrackingIO, "00" shows a pending toast and "-1" a
		// failure toast, but no branch calls the listener or finishes the screen.
		if (resultCode == 4128) {
			String respCode = data.getExtras().getString("respCode");
			if ("01".equals(respCode)) {
				ITrackingIO.getInstance(purchaseCtx).setPayment(trackingio_billon, "APK","CNY", Float.parseFloat(trackingio_price));
				Toast.makeText(getApplicationContext(), "支付成功",Toast.LENGTH_SHORT).show();
				System.out.println("支付成功");
			}
			if ("00".equals(respCode)) {
				Toast.makeText(getApplicationContext(), "处理中…",Toast.LENGTH_SHORT).show();
				System.out.println("处理中…");
			}
			if ("-1".equals(respCode)) {
				Toast.makeText(getApplicationContext(), "支付失败",Toast.LENGTH_SHORT).show();
				System.out.println("支付失败");
			}
		}
	}

	/***
	 * 微信支付结果处理
	 */
	private void setPayResultInfo(Intent data) {
		String error_code = data.getExtras().getString("error_code");
		String result_message = data.getExtras().getString("result_message");
		System.out.println("微信支付结果码:"+ data.getExtras().getString("result_code"));
		System.out.println("微信支付结果信息X:"+ data.getExtras().getString("result_message"));
		System.out.println("token_id:"	+ data.getExtras().getString("token_id"));
		System.out.println("pay_amt:"+ data.getExtras().getString("pay_amt"));
		System.out.println("total_amt:"	+ data.getExtras().getString("total_amt"));
		System.out.println("pay_type:"+ data.getExtras().getInt("pay_type"));
		System.out.println("status:"+ data.getExtras().getInt("status"));
		if ("PE007".equals(error_code)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(result_message);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * <p/>
	 * JavascriptInterface
	 */
	final class JavaScriptInterface {

		/**
		 * 关闭支付界面
		 */
		@android.webkit.JavascriptInterface
		public void doClose() {
			// Finishes first and then reports status 1 with "cmd_close"; doFinish below does the
			// same with status 0 and "cmd_finish" and ignores its argument.
			finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(1,"cmd_close");
		}

		/**
		 * 支付完成，关闭支付界面
		 */
		@android.webkit.JavascriptInterface
		public void doFinish(String string) {
			finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(0,"cmd_finish");
		}

		/**
		 * 微信支付
		 */
		@android.webkit.JavascriptInterface
		public void weixinInAppPurchase(String amount, String orderid,
				String itemname, String agentId, String tokenId) {
			Log.e(TAG, "weixinpay begin");
			Log.e(TAG, "weixinpay begin.amount:" + amount);
			Log.e(TAG, "weixinpay begin.orderid:" + orderid);
			Log.e(TAG, "weixinpay begin.itemname:" + itemname);
			Log.e(TAG, "weixinpay begin.agentId:" + agentId);
			Log.e(TAG, "weixinpay begin.tokenId:" + tokenId);

			// WebView calls bridge methods on its own background thread, so the work is posted to
			// the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					startHeepayServiceJar(tokenId, agentId,
							orderid);
				}
			});
		}

		/**
		 * 检查是否安装有支付宝客户端
		 */
		@android.webkit.JavascriptInterface
		public void doisAppInstalled(String string, String url,
				String orderid, String amount, String itemname,
				String itemdesc) {
			Log.e("doisAppInstalled", "AliPay begin");
			Log.e("doisAppInstalled", "AliPay begin." + string);
			Log.e("doisAppInstalled", "Ali Pay begin." + url);
			// Looks up the package named by string. When it is installed and enabled, url is
			// opened in an external activity; when it is disabled or missing, the same order
			// fields go to alipayInAppPurchase instead.
			try {
				PackageManager packageManager = purchaseCtx.getPackageManager();
				PackageInfo packageInfo = packageManager.getPackageInfo(string,
						0);
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;
				boolean enable = applicationInfo.enabled;
				if (enable) {
					// Uses the static purchaseCtx rather than this instance, so the activity is
					// started from whichever instance was created last.
					purchaseCtx.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(url)));
				} else {
					Log.e(TAG, "此时没有支付宝app");
					alipayInAppPurchase(orderid, amount, itemname, itemdesc);
				}
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "此时没有支付宝app");
				alipayInAppPurchase(orderid, amount, itemname, itemdesc);
				e.printStackTrace();
			}
		}

		/**
		 * 支付宝支付
		 */
		@android.webkit.JavascriptInterface
		public void alipayInAppPurchase(String orderId, String amount,
				String itemName, String itemDesc) {
			Log.e("info", "AliPay begin");
			DLog.i(TAG, "orderid:" + orderId);
			DLog.i(TAG, "amount:" + amount);
			DLog.i(TAG, "itemname:" + itemName);
			DLog.i(TAG, "itemdesc:" + itemDesc);
			// Hands the order to TalsaRenAliPay, passing this activity both to get the instance
			// and as the pay context.
			TalsaRenAliPay pay = TalsaRenAliPay.getInsatnce(TalsaRenWebviewPurchase.this);
			pay.pay(TalsaRenWebviewPurchase.this, orderId, amount, itemName,itemDesc);
		}

		/**
		 * PP钱包支付
		 */
		@android.webkit.JavascriptInterface
		public void ppsdkInAppPurchase(String orderId, String amount) {
			Log.e("info", "PP Purchase begin");
			DLog.i(TAG, "PP钱包订单号：" + orderId);
			DLog.i(TAG, "PP钱包金额：" + amount);
			// The progress dialog is created once and reused on later calls.
			if(ppbar == null){
				ppbar = new ProgressDialog(TalsaRenWebviewPurchase.this);
				ppbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				ppbar.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ppbar.setMessage("请等待");
			}
			ppbar.show();
			
			//可选参数
			HashMap<String, String> userInfo = new HashMap<String, String>();
			userInfo.put("phone", "");			//手机号码
			userInfo.put("cardnum", "");		//卡号
			userInfo.put("idcard", "");			//身份证号
			userInfo.put("name", "");			//信用卡用户名
			userInfo.put("creditphone", "");	//信用卡对应手机号
			
			//基本参数
			String order = orderId;	
			String strAmt = amount;
			TalsaRenPPpurchaseConstant.LMgetPPpurchaseConstant();
			String strNotifyUrl = TalsaRenPPpurchaseConstant.LMgetPPpurchaseNotifyUrl(); 
			String phone = "";
			String strProductId = "100001";			
			String UserId;
			// LOGIN_AUTH_USERID must be non-null. When it is empty, the first ten digits of the
			// millisecond clock stand in as the user id, for example 1700000000123 gives
			// "1700000000".
			if(TalsaRen.LOGIN_AUTH_USERID.equals("")){
				UserId = String.valueOf(System.currentTimeMillis()).substring(0, 10);
			}else{
				UserId = TalsaRen.LOGIN_AUTH_USERID;
			}
			String strUsername = UserId;	
			String strPayMethod = "BANKCARD_PAY";
			String strOrderDesc = TalsaRenPPpurchaseConstant.LMgetPPpurchaseOrderDesc();
			String strReserve = TalsaRenAdstrack.PPReserve;
			DLog.i(TAG, "PP钱包保留字段：" + TalsaRenAdstrack.PPReserve);
		
		}
		
		/**
		 * Google IAB支付 
		 */
		@android.webkit.JavascriptInterface
		public void doGoogle(String productId, String serverId, String pay_ext) {
			Log.e("info", "Google IAB begin");
			Log.e("info", "Google IAB begin:" + Thread.currentThread().getName());
			String item = productId;
			String sid = serverId;
			String pay_ex = pay_ext;
			DLog.i(TAG, "item:" + item);
			DLog.i(TAG, "sid:" + sid);
			DLog.i(TAG, "pay_ext:" + pay_ex);
		}
	}


	@SuppressWarnings("deprecation")
	public void startHeepayServiceJar(String tokenId, String agentId, String bill_no) {

		String tid = tokenId;
		String bn = bill_no;

		Log.e(TAG, "tid:" + tid);
		// agentId must be a decimal integer string, so "12" gives 12, while a non-numeric value
		// throws NumberFormatException.
		int aid = Integer.parseInt(agentId);
		Log.e(TAG, "aid:" + aid);
		Log.e(TAG, "bn:" + bn);
		
		  String _payType = "30";	// 支付方式
		  System.out.println("_payType " + _payType); 
		  // Joins the parts with commas, for example tid "t", aid 12 and bn "b" give "t,12,b,30".
		  String sign = tid + "," + aid + "," + bn + "," + _payType;
		 
	}

	/**
	 * 判断手机上是否装有 微信客户端
	 */
	public static boolean isWeixinAvilible(Context context) {
		// Walks every installed package and returns true on the first exact name match, and false
		// when the list is null or nothing matches.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	private void destroyWebview() {
		// The WebView is detached from its container first, then its children are cleared and it
		// is destroyed, releasing its resources when the activity goes away.
		webViewContainer.removeView(mWebView);
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		// Any exception thrown while restoring saved state is caught and printed, so a failed
		// restore leaves the activity running instead of crashing it.
		try {
			super.onRestoreInstanceState(outState);
			Log.d("restule", "onRestoreInstanceState");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
