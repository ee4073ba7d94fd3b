/*
 * Runs the Sina OAuth authorization-code flow inside a full-screen dialog, then either signs the
 * user in to the game platform or binds the Sina account to the current platform user. The
 * dialog's WebView loads the authorize page, and its client watches for the redirect to the
 * configured callback URL. It pulls the code out of that redirect and, on a background thread,
 * trades it for an access token and uid. The mtype value set at construction picks Sina_autoRegist
 * for "login" or Sina_autoBind for "bind". Both static methods post a signed request, merge the
 * Sina nickname, gender and avatar into the returned JSON, publish results through static fields
 * on TalsaRen and record the account in local tables.
 */
package com.quavoto.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.resource.constant.TalsaRenHttpConstant;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromSina;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 新浪登录
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonSinaHttpAuthorizationObject extends Dialog {
	private static final String TAG = "ElteLioSinaHttpObject";
	// 授权使用的Activity
	static Activity payContent;
	/**
	 * Shared match-parent layout params, applied to the WebView so it fills its container.
	 */
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT);
	/**
	 * Holds the login reply JSON with the Sina profile fields merged in. Sina_autoRegist writes it
	 * and reads it back when reporting, so every instance shares it and each login overwrites it.
	 */
	static String newData = "";
	private static Boolean isAndroid = false;
	private FrameLayout mContent;
	private WebView mWebView;
	private ImageButton mBtn = null;
	// 区分登录(login)还是绑定(bind)
	private String mtype = null;
	// 登录回调
	private TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;

	public TalsaRenLemonSinaHttpAuthorizationObject(Activity context, String type,
			TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		// payContent is static, so the newest dialog's activity replaces any earlier one. The
		// WebView client and Sina_autoBind both read it.
		payContent = context;
		lemonLoginCenterListener = lemon_loginListener;
		mtype = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature is requested before any content is added, because a window rejects
		// feature requests once its content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new FrameLayout(getContext());
		setUpWebView();
		addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Builds a RelativeLayout that holds the full-size WebView, with the close button aligned to
	 * the right edge at the top. It starts loading the authorize URL and keeps the WebView hidden
	 * until a page finishes.
	 */
	private void setUpWebView() {
		Context myApp = getContext();
		RelativeLayout webViewContainer = new RelativeLayout(myApp);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mBtn = new ImageButton(myApp);
		mBtn.setVisibility(View.VISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(myApp,
				"com_talsaren_logntugame_closewebviewsina"));
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		mWebView = new WebView(myApp);
		DLog.i(TAG, "webview:" + TalsaRenAdstrack.sina_key);
		DLog.i(TAG, "webview:" + TalsaRenHttpConstant.SINA_TOKEN);
		//先清空webview中的cookie
        CookieSyncManager.createInstance(payContent.getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        
		// 新浪授权参数
		Bundle parameters = new Bundle();
		// response_type code makes the authorize page redirect to redirect_uri with a code query
		// parameter, which onPageStarted catches.
		parameters.putString("client_id", TalsaRenAdstrack.sina_key);
		parameters.putString("response_type", "code");
		parameters.putString("redirect_uri", TalsaRenAdstrack.sina_callbackurl);
		parameters.putString("display", "mobile");
		// 设置true 强制弹出授权
		parameters.putBoolean("forcelogin", true);
		mWebView.loadUrl(TalsaRenHttpConstant.SINA_TOKEN + TalsaRenUtil.encodeUrl(parameters));

		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		// The custom client is what intercepts the callback redirect and handles load and
		// certificate errors.
		mWebView.setWebViewClient(new TYWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setLayoutParams(FILL);
		// 隐藏网页，此时只有WebView背景
		mWebView.setVisibility(View.INVISIBLE);
		// 不保留密码
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);		
		mWebView.requestFocus();
		webViewContainer.addView(mWebView);
		webViewContainer.addView(mBtn, lp2);
		mContent.addView(webViewContainer);
		// The close button only dismisses. Unlike the back-key path, it never notifies any
		// listener.
		mBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TalsaRenLemonSinaHttpAuthorizationObject.this != null) {					
					dismiss();
				}
			}
		});
	}

	/**
	 * 点击back退出
	 */
	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of closing at once. Only the positive button closes
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		// 设置窗口显示的标题
		builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
				"talsaren_weather_leave"));
		// 为创建的窗口对象的窗口的是否按钮设置文本为“yes”
		builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
				"talsaren_yes_leave"), new DialogInterface.OnClickListener() {
			// Stops any progress dialog left by page loads and dismisses. In login mode it then
			// reports status 1 with reason cmd_OnBackPressed to the global
			// TalsaRen.iLemonLoginCenterListener, not the listener given to the constructor. Bind
			// mode closes silently.
			public void onClick(DialogInterface dialog, int whichButton) {
				// 点击是，则关闭授权窗口
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				dismiss();
				if (null != mtype) {
					if (mtype.equals("login")) {
						TalsaRen.iLemonLoginCenterListener.onComplete("sinaweibo", 1,
								"cmd_OnBackPressed", "");
					}
				}
			}

		});
		// 为创建的窗口对象的窗口的否按钮设置文本为“no”
		builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,
				"talsaren_no_leave"), new DialogInterface.OnClickListener() {
			// The negative button does nothing, so the authorization page stays open.
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		// 显示窗口对象
		builder.create().show();
	}

	/**
	 * Drives the flow from page events. Each page start shows the progress dialog and each finish
	 * hides it. Load errors close the dialog, and the callback redirect starts the token exchange.
	 */
	private class TYWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every URL itself, including the redirect to
			// the callback URL, so onPageStarted sees it.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
				String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error closes the dialog. Only login mode hears about it, with status -1 and
			// "Network error."; bind mode ends without a callback.
			dismiss();
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			if (null != mtype) {
				if (mtype.equals("login")) {
					lemonLoginCenterListener.onComplete("sinaweibo", -1, "Network error.", "");
				}
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			DLog.i("onPageStarted", url + "开始加载界面。。。。。");
			// 每次开始加载的时候，显示正在加载提示用户
			TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);
			// This is a prefix match. For a URL made of the callback URL plus "?code=abc", the
			// branch is taken and code becomes "abc".
			if (url.startsWith(TalsaRenAdstrack.sina_callbackurl)) {
				// 跳转到回调地址，取出授权码code
				view.cancelLongPress();
				// Stops the WebView from requesting the callback URL itself, since only the code
				// in its query string is needed.
				view.stopLoading();
				Uri uri = Uri.parse(url);
				final String code = uri.getQueryParameter("code");
				DLog.i("code", TalsaRenHttpConstant.SINA_ACCESS_TOKEN + code);
				// The token exchange runs on a new thread to keep the network call off the UI
				// thread. The dialog is dismissed from this thread whether or not a code was
				// present.
				new Thread() {
					@Override
					public void run() {
						// A redirect without a code skips the exchange and just closes the dialog,
						// with no listener call in either mode.
						if (code != null) {
							// 授权成功，校验授权码code获取accesstoken 以及 用户的uid值
							Bundle parameters1 = new Bundle();
							parameters1.putString("client_id", TalsaRenAdstrack.sina_key);
							parameters1.putString("client_secret", TalsaRenAdstrack.sina_secret);
							parameters1.putString("grant_type", "authorization_code");
							parameters1.putString("redirect_uri", TalsaRenAdstrack.sina_callbackurl);
							// The code is appended after the encoded parameters, as
							// getQueryParameter returned it. The POST body is empty, so every
							// value travels in the URL.
							String result = TalsaRenHttpsUtil.HttpsPost(TalsaRenHttpConstant.SINA_ACCESS_TOKEN
									+ TalsaRenUtil.encodeUrl(parameters1) + "&code=" + code, "");
							DLog.i("Https地址", TalsaRenHttpConstant.SINA_ACCESS_TOKEN);
							DLog.i("登录请求结果", result);
							try {
								// A reply without access_token or uid makes getString throw, and
								// control goes to the catch below.
								JSONObject json = new JSONObject(result);
								String access_token = json.getString("access_token");
								String uid = json.getString("uid");
								// Both values are published on TalsaRenAdstrack before the mode
								// branch. The uid also serves as the openid passed on.
								TalsaRenAdstrack.openid = uid;
								TalsaRenAdstrack.access_token = access_token;
								if (null != mtype) {
									if (mtype.equals("login")) {
										Sina_autoRegist(payContent, uid, access_token, lemonLoginCenterListener);
									} else if (mtype.equals("bind")) {
										Sina_autoBind(payContent, uid, access_token);
									}
								}
							} catch (Exception e) {
								// Failures in parsing the token reply, or anything thrown while
								// starting the follow-up request, are reported as -1 with the
								// exception message, in login mode only.
								TalsaRenExceptionUtil.handle(e);
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								if ("login".equals(mtype)) {
									lemonLoginCenterListener.onComplete("sinaweibo", -1, e.getMessage(), "");
								}
							}
						}
						dismiss();
					}
				}.start();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the progress indicator and makes the container background fully transparent
			// (color 0). It then reveals the WebView, which setUpWebView left invisible.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			// 网页加载完后，去掉白底背景。
			mContent.setBackgroundColor(0);
			mWebView.setVisibility(View.VISIBLE);

		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load instead of continuing to the page.
			handler.cancel();
		}
	}

	/**
	 * Signs in to the platform with the Sina uid and token by posting a signed request to
	 * API_FREGIST_URL. On code 0 it stores the session in TalsaRen's static fields and merges the
	 * Sina profile into the reply. It then routes to the promotion screen, the phone check,
	 * real-name handling or a finished login. Transport failures map to -2, -3 and -4, and JSON
	 * failures to -1. A non-zero server code only shows a toast.
	 */
	public static void Sina_autoRegist(final Context context, final String uid, final String access_token,
			final TalsaRen.ILemonLoginCenterListener lemon_loginlistener) {
		Bundle parameters = new Bundle();
		// 游戏接入传入的用户唯一标识
		parameters.putString("mob_id", uid);
		// 加密码
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		// 授权token
		parameters.putString("access_token", access_token);
		// 标识平台用户唯一的openid
		parameters.putString("openid", uid);
		// 获取用户ip地址
		parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
		// 扩展标识
		parameters.putString("expand_mark", "sina");
		// 手机的唯一ID
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			// getLocalDeviceId is called twice. When it returns null, the MAC address from
			// TalsaRenDeviceMessageUtil fills udid instead.
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		// 手机的唯一ID
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		// mac地址
		parameters.putString("mac", TalsaRen.MAC);
		// Sdk的产品编号。
		parameters.putString("product_id", TalsaRen.GAME_ID);
		// 推广联运ID
		parameters.putString("union_id", TalsaRen.UNION_ID);
		// 推广子联运ID
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		// 游戏code
		parameters.putString("game_code", TalsaRen.GAMECODE);
		// Sdk版本号
		parameters.putString("sdk_version", "3.17.26");
		// The sign is the MD5 of uid, GAMECODE and KEY concatenated in that order. With uid 123
		// and GAMECODE g1, the hashed text is "123g1" followed by the key, so reordering the parts
		// changes the sign.
		parameters.putString("sign", TalsaRenUtil.md5(uid + TalsaRen.GAMECODE + TalsaRen.KEY));
		// 设备型号
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRen.IRequestListener() {
			@Override
			public void onComplete(int code, String message, String data) {
				// Stopped first, so the progress dialog closes on every server reply, whatever its
				// code.
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				DLog.i(TAG, "code: " + code + "  msg: " + message);
				// twoConfirm stays -1 unless parsing succeeds. optInt gives 0 when the field is
				// absent, so only an explicit 1 in the reply triggers the phone check.
				int twoConfirm = -1;
				if (code == 0) {
					try {
						Message msg = new Message();
						// On a successful reply, posts a message to the shared handler 18 seconds
						// (18000 ms) later. This happens before the body is parsed, so it is
						// scheduled even if parsing then fails.
						msg.what = TalsaRenHandlerMessageNum.purchaseTimer;
						TalsaRen.TalsaRenHandler.sendMessageDelayed(msg, 18000L);
						DLog.i(TAG, "开始发送18秒延迟消息。。。");
						JSONObject json_data = new JSONObject(data);
						//返回的用户uid
						String userid = json_data.getString("user_id");
						//返回验证位
						String token = json_data.getString("sign");
						// isCanPromotion and is_regster use optString, so missing fields become
						// empty strings. user_id, sign and real_name use getters that throw, which
						// sends the flow to the catch.
						TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
						//是否注册
						String is_regster = json_data.optString("is_regster");
						//是否实名注册
						int real_name = json_data.getInt("real_name");
						DLog.i(TAG, "real_name=" + real_name);
						TalsaRen.LOGIN_AUTH_USERID = userid;
						TalsaRen.LOGIN_AUTH_TOKEN = token;
						TalsaRen.LOGIN_AUTH_DATA = data;
						TalsaRen.LOGIN_AUTH_REALNAME = real_name;
						//是否已经注册
						TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
						// 登陆类型
						TalsaRen.LOGIN_AUTH_PERSONTYPE = "sinaweibo";
						// Looks up the Sina profile by uid and token. nick, gender and headimgurl
						// are added to the reply JSON as nickname, sex and headImg, and the merged
						// text replaces both LOGIN_AUTH_DATA and newData.
						Map<String, String> data_map = TalsaRenLemonGetUserInfoFromSina.talsarenGetUserFromSina(uid,
								access_token);
						DLog.i(TAG, "用户信息：" + data_map.size() + "  " + data_map.toString());
						String nick = data_map.get("nick");
						String gender = data_map.get("gender");
						String headimgurl = data_map.get("headimgurl");
						TalsaRenAdstrack.show_name = nick;
						Log.e(TAG, "nick:" + nick);
						Log.e(TAG, "gender:" + gender);
						Log.e(TAG, "headimgurl:" + headimgurl);
						String newData1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
						String newData2 = TalsaRenJsonUtil.addKey(newData1, "nickname", nick);
						newData = TalsaRenJsonUtil.addKey(newData2, "sex", gender);
						TalsaRen.LOGIN_AUTH_DATA = newData;
						twoConfirm = json_data.optInt("twoConfirm");
						TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
						DLog.i(TAG, "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
					} catch (Exception e) {
						// 停止ProgressDialog
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						// Any failure here ends the callback with -1 and the exception message,
						// before promotion, tracking or database steps run.
						DLog.i(TAG, ":Parse Json error:" + e.getMessage());
						TalsaRenExceptionUtil.handle(e);
						lemon_loginlistener.onComplete("sinaweibo", -1, e.getMessage(), "");
						return;
					}
					// 推广员
					if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null) {
						// The promotion screen is posted to the UI thread without returning, so
						// the checks below still run once it is scheduled.
						if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
							// 该用户是可以成为推广员的用户
							DLog.i(TAG, "弹出推广员界面.....");
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "sinaweibo", code,
											message, data, lemon_loginlistener);
									DLog.i(TAG, "【手机账号注册】- 推广员return");
								}
							});
						}
					}
					// With twoConfirm 1 and a stored mobile, the phone confirmation screen is
					// shown on the UI thread and given the raw reply. With no mobile, the listener
					// gets -1 with the server message and the merged data.
					if (twoConfirm == 1) {
						//先执行安全问题，再执行实名制认证
						if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
							((Activity) context).runOnUiThread(new Runnable() {
								public void run() {
									//显示手机号安全确认页面
									TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE,
											"sinaweibo", uid, code, message, data, lemon_loginlistener);
								}
							});
						} else {
							lemon_loginlistener.onComplete("sinaweibo", -1, message, newData);
						}
					} else {
						//不用安全确认直接登录,再执行实名制
						if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
							// 调用实名制接口
							DLog.i(TAG, "TalsaRenLemonrealname");
							// This branch applies only when real_name is not 1 and the fast-login
							// real-name mode is on. The handler receives "sinaweibo@" plus the
							// uid, so uid 123 gives "sinaweibo@123"; no listener call happens on
							// this branch.
							Message message1 = new Message();
							message1.what = TalsaRenHandlerMessageNum.RealName;
							message1.obj = "sinaweibo@" + uid;
							TalsaRen.TalsaRenHandler.sendMessage(message1);
						} else {
							// 统计
							TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _LOGIN");
							// Finished-login path. It tracks the login, and also a registration
							// when is_regster is "1". It closes open login dialogs through the
							// handler, shows notices, saves the account and finally reports the
							// result.
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
								//登录
								ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
							}
							if (TalsaRen.LOGIN_AUTH_ISREGISTER != null) {
								if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
									if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										//注册
										ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
									}
									// 新用户注册
									TalsaRenBreakPoint.getInstance(context).startBreakPoint(
											"SDK_LOGINVIEW_UNION_SINA _REGIST");
								}
							}
							// The count is taken before this login's row is written below, so a
							// first login dismisses the first-time login center and later logins
							// dismiss the repeat one.
							int accountCount = TalsaRen.db.count_lemonaccount();
							if (accountCount == 0) {
								Message message2 = new Message();
								message2.what = TalsaRenHandlerMessageNum.dialogDismiss;
								message2.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
								TalsaRen.TalsaRenHandler.sendMessage(message2);
							} else if (accountCount != 0) {
								Message message2 = new Message();
								message2.what = TalsaRenHandlerMessageNum.dialogDismiss;
								message2.obj = TalsaRenLemonLoginCenterTwice.dialog;
								TalsaRen.TalsaRenHandler.sendMessage(message2);
							}

							// These dialogs are dismissed only when their static references are
							// set, so screens that were never shown are skipped.
							if (TalsaRenLemonRegist.dialogRegist != null) {
								Message message3 = new Message();
								message3.what = TalsaRenHandlerMessageNum.dialogDismiss;
								message3.obj = TalsaRenLemonRegist.dialogRegist;
								TalsaRen.TalsaRenHandler.sendMessage(message3);
							}
							if (TalsaRenLemonBindAccount.dialogBindAccount != null) {
								Message message4 = new Message();
								message4.what = TalsaRenHandlerMessageNum.dialogDismiss;
								message4.obj = TalsaRenLemonBindAccount.dialogBindAccount;
								TalsaRen.TalsaRenHandler.sendMessage(message4);
							}
							if (TalsaRenLemonLogin.dialogLogin != null) {
								Message message5 = new Message();
								message5.what = TalsaRenHandlerMessageNum.dialogDismiss;
								message5.obj = TalsaRenLemonLogin.dialogLogin;
								TalsaRen.TalsaRenHandler.sendMessage(message5);
							}
							Message message6 = new Message();
							message6.what = TalsaRenHandlerMessageNum.NoticeShow;
							message6.obj = context;
							TalsaRen.TalsaRenHandler.sendMessage(message6);

							// Upsert keyed by the platform user id: an unknown id adds a row, and
							// a known one is updated with the latest name, uid and token.
							if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
								TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, uid,
										access_token, TalsaRen.LOGIN_AUTH_USERID);
							} else {
								TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token,
										TalsaRen.LOGIN_AUTH_USERID);
							}
							int twiceCount = TalsaRen.db.count_lemonaccountTwice();
							// The second table gets an insert only while it is empty; after that,
							// each login updates it.
							if (twiceCount == 0) {
								TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenAdstrack.show_name, uid,
										access_token, TalsaRen.LOGIN_AUTH_USERID);
							} else {
								TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, uid,
										access_token, TalsaRen.LOGIN_AUTH_USERID);
							}
							// Reports the server code, which is 0 on this path, together with the
							// merged data.
							lemon_loginlistener.onComplete("sinaweibo", code, message, newData);
						}
					}
				} else {
					// A non-zero server code is shown only as a toast with the server message; the
					// listener is not called.
					TalsaRenMyToast.showMessage(context, message);
				}
			}

			@Override
			public void onIOException(IOException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				// Transport failures stop the progress dialog and report -2 for I/O errors, -3 for
				// file-not-found and -4 for a malformed URL.
				lemon_loginlistener.onComplete("sinaweibo", -2, ex.getMessage(), "");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				lemon_loginlistener.onComplete("sinaweibo", -3, ex.getMessage(), "");
			}

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				lemon_loginlistener.onComplete("sinaweibo", -4, ex.getMessage(), "");
			}

		});
	}

	/**
	 * 绑定
	 */
	public static void Sina_autoBind(final Context context, final String uid, final String access_token) {
		// Builds the bind request for the current platform user from LOGIN_AUTH_USERID,
		// LOGIN_AUTH_MOBID and LOGIN_AUTH_TOKEN, so a login must have filled them first. Its
		// signature is the MD5 of user id, GAME_ID and KEY, unlike the login sign, which uses uid
		// and GAMECODE.
		Bundle parameters = new Bundle();
		// 新浪用户(新的未被注册的用户)用户名
		parameters.putString("username", uid);
		// 新浪用户密码
		parameters.putString("password", "");
		// 用户userId
		parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
		// 手机号码
		parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
		// 加密码
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		// 固定标识值
		parameters.putString("expand_mark", "longtu");
		// 标识新浪,固定值
		parameters.putString("yk_expand_mark", "sina");
		// 新浪需传值
		parameters.putString("access_token", access_token);
		// 新浪需传值
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.sina_key);
		// 标识平台用户唯一的openid
		parameters.putString("openid", uid);
		// Sdk的产品编号。
		parameters.putString("product_id", TalsaRen.GAME_ID);
		// 游戏code
		parameters.putString("game_code", TalsaRen.GAMECODE);
		// 验证字段
		parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
		// 签名
		parameters.putString("signature", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID + TalsaRen.GAME_ID + TalsaRen.KEY));
		// 推广联运ID
		parameters.putString("union_id", TalsaRen.UNION_ID);
		// 推广子联运ID
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);

		// ip
		parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
		// 手机的唯一ID
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		// 手机的唯一ID
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		// mac地址
		parameters.putString("mac", TalsaRen.MAC);
		// Sdk版本号
		parameters.putString("sdk_version", "3.17.26");
		// 设备型号
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));

		// Transport failures here only toast their message. String.valueOf turns a null message
		// into the text "null".
		TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, parameters, "POST", 0, new TalsaRen.IRequestListener() {
			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				TalsaRenMyToast.showMessage(context, String.valueOf(ex.getMessage()));
			}

			@Override
			public void onIOException(IOException ex) {
				TalsaRenMyToast.showMessage(context, String.valueOf(ex.getMessage()));
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				TalsaRenMyToast.showMessage(context, String.valueOf(ex.getMessage()));
			}

			@Override
			public void onComplete(int code, String message, String data) {
				DLog.i(TAG, "code : " + code + " message : " + message + " data : " + data);
				// A non-zero code toasts the code and message on two lines; code 5 with message
				// "fail" shows "5", a newline, then "fail". Nothing else happens for that reply.
				if (code != 0) {
					TalsaRenMyToast.showMessage(context, new StringBuilder().append(code).append("\n").append(message).toString());
				}
				if (code == 0) {
					// The bind success dialog is shown on the UI thread only if it exists and its
					// activity is not finishing, so it is never shown over a closing activity.
					Runnable runnble = new Runnable() {
						public void run() {
							if (TalsaRenWebviewBindAccount.bindSuccessDialog != null) {
								if (!((Activity) TalsaRenWebviewBindAccount.bindCtx).isFinishing()) {
									TalsaRenWebviewBindAccount.bindSuccessDialog.show();
								}
							}
						}
					};
					((Activity) context).runOnUiThread(runnble);
					// LOGIN_AUTH_DATA is first set to the raw reply and then replaced by the
					// merged version below. The local newData shadows the static field, which this
					// method leaves unchanged.
					TalsaRen.LOGIN_AUTH_DATA = data;
					// 点击授权成功后根据openid和token取用户信息
					Map<String, String> data_map = TalsaRenLemonGetUserInfoFromSina.talsarenGetUserFromSina(uid,
							access_token);
					DLog.i(TAG, "用户信息：" + data_map.size() + "  " + data_map.toString());
					String nick = data_map.get("nick");
					String gender = data_map.get("gender");
					String headimgurl = data_map.get("headimgurl");
					TalsaRenAdstrack.show_name = nick;
					Log.e(TAG, "nick:" + nick);
					Log.e(TAG, "gender:" + gender);
					Log.e(TAG, "headimgurl:" + headimgurl);
					String newData1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
					String newData2 = TalsaRenJsonUtil.addKey(newData1, "nickname", nick);
					String newData = TalsaRenJsonUtil.addKey(newData2, "sex", gender);
					TalsaRen.LOGIN_AUTH_DATA = newData;
					TalsaRen.LOGIN_AUTH_PERSONTYPE = "sinaweibo";
					// Tracking uses the static payContent, not the context argument, so a dialog
					// must have been constructed earlier in the process.
					TalsaRenBreakPoint.getInstance(payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
					if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
						//登录
						ITrackingIO.getInstance(payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
					}
					// LOGIN_AUTH_ISREGISTER comes from the last login reply, not from this bind
					// reply.
					if (TalsaRen.LOGIN_AUTH_ISREGISTER != null) {
						if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
								//注册
								ITrackingIO.getInstance(payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
							}
						}
					}
					// Same upsert as the login path: a new platform user id inserts a row, and an
					// existing one is updated.
					if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
						TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, uid,
								access_token, TalsaRen.LOGIN_AUTH_USERID);
					} else {
						TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, uid,
								access_token, TalsaRen.LOGIN_AUTH_USERID);
					}
					int twiceCount = TalsaRen.db.count_lemonaccountTwice();
					if (twiceCount == 0) {
						TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo", TalsaRenAdstrack.show_name,
								uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
					} else {
						TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, uid,
								access_token, TalsaRen.LOGIN_AUTH_USERID);
					}
				}
			}

		});
	}

}
