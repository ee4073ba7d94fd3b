/*
 * Hosts a payment web page in a full-screen WebView inside an Activity and reports the outcome to
 * the game through TalsaRen.PURCHASE_LISTENER. onCreate reads the page URL, order id and price
 * from the Intent into static fields, then setUpWebView builds the views and starts loading. The
 * page drives the flow in two ways: by navigating to URLs that TYWebViewClient intercepts, or by
 * calling JavaScriptInterface methods exposed as _script_2_java_, which close the screen or hand
 * off to wallet apps. Wallet results come back through the static LMPayHandler, which relies on
 * purchaseCtx and the static tracking fields set in onCreate.
 */
package com.talsaren.android.webview.webpurchase;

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
import android.webkit.JavascriptInterface;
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
	private ImageButton mBtn = null;
	private static final String TAG = "ElteLioPurchaseObject";
	/**
	 * These fields are static so the static LMPayHandler can read them. Each onCreate overwrites
	 * them, so they hold the values of the most recently created instance.
	 */
	static String value, trackingio_billon, trackingio_price;
	private ProgressDialog mSpinner;
	private FrameLayout mContent;
	/**
	 * Set in onCreate to the current instance. LMPayHandler uses it for toasts, for tracking, and
	 * as the Activity to finish.
	 */
	private static Context purchaseCtx;
	RelativeLayout zLayout;
	/**
	 * Shared match-parent layout params, applied to the WebView in setUpWebView.
	 */
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
	ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	Handler ppHandler;// 对应PP钱包的handle
	/**
	 * Created lazily by ppsdkInAppPurchase on its first call and reused on later calls.
	 */
	ProgressDialog ppbar;// 对应PP钱包的进度条

	/**
	 * 处理支付宝支付结果
	 */
	public static Handler LMPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A what of 1 carries a raw result string that TalsaRenAliPayResult parses. A what of
			// 2 carries a check result that is only shown as a toast. Any other code is ignored.
			switch (msg.what) {
			case 1: {
				TalsaRenAliPayResult payResult = new TalsaRenAliPayResult((String) msg.obj);
				String resultStatus = payResult.resultStatus;
				// 9000：支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					DLog.i(TAG, "支付宝--支付成功");
					// Reports the payment with the order id and price taken from the launching
					// Intent. Float.parseFloat throws if trackingio_price is null or not numeric,
					// and then the listener call below is skipped.
					ITrackingIO.getInstance(purchaseCtx).setPayment(trackingio_billon, "APK", "CNY", Float.parseFloat(trackingio_price));
					TalsaRen.PURCHASE_LISTENER.onComplete(0, "cmd_finish");
					Toast.makeText(purchaseCtx, "支付成功", Toast.LENGTH_SHORT).show();
				} else {
					// 8000：支付结果确认中
					if (TextUtils.equals(resultStatus, "8000")) {
						DLog.i(TAG, "支付宝--支付结果确认中");
						Toast.makeText(purchaseCtx, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						DLog.i(TAG, "支付宝--支付失败");
						Toast.makeText(purchaseCtx, "支付失败", Toast.LENGTH_SHORT).show();
					}
					// The pending and failed states both report code 1 with cmd_close. Only status
					// 9000 reports code 0 with cmd_finish.
					TalsaRen.PURCHASE_LISTENER.onComplete(1, "cmd_close");
				}
				((Activity) purchaseCtx).finish();
				break;
			}
			case 2:
				Toast.makeText(purchaseCtx, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras go into static fields so that the static handler and onActivityResult can
		// still use them after this method returns.
		value = getIntent().getStringExtra("purchase_url");
		trackingio_billon = getIntent().getStringExtra("trackingio_billon");
		trackingio_price = getIntent().getStringExtra("trackingio_price");
		DLog.i(TAG, "url:" + value + "  trackingio_billon:" + trackingio_billon + "  trackingio_price:" + trackingio_price);
		Easy2PayHandler = new Handler();
		DLog.i(TAG, "当前线程 create：" + Thread.currentThread().getName());
		// Must be set before any payment result arrives, because LMPayHandler casts it to Activity
		// in order to finish this screen.
		purchaseCtx = TalsaRenWebviewPurchase.this;
		if (ppHandler == null) {
			ppHandler = new Handler();
		}

		// requestWindowFeature has to run before any content is added, which is why it comes
		// before setUpWebView and addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(this);

		// setUpWebView needs mContent to exist already, because it adds the layout holding the
		// WebView and the close button into it.
		setUpWebView();
		addContentView(mContent, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// destroyWebview relies on zLayout, which setUpWebView created.
		destroyWebview();
	}


	/**
	 * Builds a RelativeLayout that holds the full-size WebView, with a close ImageButton aligned
	 * to the right. Both views start hidden, and only the WebView is made visible later, in
	 * onPageFinished.
	 */
	private void setUpWebView() {

		zLayout = new RelativeLayout(this); 
		RelativeLayout.LayoutParams btnLayout = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mBtn = new ImageButton(this);
		mBtn.setVisibility(View.INVISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
				this, "com_talsaren_logntugame_closewebview"));
		btnLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);

		mWebView = new WebView(this);
		// The load is requested here, before JavaScript, the clients and the bridge are configured
		// on the lines that follow.
		mWebView.loadUrl(value);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.setWebViewClient(new TYWebViewClient());
		// Exposes JavaScriptInterface to page scripts under the name _script_2_java_. WebView
		// calls these methods on its own background thread, not on the UI thread.
		mWebView.addJavascriptInterface(new JavaScriptInterface(),
				"_script_2_java_");
		mWebView.setLayoutParams(FILL);
		// The WebView stays hidden until onPageFinished shows it, so a partly loaded page is never
		// visible while the spinner is up.
		mWebView.setVisibility(View.INVISIBLE);
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		int version = Build.VERSION.SDK_INT;
		// Below API 19, images are held back during the first load and switched back on in
		// onPageFinished. From API 19 on, they load straight away.
		if (version < 19) {
			mWebView.getSettings().setLoadsImagesAutomatically(false);
		} else {
			mWebView.getSettings().setLoadsImagesAutomatically(true);
		}
		mWebView.requestFocus();

		zLayout.addView(mWebView);
		zLayout.addView(mBtn, btnLayout);
		mContent.addView(zLayout);

		// Closes the screen with finish() alone; unlike the other exit paths, it never calls
		// PURCHASE_LISTENER.
		mBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (TalsaRenWebviewPurchase.this != null) {
					TalsaRenWebviewPurchase.this.finish();
				}
			}
		});
	}

	private Handler Easy2PayHandler = null;

	/**
	 * Asks for confirmation before leaving. Only the positive button finishes the screen and
	 * reports code 1 with onBackPressed; the negative button leaves the page as it is. The dialog
	 * strings are looked up through TalsaRen.LM_ctx rather than through this Activity.
	 */
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
						"talsaren_weather_leave"));
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance()
				.TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
						"talsaren_yes_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						TalsaRenWebviewPurchase.this.finish();
						TalsaRen.PURCHASE_LISTENER.onComplete(1, "onBackPressed");
					}
				});
		builder.setNegativeButton(
				TalsaRenGetStringFromResource.getInstance()
						.TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
								"talsaren_no_leave"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				});
		builder.create().show();
	}

	private class TYWebViewClient extends WebViewClient {

		/**
		 * Returns true for every non-null URL, so the WebView never loads one by itself. URLs
		 * containing weixin go to an external app through ACTION_VIEW, and every other URL is
		 * loaded into mWebView by hand. A null URL returns false, which leaves it to the WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			Log.e("weixin", "01--url:" + url);
			if (url == null)
				return result;
			// If the target app is missing, a toast is shown and the screen closes without
			// notifying PURCHASE_LISTENER.
			if (url.contains("weixin")) {
				if (isWeixinAvilible(TalsaRenWebviewPurchase.this)) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);// 拉起微信支付
				} else {
					TalsaRenMyToast.showMessage(TalsaRenWebviewPurchase.this,"请安装微信客户端");
					TalsaRenWebviewPurchase.this.finish();
				}
			} else {
				// The URL is loaded before the exact-match checks below run, so each of the two
				// marker URLs is still requested as the screen finishes.
				mWebView.loadUrl(url);
				if (url.equals("http://pay.example/pay/esuccess"
						+ "?cmd_finish=1")) {
					DLog.i(TAG,"shouldOverrideUrlLoading：" + url);
					TalsaRenWebviewPurchase.this.finish();
					TalsaRen.PURCHASE_LISTENER.onComplete(0, "cmd_finish");
				}
				// This close marker reports code 0, while doClose and the back button report code
				// 1 with cmd_close.
				if (url.equals("http://pay.example/user/tokenLogin"
						+ "?cmd_close=1")) {
					DLog.i(TAG,"shouldOverrideUrlLoading：" + url);
					TalsaRenWebviewPurchase.this.finish();
					TalsaRen.PURCHASE_LISTENER.onComplete(0, "cmd_close");
				}
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error reported through this callback closes the screen and reports code 1
			// with onReceivedError.
			TalsaRenWebviewPurchase.this.finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(1, "onReceivedError");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The spinner is created once and then reused. It is shown again on every page start,
			// including the manual reloads done in shouldOverrideUrlLoading.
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
			// Turns image loading back on for devices below API 19, where setUpWebView switched it
			// off for the first load.
			if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
				mWebView.getSettings().setLoadsImagesAutomatically(true);
			}
			mSpinner.dismiss();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
			mBtn.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Any certificate error cancels the load instead of letting it continue.
			handler.cancel();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only this one result code is handled. A respCode of 01, 00 or -1 gives a success,
		// pending or failure toast, and only 01 reports the payment to tracking. No branch here
		// calls PURCHASE_LISTENER or finishes the screen.
		if (resultCode == 4128)
		{
			// data and its extras are dereferenced directly, so they must be present whenever the
			// result code matches.
			String respCode = data.getExtras().getString("respCode");
			if ("01".equals(respCode))
			{
				//setPayment: 参数一为订单号；二参为”APK"；第三参为"CNY"；第四参为订单金额
				//在支付成功上报的金额要转化成float类型
				ITrackingIO.getInstance(purchaseCtx).setPayment(trackingio_billon, "APK", "CNY",Float.parseFloat(trackingio_price));
				Toast.makeText(getApplicationContext(), "支付成功",
						Toast.LENGTH_SHORT).show();
				System.out.println("支付成功");
			}

			if ("00".equals(respCode))
			{
				Toast.makeText(getApplicationContext(), "处理中…",
						Toast.LENGTH_SHORT).show();
				System.out.println("处理中…");
			}
			if ("-1".equals(respCode))
			{
				Toast.makeText(getApplicationContext(), "支付失败",
						Toast.LENGTH_SHORT).show();
				System.out.println("支付失败");
			}
		}

	}

	/**
	 * Logs each field of a payment-result Intent. Only when error_code is PE007 does it also show
	 * result_message in a dialog, whose single button dismisses it.
	 */
	private void setPayResultInfo(Intent data)
	{
		// 处理返回的支付结果
		String payResultCode = data.getExtras().getString("error_code");// 错误码
		String payResultInfo_X = data.getExtras().getString("result_message");// 结果信息
		System.out.println("微信支付结果码:" + data.getExtras().getString("result_code"));
		System.out.println("微信支付结果信息X:"
				+ data.getExtras().getString("result_message"));
		System.out.println("token_id:"
				+ data.getExtras().getString("token_id"));
		System.out.println("pay_amt:"
				+ data.getExtras().getString("pay_amt"));
		System.out.println("total_amt:"
				+ data.getExtras().getString("total_amt"));
		System.out.println("pay_type:"
				+ data.getExtras().getInt("pay_type"));
		System.out.println("status:"
				+ data.getExtras().getInt("status"));
		if ("PE007".equals(payResultCode))
		{
			AlertDialog.Builder alter = new AlertDialog.Builder(this);
			alter.setMessage(payResultInfo_X);
			alter.setInverseBackgroundForced(true);
			alter.setNegativeButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
			alter.create().show();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		// Any exception thrown while restoring state is caught and printed, so restoring never
		// ends the Activity.
		try
		{
			super.onRestoreInstanceState(savedInstanceState);
			Log.d("restule", "onRestoreInstanceState");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Holds the methods that page scripts call through _script_2_java_. doClose and doFinish end
	 * the screen and notify the listener, while the payment methods log their arguments and start
	 * a wallet flow.
	 */
	final class JavaScriptInterface {

		/**
		 * 关闭webview，同时返回Cmd：cmd_close，让游戏侧处理游戏逻辑
		 */
		@JavascriptInterface
		public void doClose() {
			TalsaRenWebviewPurchase.this.finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(1, "cmd_close");
		}

		/**
		 * 关闭页面，完成支付任务。返回cmd：cmd_finish，让游戏侧处理游戏逻辑。
		 */
		@JavascriptInterface
		public void doFinish(String data) {
			TalsaRenWebviewPurchase.this.finish();
			TalsaRen.PURCHASE_LISTENER.onComplete(0, "cmd_finish");
		}

		/**
		 * 微信支付
		 */
		@JavascriptInterface
		public void weixinInAppPurchase(String amount, String orderid,
				String itemname, String agentId, String tokenId) {
			Log.e("ElteLioPurchaseObject", "weixinpay begin");
			Log.e("ElteLioPurchaseObject", "weixinpay begin.amount:" + amount);
			Log.e("ElteLioPurchaseObject", "weixinpay begin.orderid:"
					+ orderid);
			Log.e("ElteLioPurchaseObject", "weixinpay begin.itemname:"
					+ itemname);
			Log.e("ElteLioPurchaseObject", "weixinpay begin.agentId:"
					+ agentId);
			Log.e("ElteLioPurchaseObject", "weixinpay begin.tokenId:"
					+ tokenId);

			// Bridge calls arrive off the UI thread, so this work is posted to the UI thread.
			// startHeepayServiceJar parses agentId as an int, so a non-numeric agentId throws
			// inside this Runnable.
			runOnUiThread(new Runnable() {
				public void run()
				{
					startHeepayServiceJar(tokenId, agentId, orderid);
				}

			});
		}

		/**
		 * 判断支付宝app是否安装，已安装且可用则打开支付宝app进行支付，否则调用支付宝支付
		 */
		@JavascriptInterface
		public void doisAppInstalled(String packageName, String url,
				String orderid, String amount, String itemname, String itemdesc){
			Log.e("doisAppInstalled", "AliPay begin");
			Log.e("doisAppInstalled", "AliPay begin." + packageName);
			Log.e("doisAppInstalled", "Ali Pay begin." + url);
			// If packageName exists and is enabled, url is opened with ACTION_VIEW. If the package
			// is disabled or not found, the call falls back to alipayInAppPurchase with the same
			// order data.
			try {
				PackageInfo packageInfo = purchaseCtx.getPackageManager().getPackageInfo(packageName, 0);
				ApplicationInfo ainfo = packageInfo.applicationInfo;
				boolean enabled = ainfo.enabled;
				if (enabled) {
					purchaseCtx.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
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
		@JavascriptInterface
		public void alipayInAppPurchase(String orderid, String amount,
				String itemname, String itemdesc)
		{
			Log.e("info", "AliPay begin");
			DLog.i(TAG, "orderid:" + orderid);
			DLog.i(TAG, "amount:" + amount);
			DLog.i(TAG, "itemname:" + itemname);
			DLog.i(TAG, "itemdesc:" + itemdesc);
			// When a result message with what set to 1 reaches LMPayHandler, that handler reports
			// to the listener and finishes this screen.
			TalsaRenAliPay.getInsatnce(TalsaRenWebviewPurchase.this).pay(
					TalsaRenWebviewPurchase.this, orderid, amount, itemname,
					itemdesc);
		}

		/**
		 * PP钱包支付
		 */
		@JavascriptInterface
		public void ppsdkInAppPurchase(String orderId, String amount) {
			Log.e("info", "PP Purchase begin");

			DLog.i(TAG, "PP钱包订单号：" + orderId);
			DLog.i(TAG, "PP钱包金额：" + amount);

			if (ppbar == null) {
				ppbar = new ProgressDialog(TalsaRenWebviewPurchase.this);
				ppbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				ppbar.requestWindowFeature(Window.FEATURE_NO_TITLE);
				ppbar.setMessage("请等待");
			}
			ppbar.show();

			HashMap<String, String> userInfo = new HashMap<String, String>();
			//用户的手机号
			userInfo.put("phone", "");
			//用户的银行卡号
			userInfo.put("cardnum", "");
			//用户的身份证号
			userInfo.put("idcard", "");
			//用户的姓名
			userInfo.put("name", "");
			//用户的信用卡手机号
			userInfo.put("creditphone", "");

			TalsaRenPPpurchaseConstant.LMgetPPpurchaseConstant();
			TalsaRenPPpurchaseConstant.LMgetPPpurchaseNotifyUrl();
			// Keeps the first 10 digits of the millisecond clock, which is the time in whole
			// seconds. For example, 1234567890123 becomes 1234567890. This value is the user id
			// whenever no login user id is set.
			String time = String.valueOf(System.currentTimeMillis()).substring(0, 10);
			String userId;
			// equals is called on LOGIN_AUTH_USERID itself, so that field must be non-null.
			if (TalsaRen.LOGIN_AUTH_USERID.equals("")) {
				userId = time;
			} else {
				userId = TalsaRen.LOGIN_AUTH_USERID;
			}
			TalsaRenPPpurchaseConstant.LMgetPPpurchaseOrderDesc();
			String ppReserve = TalsaRenAdstrack.PPReserve;
			DLog.i("ElteLioPurchaseObject", "PP钱包保留字段：" + TalsaRenAdstrack.PPReserve);
		}

		/**
		 * Logs the product id, server id and extra payload, together with the name of the thread
		 * the bridge call arrives on.
		 */
		@JavascriptInterface
		public void doGoogle(String productId, String serverId, String pay_ext) {

			Log.e("info", "Google IAB begin");
			Log.e("info", "Google IAB begin:" + Thread.currentThread().getName());
			DLog.i(TAG, "item:" + productId);
			DLog.i(TAG, "sid:" + serverId);
			DLog.i(TAG, "pay_ext:" + pay_ext);
		}
	}

	/**
	 * 组装微信支付请求参数
	 */
	public void startHeepayServiceJar(String tokenId, String agentId,
			String billno) {
		Log.e(TAG, "tid:" + tokenId);
		// Integer.parseInt normalises agentId in both the log and input, so 007 becomes 7. A
		// non-numeric value throws NumberFormatException.
		Log.e(TAG, "aid:" + Integer.parseInt(agentId));
		Log.e(TAG, "bn:" + billno);
		String _payType = "30";//WEIXIN_PAY
		System.out.println("_payType " + _payType);
		// input joins the token, the numeric agent id, the bill number and the pay type with
		// commas. For example, tokenId abc, agentId 007 and billno B1 give abc,7,B1,30.
		String input;
		// 服务器请求参数
		input = tokenId + "," + Integer.parseInt(agentId) + "," + billno + ","
				+ _payType;

	}
	
	/** 检查微信是否已被安装 */
	public static boolean isWeixinAvilible(Context context)
	{
		// Scans every installed package for an exact name match and returns true at the first hit.
		// A null list or no match returns false.
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm"))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * zLayout must already exist, so this depends on setUpWebView having run. The WebView is
	 * detached from zLayout before destroy, so it is no longer in the view hierarchy when it is
	 * destroyed.
	 */
	private void destroyWebview() {
		zLayout.removeView(mWebView);
		if (mWebView != null) {
			mWebView.removeAllViews();
			mWebView.destroy();
		}
	}

}
