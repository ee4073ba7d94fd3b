/*
 * Runs a JD authorization-code login inside a full-screen dialog that hosts a WebView, then
 * registers the resulting account with the SDK's own server. setUpWebView loads the authorize
 * page, and TYWebViewClient watches for the redirect to the callback URL and takes the code from
 * it. A worker thread then exchanges the code for an access token and uid, looks up the display
 * name and calls JD_autoRegist. On success, JD_autoRegist fills TalsaRen's static LOGIN_AUTH_*
 * fields and picks promotion, second confirmation or real-name handling; it also dismisses other
 * login dialogs through TalsaRen.TalsaRenHandler, stores the account and reports to the listener.
 * Every result reaches the caller through ILemonLoginCenterListener.onComplete with "jd" as the
 * first argument, and failures use negative codes.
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
import android.view.ViewGroup.LayoutParams;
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
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromJD;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Uses a light, no-title, full-screen theme, and builds all of its views in code rather than from
 * a layout resource.
 */
public class TalsaRenLemonJDHttpAuthorizationObject extends Dialog {
   /**
    * Shared layout parameters that make the WebView fill its RelativeLayout parent.
    */
   static	final FrameLayout.LayoutParams FILL =
        new FrameLayout.LayoutParams(		
            LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
	/**
	 * Holds the registration response after headImg, sex and nickname are added; it is written on
	 * registration success and passed to the listener. Being static, it is shared by every
	 * instance and every call.
	 */
	static	String newData="";
   private static final String TAG = "ElteLioJDHttpObject";
   private WebView mWebView;
   private FrameLayout mContent;
   private ImageButton mBtn = null;
   private ILemonLoginCenterListener lemonLoginCenterListener;
   /**
    * Static, so each constructor call overwrites it. The most recently created dialog's activity
    * is then used for cookie syncing, the progress dialog and the JD_autoRegist context.
    */
   private static Activity payContent;

	
	
	   /**
	    * The listener receives load errors, token-exchange failures and the final registration
	    * result; back-press confirmation reports elsewhere.
	    */
	   public TalsaRenLemonJDHttpAuthorizationObject
	   (Activity context, ILemonLoginCenterListener lemon_loginListener) {
	        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
	        payContent = context;
	        lemonLoginCenterListener = lemon_loginListener;
	    }
		
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Window features must be requested before any content is added, which is why this
	        // runs before addContentView.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
				mContent = new FrameLayout(this.getContext());
			    // Fills mContent with the WebView and close button before mContent is attached to
			    // the window.
			    setUpWebView();
			    addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  
						            ViewGroup.LayoutParams.FILL_PARENT)); 
	}
	 @SuppressLint({ "SetJavaScriptEnabled", "InlinedApi" })
	private void setUpWebView() {
		 Context myApp=this.getContext();	
		 RelativeLayout webViewContainer = new RelativeLayout(myApp);
	        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	        mBtn = new ImageButton(myApp);
	        mBtn.setVisibility(ImageButton.VISIBLE);
	        mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(myApp, "com_talsaren_logntugame_closewebviewsina"));

	        // A rule value of -1 is RelativeLayout.TRUE, which pins the close button to the right
	        // edge above the WebView.
	        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
	        
	        mWebView = new WebView(myApp);
	        DLog.i(TAG,"webview:"+TalsaRenAdstrack.jd_key);
		    DLog.i(TAG,"webview:"+TalsaRenHttpConstant.JD_TOKEN);
		    // Clears all stored cookies so the authorization page does not pick up a session left
		    // from an earlier login.
		    CookieSyncManager.createInstance(payContent.getApplicationContext());  
		    CookieSyncManager.getInstance().startSync();
		    CookieManager.getInstance().removeAllCookie();
		    
			// response_type=code asks for the authorization-code flow, and redirect_uri must be
			// the same callback URL that onPageStarted checks for.
			Bundle parameters = new Bundle();
			parameters.putString("response_type", "code");
			parameters.putString("client_id", TalsaRenAdstrack.jd_key);
			parameters.putString("redirect_uri", TalsaRenAdstrack.jd_callbackurl);
			parameters.putString("view", "wap");
		    
		   
		    // The encoded query is appended straight after JD_TOKEN, so any separator between them
		    // has to come from JD_TOKEN or from encodeUrl.
		    mWebView.loadUrl(TalsaRenHttpConstant.JD_TOKEN + TalsaRenUtil.encodeUrl(parameters));
	    	mWebView.setVerticalScrollBarEnabled(false);
	    	mWebView.setHorizontalScrollBarEnabled(false);
	    	mWebView.setWebViewClient(new TYWebViewClient());
	    	mWebView.getSettings().setJavaScriptEnabled(true);
	    	mWebView.setLayoutParams(FILL);
	    	// Stays hidden while the first page loads under the progress dialog; onPageFinished
	    	// makes it visible.
	    	mWebView.setVisibility(View.INVISIBLE);
	    	// Stops the WebView from offering to save the JD password typed into the page.
	    	mWebView.getSettings().setSavePassword(false);
	    	mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
	    	mWebView.requestFocus();
	    	webViewContainer.addView(mWebView);
	        webViewContainer.addView(mBtn, lp2);
	        mContent.addView(webViewContainer);
			// Closing with this button dismisses the dialog without calling any listener, so the
			// caller gets no result on this path.
			mBtn.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			        if (TalsaRenLemonJDHttpAuthorizationObject.this != null)
			        	TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
			    }
			});
	}
	 
	@Override
		public void onBackPressed() { 
			 // Back does not close the dialog directly; it first asks the user to confirm leaving.
			 AlertDialog.Builder builder= new AlertDialog.Builder(this.getContext());
			 builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_weather_leave")); 
			 builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_yes_leave"), new DialogInterface.OnClickListener() { 
	             //确定按钮点击事件 
	             public void onClick(DialogInterface dialog, int whichButton) { 
	            	
	            	 TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
	            	 TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
	            		// Reports code 1 with "cmd_OnBackPressed" to the global
	            		// TalsaRen.iLemonLoginCenterListener, not to the listener passed to the
	            		// constructor.
	            		TalsaRen.iLemonLoginCenterListener.onComplete("jd",1,"cmd_OnBackPressed","");

	             } 
	            
			 }); 
			 
			 builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_no_leave"), new DialogInterface.OnClickListener() { 
	             //取消按钮点击事件 
	             public void onClick(DialogInterface dialog, int whichButton) { 
	            	 // Declining only closes the confirmation, and the authorization dialog stays
	            	 // open.
	            	 return; 
	             } 
	         }); 
			 builder.create().show(); 

		};


	private class TYWebViewClient extends WebViewClient {
        @Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every URL itself, so the callback redirect
				// still reaches onPageStarted, where it is caught.
				return false;
		}

	
        @Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
	
			// Any load error reported here ends the flow: the dialog closes, the progress dialog
			// stops and the listener gets -1 with "Network error.".
			super.onReceivedError(view, errorCode, description, failingUrl);
				
	    		TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
	    		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				TalsaRenLemonJDHttpAuthorizationObject.this.lemonLoginCenterListener.onComplete("jd",-1,"Network error.","");
				}
	
	    @Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				DLog.i("onPageStarted",url+"开始加载界面。。。。。");
				
				// Starts the progress dialog on every page start. onPageFinished stops it for
				// normal pages; on the callback path, either the missing-code branch or
				// JD_autoRegist's callbacks stop it.
				TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);

				// The redirect to the callback URL carries the authorization code
				if (url.startsWith(TalsaRenAdstrack.jd_callbackurl)){
					// Stopping the load keeps the WebView from fetching the callback page itself,
					// because only its query string is needed.
					view.cancelLongPress();  
					view.stopLoading();
					// For example, the callback URL followed by "?code=abc&state=x" yields "abc",
					// while a redirect without a code parameter yields null and takes the cancel
					// branch.
					final String code = Uri.parse(url).getQueryParameter("code");
			
					DLog.i("code",TalsaRenHttpConstant.JD_ACCESS_TOKEN+code);
					// The HTTPS token exchange and user lookup block, so they run on a new thread
					// instead of the UI thread; listener calls on this path therefore come from
					// that thread.
					Thread   thread=new Thread(){
					        @Override
					        public void run() {
					        	if(code != null){	
									Bundle parameters = new Bundle();
									parameters.putString("grant_type", "authorization_code");
									parameters.putString("client_id", TalsaRenAdstrack.jd_key);
									parameters.putString("client_secret", TalsaRenAdstrack.jd_secret);
									parameters.putString("redirect_uri", TalsaRenAdstrack.jd_callbackurl);
									// Posts the code-for-token request with an empty body; the raw
									// code is appended after the encoded parameters as "&code=".
									String result = TalsaRenHttpsUtil.HttpsPost(TalsaRenHttpConstant.JD_ACCESS_TOKEN+TalsaRenUtil.encodeUrl(parameters)+"&code="+code,"");
									DLog.i("Https地址",TalsaRenHttpConstant.JD_ACCESS_TOKEN);
									try{
									// getString throws when access_token, uid or user_nick is
									// missing, so a response without any of them lands in the
									// catch and reports -1 with the exception message.
									JSONObject json = new JSONObject(result);
									String access_token = json.getString("access_token");     
									String uid = json.getString("uid");  
									json.getString("user_nick"); 
									
									// The display name is stored in TalsaRenAdstrack.show_name;
									// JD_autoRegist later uses it as the nickname and when saving
									// the account.
									String show_name= TalsaRenLemonGetUserInfoFromJD.talsarenGetUserFromJD(access_token, uid);		
								        	
								        	TalsaRenAdstrack.show_name = show_name;
								        	TalsaRenAdstrack.openid = uid;
								        	TalsaRenAdstrack.access_token = access_token;
							
									// Hands the uid and token to the server registration, which
									// reports success or failure to the same listener.
									JD_autoRegist(payContent,uid,access_token,lemonLoginCenterListener);
												}catch (Exception e){

																TalsaRenExceptionUtil.handle(e);
																lemonLoginCenterListener.onComplete("jd",-1,e.getMessage(),"");
															}
										
					        		} else {
					        			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					        			lemonLoginCenterListener.onComplete("jd",-1,"Authorization cancel.","");
					        		}
						// Runs after every branch, including the catch and the missing-code case,
						// so the dialog always closes once the callback URL has been seen.
						TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
					        }};
					        thread.start();
					

			}
				}

	
		 @Override
	        public void onPageFinished(WebView view, String url) {
	            super.onPageFinished(view, url);

				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
	    		// Makes the background transparent and reveals the WebView only after a page has
	    		// finished loading.
	    		mContent.setBackgroundColor(Color.TRANSPARENT);
		    	mWebView.setVisibility(View.VISIBLE);
		    	
	        }

	
		 @Override
	        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

	            // Cancelling aborts the load on any SSL certificate error; no listener is called
	            // here, so the page simply stops.
	            handler.cancel();
	        }	
	}
	
	
	
	/**
	 * Static so other callers can register a JD account directly. context must be an Activity,
	 * because the promotion and second-confirmation branches cast it to call runOnUiThread.
	 */
	public static void JD_autoRegist(
			final Context context,
			final String uid,
			final String access_token,final ILemonLoginCenterListener lemon_loginlistener
			) {
		Bundle parameters = new Bundle();
		parameters.putString("mob_id", uid);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);// 安全码
		parameters.putString("app_key", TalsaRenAdstrack.jd_key);
		parameters.putString("app_secret", TalsaRenAdstrack.jd_secret);
		parameters.putString("access_token", access_token);
		parameters.putString("openid", uid);
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		parameters.putString("expand_mark","jd");
	    // Uses the device id as udid, and falls back to the MAC address when getLocalDeviceId
	    // returns null.
	    if(TalsaRenUtil.getLocalDeviceId(context)!=null){
	    	parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
	   }else{
		   parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
	   }
	    parameters.putString("udid2",TalsaRen.LMGooggleID);
		parameters.putString("mac",TalsaRen.MAC);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
    	// The signature is the MD5 of uid, GAMECODE and KEY joined in that order; for example, uid
    	// "42" and game code "g1" hash "42g1" followed by KEY.
    	parameters.putString("sign",TalsaRenUtil.md5(uid+TalsaRen.GAMECODE+TalsaRen.KEY));
    	parameters.putString("device_model",System.getProperties().getProperty("http.agent"));
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL,parameters,"POST",1,new IRequestListener() {

			@Override
			public void onComplete(final int code, final String message,final String data) {
				// Stops the progress dialog first, on every response, whether it succeeds or
				// fails.
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				DLog.i(TAG, "code: "+code+"  msg: "+message);

				if (code == 0) {
					    int twoConfirm=-1;
						try {
							// Queues the purchaseTimer message with an 18000 ms (18 s) delay
							// before the JSON is parsed, so the message is already queued even if
							// parsing then fails.
							Message msg0=new Message();
	                        msg0.what=TalsaRenHandlerMessageNum.purchaseTimer;
	                      TalsaRen.TalsaRenHandler.sendMessageDelayed(msg0, 18000);
	                        DLog.i(TAG, "开始发送18秒延迟消息。。。");
							// user_id, sign and real_name are required, because getString and
							// getInt throw without them. isCanPromotion, is_regster, twoConfirm
							// and mobile are optional: the opt calls fall back to "" or 0.
							JSONObject json_data = new JSONObject(data);
							String userid = json_data.getString("user_id");
							String token = json_data.getString("sign");
							TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
							String is_regster = json_data.optString("is_regster");
							int real_name_int = json_data.getInt("real_name");
							DLog.i(TAG, "real_name="+real_name_int);
						    TalsaRen.LOGIN_AUTH_USERID = userid;
						    TalsaRen.LOGIN_AUTH_TOKEN = token;
						    TalsaRen.LOGIN_AUTH_DATA = data;
						    TalsaRen.LOGIN_AUTH_REALNAME = real_name_int;
						    TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
						    TalsaRen.LOGIN_AUTH_PERSONTYPE = "jd";
						    // Adds headImg and sex as empty strings and nickname as the JD display
						    // name, then replaces LOGIN_AUTH_DATA with the enriched JSON.
						    String newData1=TalsaRenJsonUtil.addKey(data,"headImg","");
					        String newData2=TalsaRenJsonUtil.addKey(newData1,"sex","");
					        newData=TalsaRenJsonUtil.addKey(newData2,"nickname",TalsaRenAdstrack.show_name);
					        TalsaRen.LOGIN_AUTH_DATA=newData;
					        // optInt returns 0 when the key is missing; the initial -1 survives
					        // only when parsing failed earlier, and that case has already
					        // returned.
					        twoConfirm = json_data.optInt("twoConfirm");
							TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
							
							DLog.i(TAG, "twoConfirm: "+twoConfirm+" mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
							  
							} catch (Exception e) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								DLog.i(TAG, ":Parse Json error:" + e.getMessage());	
								TalsaRenExceptionUtil.handle(e);
								lemon_loginlistener.onComplete("jd",-1,e.getMessage(),"");
								return;
								}
						
						// Posting the promotion screen does not end this callback; the
						// confirmation and real-name steps below still run.
						if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION !=null && (TalsaRen.LOGIN_AUTH_ISCANPROMOTION).equals("1")){
							DLog.i(TAG,"弹出推广员界面.....");
							((Activity)context).runOnUiThread(new Runnable() {
								public void run() {
									TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"jd",code,message,data,lemon_loginlistener);
		                            DLog.i(TAG,"【手机账号注册】- 推广员return");
		                            
		                        }
		                    });

						}
					    // With twoConfirm 1 and a mobile number, the login-check screen gets the
					    // mobile, uid and enriched data. With twoConfirm 1 but no mobile, the
					    // listener gets -1 with the server message.
					    if(twoConfirm==1){
					    	if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
				    		((Activity)context).runOnUiThread(new Runnable() {
								public void run() {
									TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,TalsaRen.LOGIN_AUTH_MOBILE,"jd",uid,code,message,TalsaRen.LOGIN_AUTH_DATA,lemon_loginlistener);
		                        }
		                    });
						    }else{
						    	lemon_loginlistener.onComplete("jd",-1,message,"");
						    }
					    }else{
						    // Finishes the login here when real-name status is 1 or fast-login
						    // real-name mode is off; otherwise it hands off to real-name handling
						    // below.
						    if(TalsaRen.LOGIN_AUTH_REALNAME == 1 || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN){
						    	TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD _LOGIN");
						    	if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
						    		ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
						    		
						    	}
						    	if(TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
						    		if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
							    		ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
							    	}
						    		TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD _REGIST");
						    	}
						    	
						    	  // Closes the first login center when no accounts are saved, and
						    	  // otherwise closes the second one; dismissal goes through the
						    	  // shared handler.
						    	  if(TalsaRen.db.count_lemonaccount() ==0){
					                  Message msg = new Message();
					                  msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					                  msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
					                  TalsaRen.TalsaRenHandler.sendMessage(msg);
					              }else{
					                  if(TalsaRen.db.count_lemonaccount() != 0){
					                        Message msg = new Message();
					                        msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					                        msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
					                        TalsaRen.TalsaRenHandler.sendMessage(msg);
					                  }
					              }
						    	  // Each of these other login dialogs is closed only if it is
						    	  // currently set.
						    	  if(TalsaRenLemonRegist.dialogRegist !=null){
					                  Message msg = new Message();
					                  msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					                  msg.obj = TalsaRenLemonRegist.dialogRegist;
					                  TalsaRen.TalsaRenHandler.sendMessage(msg);
					              }
					              if(TalsaRenLemonBindAccount.dialogBindAccount !=null){
					                  Message msg = new Message();
					                  msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					                  msg.obj = TalsaRenLemonBindAccount.dialogBindAccount;
					                  TalsaRen.TalsaRenHandler.sendMessage(msg);
					              
					              }
					              if(TalsaRenLemonLogin.dialogLogin !=null){
					                  Message msg = new Message();
					                  msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					                  msg.obj = TalsaRenLemonLogin.dialogLogin;
					                  TalsaRen.TalsaRenHandler.sendMessage(msg);
					              
					              }
					        	  // Asks the handler to show notices, passing the context as the
					        	  // message object.
					        	  Message msg = new Message();
					        	  msg.what = TalsaRenHandlerMessageNum.NoticeShow;
					        	  msg.obj = context;
					        	  TalsaRen.TalsaRenHandler.sendMessage(msg);
					        	  
					        	  // Inserts the account when this LOGIN_AUTH_USERID has no row
					        	  // yet; otherwise it updates the existing row with the new name
					        	  // and token.
					        	  if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
						        		TalsaRen.db
						        		.insert_lemonaccount_pwd(
						        					"jd",
						        					TalsaRenAdstrack.show_name,
						        					uid,access_token,TalsaRen.LOGIN_AUTH_USERID);
						        	} else {
						                  TalsaRen.db.updateLemonData("jd",TalsaRenAdstrack.show_name,uid,access_token,TalsaRen.LOGIN_AUTH_USERID);
						                }
						                // The second account table is inserted into only when it
						                // is empty; otherwise it is updated with this JD account.
						                if (TalsaRen.db.count_lemonaccountTwice()==0) {
						                      TalsaRen.db.insert_lemonaccount_pwdTwice(
						                    		  "jd", 
						                    		  TalsaRenAdstrack.show_name, 
						                    		  uid, 
						                    		  access_token,
						                    		  TalsaRen.LOGIN_AUTH_USERID);
						                } else {
						                	TalsaRen.db.updateLemonDataTwice("jd", TalsaRenAdstrack.show_name, uid, access_token, TalsaRen.LOGIN_AUTH_USERID);
						                }
					        			// Reports the server's success code 0 with the enriched
					        			// data in newData.
					        			lemon_loginlistener.onComplete("jd",code,message,newData);
						    		
						    	
						    }else{
						    	DLog.i(TAG, "TalsaRenLemonrealname");
						    	Message msg = new Message();
						        // The real-name handler gets "jd@" plus the uid, for example
						        // "jd@42" for uid 42. The listener is not called on this path.
						        msg.obj = ("jd@"+uid);
						        msg.what = TalsaRenHandlerMessageNum.RealName;
						        TalsaRen.TalsaRenHandler.sendMessage(msg);
						    }
					    }
					
					} else {
						// A non-zero server code only shows the server message as a toast, and the
						// listener is not called.
						TalsaRenMyToast.showMessage(context, message);
					}
			
			}

			@Override
			public void onIOException(IOException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		            	// Transport failures map to distinct codes: -2 here for IOException, -3
		            	// for a missing file and -4 for a malformed URL.
		            	lemon_loginlistener.onComplete("jd",-2,ex.getMessage(),"");
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		        lemon_loginlistener.onComplete("jd",-3,ex.getMessage(),"");
			}

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		        lemon_loginlistener.onComplete("jd",-4,ex.getMessage(),"");
			}

		});
		
}
}
