/*
 * Runs a Sina Weibo OAuth sign-in inside a full-screen dialog, then either logs the user in or
 * binds the Weibo identity to the current account. onCreate builds a WebView that loads the
 * authorize page. TYWebViewClient catches the redirect to TalsaRenAdstrack.sina_callbackurl, takes
 * the code from it, and on a worker thread trades that code for access_token and uid. The mtype
 * given to the constructor picks the next step: "login" calls Sina_autoRegist, which posts to the
 * register API, stores the result in TalsaRen statics and the local database, and can report to
 * the listener; "bind" calls Sina_autoBind, which relies on TalsaRen login fields set by an
 * earlier sign-in. State moves mostly through static fields of TalsaRen and TalsaRenAdstrack, and
 * the activity sits in the static payContent, so the activity of the most recently constructed
 * dialog is the one used.
 */
package com.quavoto.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.talsaren.android.TalsaRen.ILemonLoginCenterListener;
import com.talsaren.android.TalsaRen.IRequestListener;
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
import com.quavoto.util.TalsaRenLemonGetUserInfoFromSina;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Full-screen dialog holding the authorization WebView and a close button. The type string and
 * listener given at construction decide what happens after the token exchange.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonSinaHttpAuthorizationObject extends Dialog{
	private static final String TAG = "ElteLioSinaHttpObject";
	private WebView mWebView;
	/**
	 * Root frame that is added as the dialog content. onPageFinished turns its background
	 * transparent once a page has loaded.
	 */
	private FrameLayout mContent;
	private ImageButton mBtn=null;
	/**
	 * Receives results from the WebView stage and, in login mode, from Sina_autoRegist. Bind mode
	 * never calls it.
	 */
	private ILemonLoginCenterListener lemonLoginCenterListener;
	/**
	 * "login" or "bind" selects the step after the token exchange. With null or any other value,
	 * the token is still exchanged and stored in statics, and then the dialog is only dismissed.
	 */
	private String mtype=null;
	/**
	 * Static, so each new dialog overwrites it. It is used for cookie setup, the progress dialog
	 * and runOnUiThread, and by the static Sina_autoBind for breakpoints and tracking.
	 */
	static Activity payContent;
	/**
	 * Sent as the data argument when a login completes through the normal branch. This file only
	 * reads it.
	 */
	static String newData="";
    /**
     * Match-parent layout params shared by the WebView of every instance.
     */
    static final FrameLayout.LayoutParams FILL =
        	    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
        	                                 ViewGroup.LayoutParams.FILL_PARENT);
	private static Boolean isAndroid =false;

	/**
	 * Applies a light no-title full-screen theme. The activity goes into the static payContent
	 * rather than an instance field.
	 */
	public TalsaRenLemonSinaHttpAuthorizationObject(Activity context,String type,ILemonLoginCenterListener lemon_loginListener){
			super(context,android.R.style.Theme_Light_NoTitleBar_Fullscreen);
			payContent=context;
			lemonLoginCenterListener=lemon_loginListener;
			this.mtype=type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before any content is added. setUpWebView fills mContent
		// before it is attached with match-parent params.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent=new FrameLayout(getContext());
        setUpWebView();
        addContentView(mContent,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpWebView() {
		Context myApp = getContext();
		// The container stacks the full-size WebView under the close button, which is added second
		// so it draws on top.
		RelativeLayout webViewContainer=new RelativeLayout(myApp);
		RelativeLayout.LayoutParams params=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mBtn=new ImageButton(myApp);
		mBtn.setVisibility(View.VISIBLE);
		mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(myApp, "com_talsaren_logntugame_closewebviewsina"));
		// -1 is RelativeLayout.TRUE, which pins the button to the right edge. No vertical rule is
		// set, so it stays at the top.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		mWebView = new WebView(myApp);
		DLog.i(TAG, "webview:"+TalsaRenAdstrack.sina_key);
		DLog.i(TAG, "webview:"+TalsaRenHttpConstant.SINA_TOKEN);
        // Removes all cookies before the first load, so the authorize page does not start from an
        // earlier Weibo session. The request below also sends forcelogin=true.
        CookieSyncManager.createInstance(payContent.getApplicationContext());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        // Authorize request: response_type=code asks for an authorization code delivered to
        // sina_callbackurl, and onPageStarted intercepts that redirect. The encoded bundle is
        // appended to SINA_TOKEN.
        Bundle paramsTwo=new Bundle();
        paramsTwo.putString("client_id",TalsaRenAdstrack.sina_key);
        paramsTwo.putString("response_type","code");
        paramsTwo.putString("redirect_uri",TalsaRenAdstrack.sina_callbackurl);
        paramsTwo.putString("display","mobile");
        paramsTwo.putBoolean("forcelogin",true);
        mWebView.loadUrl(TalsaRenHttpConstant.SINA_TOKEN+TalsaRenUtil.encodeUrl(paramsTwo));
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setWebViewClient(new TYWebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setLayoutParams(FILL);
		// Kept hidden until onPageFinished, so the user sees the progress dialog instead of a
		// half-drawn page.
		mWebView.setVisibility(View.INVISIBLE);
		// Stops the WebView from offering to store the password typed into the Weibo form.
		mWebView.getSettings().setSavePassword(false);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.requestFocus();
		webViewContainer.addView(mWebView);
		webViewContainer.addView(mBtn, params);
		mContent.addView(webViewContainer);
		// The close button dismisses without calling any listener, unlike the Back confirmation in
		// login mode.
		mBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(TalsaRenLemonSinaHttpAuthorizationObject.this!=null){
					TalsaRenLemonSinaHttpAuthorizationObject.this.dismiss();
				}
			}
		});

	}
	/**
	 * Drives the flow from page events: progress on start and finish, interception of the callback
	 * redirect, and closing on load or certificate errors.
	 */
	private class TYWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every navigation itself, so the redirect to
			// the callback URL still arrives at onPageStarted.
			return false;
		}
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error closes the dialog. Only login mode reports it, with code -1; bind
			// mode ends with no callback.
			TalsaRenLemonSinaHttpAuthorizationObject.this.dismiss();
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            if (mtype != null && mtype.equals("login")) {
				lemonLoginCenterListener.onComplete("sinaweibo",-1,"Network error.", "");
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			DLog.i("onPageStarted", url+"开始加载界面。。。。。");
			// Started for every page, the callback included. onPageFinished or the error paths
			// stop it.
			TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);
			// A redirect such as the callback URL followed by ?code=abc matches here. stopLoading
			// keeps the WebView from fetching the callback page itself, and getQueryParameter then
			// yields abc.
			if (url.startsWith(TalsaRenAdstrack.sina_callbackurl)) {
				view.cancelLongPress();
				view.stopLoading();
				Uri uri = Uri.parse(url);
				final String code = uri.getQueryParameter("code");
				DLog.i("code", TalsaRenHttpConstant.SINA_ACCESS_TOKEN+code);
				// Exchange the authorization code for an access token off the UI thread
				new Thread(){
					public void run() {
						// If the redirect carries no code parameter, no request is made and no
						// listener is called. The thread only dismisses the dialog.
						if(code!=null){
							Bundle paramsThree=new Bundle();
							paramsThree.putString("client_id",TalsaRenAdstrack.sina_key);
							paramsThree.putString("client_secret",TalsaRenAdstrack.sina_secret);
							paramsThree.putString("grant_type", "authorization_code");
							paramsThree.putString("redirect_uri", TalsaRenAdstrack.sina_callbackurl);
							// The code is appended unencoded after the encoded parameters, so
							// every value travels in the URL of this POST.
							String result=TalsaRenHttpsUtil.HttpsPost(TalsaRenHttpConstant.SINA_ACCESS_TOKEN+TalsaRenUtil.encodeUrl(paramsThree)+"&code="+code, "");
							DLog.i("Https地址", TalsaRenHttpConstant.SINA_ACCESS_TOKEN);
							JSONObject json;
							try {
								json = new JSONObject(result);
								// getString throws if access_token or uid is missing. The
								// exception is handled below, login mode reports -1, and the
								// dialog is still dismissed.
								String access_token=json.getString("access_token");
								String uid=json.getString("uid");
								// Kept in statics so later code can read the Weibo uid and token
								// after this thread ends.
								TalsaRenAdstrack.openid=uid;
								TalsaRenAdstrack.access_token=access_token;
								// Any other non-null mtype stops here, with the token already
								// stored.
								if (mtype != null) {
									if (mtype.equals("login")) {
											Sina_autoRegist(payContent, uid, access_token,lemonLoginCenterListener);
									}else if (mtype.equals("bind")) {
										Sina_autoBind(payContent, uid,access_token);
									}
								}
								
							} catch (Exception e) {
								TalsaRenExceptionUtil.handle(e);
								// This catch runs on the worker thread, so stopping the progress
								// dialog and calling the listener are posted to the UI thread.
								payContent.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
										if (mtype != null && mtype.equals("login")) {
											lemonLoginCenterListener.onComplete("sinaweibo",-1,"Network error.", "");
										}
									}
								});
							}

						}
						// Reached on success, on failure and when the code is missing.
						// Dialog.dismiss may be called from any thread; it posts the dismissal to
						// the dialog's own thread.
						dismiss();
					};
				}.start();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Each finished page stops the progress dialog and reveals the WebView. Later pages
			// just repeat this.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			mContent.setBackgroundColor(Color.TRANSPARENT);
			mWebView.setVisibility(View.VISIBLE);
		}
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
            // Cancels the load on any certificate error. This method does not close the dialog or
            // notify a listener.
            handler.cancel();
		}
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Back only opens this confirmation. The title and
		// button texts are looked up by key through TalsaRen.LM_ctx.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
		builder1.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx, "talsaren_weather_leave"));
		 builder1.setPositiveButton(
				 TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx, "talsaren_yes_leave"), new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
	                    	TalsaRenLemonSinaHttpAuthorizationObject.this.dismiss();
	            			if (mtype != null && mtype.equals("login")) {
	            				// This reports code 1 through the global
	            				// TalsaRen.iLemonLoginCenterListener, not the listener passed to
	            				// the constructor.
	            				TalsaRen.iLemonLoginCenterListener.onComplete("sinaweibo",1,"cmd_OnBackPressed", "");
	            			}
	                    }
	                });
		 builder1.setNegativeButton(
				 TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx, "talsaren_no_leave"), new DialogInterface.OnClickListener() {
	                    // Choosing to stay only closes the alert; the Weibo page stays open.
	                    public void onClick(DialogInterface dialog, int whichButton) {
	                    }
	                });
		 builder1.create().show();
	}
    /**
     * 账号注册方法
     */
    public static void Sina_autoRegist(final Context context, final String uid, final String access_token,final ILemonLoginCenterListener lemon_loginlistener) {
        // Builds the register-or-login request for the Weibo identity. The Weibo uid is sent both
        // as mob_id and as openid.
        Bundle params = new Bundle();
        params.putString("mob_id", uid);
        params.putString("safe_code", TalsaRen.SAFE_CODE);
        params.putString("access_token", access_token);
        params.putString("openid", uid);
        params.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
        params.putString("expand_mark", "sina");
        // udid falls back to the MAC address when the device id is null. getLocalDeviceId is
        // called once for the test and again for the value.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            params.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            params.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        params.putString("udid2", TalsaRen.LMGooggleID);
        params.putString("mac", TalsaRen.MAC);
        params.putString("product_id", TalsaRen.GAME_ID);
        params.putString("union_id", TalsaRen.UNION_ID);
        params.putString("child_union_id", TalsaRen.UNION_SUB_ID);
        params.putString("game_code", TalsaRen.GAMECODE);
        params.putString("sdk_version", "3.17.26");
        // sign is the MD5 of uid, GAMECODE and KEY joined in that order. For example, uid u1,
        // GAMECODE g and KEY k hash the text u1gk.
        params.putString("sign", TalsaRenUtil.md5(uid + TalsaRen.GAMECODE + TalsaRen.KEY));
        // http.agent is the default user-agent string of the VM, sent as the device model.
        params.putString("device_model", System.getProperties().getProperty("http.agent"));

        TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, params, "POST", 1, new TalsaRen.IRequestListener() {

            // Each exception callback stops the progress dialog and then gives the listener a
            // distinct code: -2 for IO, -3 for file-not-found and -4 for a malformed URL.
            @Override
            public void onIOException(IOException ex) {
            	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("sinaweibo",-2, ex.getMessage(), "");
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
            	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("sinaweibo",-3, ex.getMessage(), "");
            }

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
            	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("sinaweibo",-4, ex.getMessage(), "");
            }

            @Override
            public void onComplete(final int code, final String message, final String data) {
            	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                DLog.i(TAG, "code: " + code + "  msg: " + message);
                // Stays -1 if optInt is not reached. A parse error returns before the
                // real-name or normal-completion branch.
                int twoConfirm = -1;
                if (code == 0) {
                    try {
                        Message askTencentMsg = new Message();
                        askTencentMsg.what= TalsaRenHandlerMessageNum.purchaseTimer;
                        // 3*6000 ms is 18000 ms. The purchaseTimer message is queued before the
                        // response is parsed, so it is sent even if parsing then fails.
                        TalsaRen.TalsaRenHandler.sendMessageDelayed(askTencentMsg, 3*6000);
                        DLog.i(TAG, "开始发送18秒延迟消息。。。");
                        JSONObject json_data = new JSONObject(data);
                        // user_id, sign and real_name are required, because getString and getInt
                        // throw when a key is missing. The other keys use opt methods, which
                        // default to an empty string or 0.
                        String userid = json_data.getString("user_id");
                        String token = json_data.getString("sign");
                        TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                        String is_regster = json_data.optString("is_regster");
                        int real_name = json_data.getInt("real_name");
                        DLog.i(TAG, "real_name=" + real_name);
                        TalsaRen.LOGIN_AUTH_USERID = userid;
                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                        TalsaRen.LOGIN_AUTH_DATA=data;
                        TalsaRen.LOGIN_AUTH_REALNAME=real_name;
                        TalsaRen.LOGIN_AUTH_ISREGISTER=is_regster;
                        TalsaRen.LOGIN_AUTH_PERSONTYPE="sinaweibo";
                        // Fetches the Weibo profile and merges nick, gender and headimgurl into
                        // the response under headImg, nickname and sex. The merged text replaces
                        // LOGIN_AUTH_DATA, and the nick becomes the display name saved below.
                        Map<String ,String> map= TalsaRenLemonGetUserInfoFromSina.talsarenGetUserFromSina(uid, access_token);
                        DLog.i(TAG, "用户信息："+map.size()+"  "+map.toString());
                        String nick=map.get("nick");
                        String gender=map.get("gender");
                        String headimg=map.get("headimgurl");
                        TalsaRenAdstrack.show_name=nick;
                        Log.e(TAG, "nick:"+nick);
                        Log.e(TAG, "gender:"+gender);
                        Log.e(TAG, "headimgurl:"+headimg);
                        String newTencentData=TalsaRenJsonUtil.addKey(data, "headImg", headimg);
                        String neTencentTwoData=TalsaRenJsonUtil.addKey(newTencentData, "nickname", nick);
                        String neTencentThreeData=TalsaRenJsonUtil.addKey(neTencentTwoData, "sex", gender);
                        TalsaRen.LOGIN_AUTH_DATA=neTencentThreeData;
                        // optInt gives 0 when twoConfirm is absent, and 0 leads on to the
                        // real-name or normal-completion branch.
                        twoConfirm = json_data.optInt("twoConfirm");
                        TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
                        DLog.i(TAG, "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
                    } catch (Exception e) {
                    	// On this path lemon_loginlistener is never called, so the caller receives
                    	// no result for this attempt.
                    	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                        DLog.i(TAG, ":Parse Json error:" + e.getMessage());
                        TalsaRenExceptionUtil.handle(e);
                        return;
                    }

                    // The promoter dialog is posted without stopping what follows, so promotion
                    // and completion can both happen for one login.
                    if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION!=null&&TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
                    	DLog.i(TAG, "弹出推广员界面.....");
                    	((Activity) context).runOnUiThread(new PromoteRunnable(context,code,message,data,lemon_loginlistener));
                    }
                    // Second confirmation: show the SMS check when a mobile number is bound
                    if (twoConfirm == 1) {
                        // If twoConfirm is 1 but no mobile number came back, neither this call nor
                        // the later branches run, and no listener is called from here.
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                            ((Activity) context).runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                	// The login check receives the original code, message, data
                                	// and listener, together with the Weibo uid and mobile number.
                                	TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE, "sinaweibo", uid, code, message, data,lemon_loginlistener);
                                }
                            });
                        }
                    }
                    else if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
                        DLog.i(TAG, "TalsaRenLemonrealname");
                        Message msg = new Message();
                        msg.what = TalsaRenHandlerMessageNum.RealName;
                        msg.obj = "sinaweibo" + "@" + uid;
                        TalsaRen.TalsaRenHandler.sendMessage(msg);
                    } else {
                        // Normal completion: record breakpoints and tracking, close the open login
                        // dialogs, show notices, save the account, then report to the listener.
                        TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _LOGIN");
                        if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                        	ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                        }
                        // Registration tracking fires only when is_regster was exactly "1" and a
                        // user id exists.
                        if(TalsaRen.LOGIN_AUTH_ISREGISTER!=null&&TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
                        	if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                        		 ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                        	}
                        	 TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _REGIST");
                        }
                        // Closes whichever login center is in use: the first-time one when no
                        // saved accounts exist, and the repeat one otherwise.
                        int lemonCount = TalsaRen.db.count_lemonaccount();
                        if (lemonCount == 0) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        } else if (lemonCount != 0) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        // The register, bind and login dialogs are each dismissed only if their
                        // static reference is non-null.
                        if (TalsaRenLemonRegist.dialogRegist != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonRegist.dialogRegist;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        if (TalsaRenLemonBindAccount.dialogBindAccount != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonBindAccount.dialogBindAccount;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        if (TalsaRenLemonLogin.dialogLogin != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLogin.dialogLogin;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        // The notice handler gets the calling context as its object.
                        Message msgNotice = new Message();
                        msgNotice.what = TalsaRenHandlerMessageNum.NoticeShow;
                        msgNotice.obj = context;
                        TalsaRen.TalsaRenHandler.sendMessage(msgNotice);
                        // Upsert keyed by user id: a new user id inserts a row using the Weibo
                        // nick as display name, and an existing one is updated with the current
                        // token.
                        if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                            TalsaRen.db.insert_lemonaccount_pwd("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token,TalsaRen.LOGIN_AUTH_USERID);
                        }else{
                            TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token,TalsaRen.LOGIN_AUTH_USERID);
                        }

                        // The second account table gets an insert only while it is empty. Once it
                        // has a row, each later login calls the update.
                        int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                        if(twiceCount == 0){
                        	TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo",TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        }else{
                        	TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        }
                        // The listener receives the static newData, not the response. The enriched
                        // response is in TalsaRen.LOGIN_AUTH_DATA.
                        lemon_loginlistener.onComplete("sinaweibo",code, message, newData);
                    }
                } else {
                		// Non-zero server codes only show the server message as a toast. The
                		// listener is not called and the progress dialog has already been stopped.
                		TalsaRenMyToast.showMessage(context, message);
                }
            }

        });
    }
    

    /**
     * 根据登陆设备机器码与webview授权回调的access_token,openid 绑定游客账号
     */

    public static void Sina_autoBind(final Context context, final String uid, final String access_token) {

        // Binds the Weibo uid as the username with an empty password. It depends on
        // LOGIN_AUTH_USERID, LOGIN_AUTH_MOBID and LOGIN_AUTH_TOKEN being set by an earlier login.
        Bundle params = new Bundle();
        params.putString("username", uid);
        params.putString("password", "");
        params.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
        params.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
        params.putString("safe_code", TalsaRen.SAFE_CODE);
        params.putString("expand_mark", "longtu");
        params.putString("yk_expand_mark", "sina");
        params.putString("access_token", access_token);
        params.putString("oauth_consumer_key", TalsaRenAdstrack.sina_key);
        params.putString("openid", uid);
        params.putString("product_id", TalsaRen.GAME_ID);
        params.putString("game_code", TalsaRen.GAMECODE);
        params.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
        // signature hashes LOGIN_AUTH_USERID, GAME_ID and KEY. The register sign hashes uid,
        // GAMECODE and KEY instead, so the two are not interchangeable.
        params.putString("signature", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID + TalsaRen.GAME_ID + TalsaRen.KEY));
        params.putString("union_id", TalsaRen.UNION_ID);
        params.putString("child_union_id",TalsaRen.UNION_SUB_ID);
        params.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            params.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            params.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        params.putString("udid2", TalsaRen.LMGooggleID);
        params.putString("mac", TalsaRen.MAC);
        params.putString("sdk_version", "3.17.26");
        params.putString("device_model", System.getProperties().getProperty("http.agent"));

        TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, params, "POST", 0,new IRequestListener() {
            // Failures only show a toast. String.valueOf turns a null exception message into the
            // text null instead of throwing.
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
                // A failure toast shows the code and the message on two lines, so code 5 with
                // message denied shows 5, a line break, then denied.
                if (code != 0) {
                	TalsaRenMyToast.showMessage(context, code+"\n"+message);
                }
                if (code == 0) {
                	 // The bind-success dialog is shown on the UI thread only when it exists and
                	 // its activity is not finishing.
                	 Runnable run = new Runnable() {
          		    	@Override
          		    	public void run() {
          		    		if (TalsaRenWebviewBindAccount.bindSuccessDialog != null && !((Activity) TalsaRenWebviewBindAccount.bindCtx).isFinishing()) {
          		    			TalsaRenWebviewBindAccount.bindSuccessDialog.show();
          		    		}
          		    	}
          		    };
          		    ((Activity) context).runOnUiThread(run);
                    // The raw response is stored first and then replaced by the version merged
                    // with the Weibo profile fields.
                    TalsaRen.LOGIN_AUTH_DATA = data;
                    /**增加用户头像与昵称*/
                    Map<String ,String> map= TalsaRenLemonGetUserInfoFromSina.talsarenGetUserFromSina(uid, access_token);
                    DLog.i(TAG, "用户信息："+map.size()+"  "+map.toString());
                    String nick=map.get("nick");
                    String gender=map.get("gender");
                    String headimg=map.get("headimgurl");
                    TalsaRenAdstrack.show_name=nick;
                    Log.e(TAG, "nick:"+nick);
                    Log.e(TAG, "gender:"+gender);
                    Log.e(TAG, "headimgurl:"+headimg);
                    String newCinaData=TalsaRenJsonUtil.addKey(data, "headImg", headimg);
                    String newCinaTwoData=TalsaRenJsonUtil.addKey(newCinaData, "nickname", nick);
                    String newCinaThreeData=TalsaRenJsonUtil.addKey(newCinaTwoData, "sex", gender);
                    TalsaRen.LOGIN_AUTH_DATA = newCinaThreeData;
                    TalsaRen.LOGIN_AUTH_PERSONTYPE = "sinaweibo";
                    // Breakpoints and tracking use the static payContent rather than the context
                    // argument.
                    TalsaRenBreakPoint.getInstance(payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
                    if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                    	ITrackingIO.getInstance(payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                    }
                    // LOGIN_AUTH_ISREGISTER is not set in this method, so it holds whatever an
                    // earlier login stored.
                    if(TalsaRen.LOGIN_AUTH_ISREGISTER!=null&&TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
                    	if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                    		 ITrackingIO.getInstance(payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                    	}
                    }
                    // Saves the account the same way as the login path: upsert by user id, plus an
                    // insert-or-update of the second table.
                    if (TalsaRen.db.lacksLemonUserid( TalsaRen.LOGIN_AUTH_USERID)) {
                        TalsaRen.db.insert_lemonaccount_pwd("sinaweibo",TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    }else{
                        TalsaRen.db.updateLemonData("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token,TalsaRen.LOGIN_AUTH_USERID);
                    }
                    int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                    if(twiceCount == 0){
                    	TalsaRen.db.insert_lemonaccount_pwdTwice("sinaweibo",TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    }else{
                    	TalsaRen.db.updateLemonDataTwice("sinaweibo", TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    }
                }
            }

        });
    }
}

	/**
	 * Shows the promoter dialog on the UI thread.
	 */
	class PromoteRunnable implements Runnable {
		/**
		 * Holds the login result and listener from Sina_autoRegist so they can be handed unchanged
		 * to TalsaRenPromoteDialog.
		 */
		Context context;
		int code;
		String message;
		String data;
		ILemonLoginCenterListener lemon_loginListener;
		PromoteRunnable(Context context,int code,String message,String data,ILemonLoginCenterListener Listener){
			this.context=context;
			this.code=code;
			this.message=message;
			this.data=data;
			this.lemon_loginListener=Listener;
		}

		@Override
		public void run() {
			// Re-reads the static flag when the runnable runs on the UI thread, not when it was
			// posted, so a change made in between decides the outcome.
			if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")){	
				new TalsaRenPromoteDialog(this.context,lemon_loginListener,data,code,message);
			}
			else{
				return;
			}
		
		}

	}
