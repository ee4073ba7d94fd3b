/*
 * Runs a browser-based authorization-code login inside a full-screen dialog, then registers the
 * result with the game's own login API. The web view loads an authorize URL with
 * response_type=code. When a page starts at the callback URL, the client takes the code from the
 * query and, on a background thread, posts it for an access token and uid. JD_autoRegist sends
 * these with device data to TalsaRen.API_FREGIST_URL. Its callback fills the static
 * TalsaRen.LOGIN_AUTH_* fields, then sends handler messages, saves the account rows and reports an
 * outcome code to the listener.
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
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromJD;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Each instance shows one authorization attempt. The constructor stores the activity in a static
 * field, so the web client and the later registration step reach it without holding this instance.
 */
public class TalsaRenLemonJDHttpAuthorizationObject extends Dialog
{
  private static final String         TAG = "ElteLioJDHttpObject";
  private FrameLayout                 mContent;
  private WebView                     mWebView;
  private ImageButton                 mBtn = null;

  /**
   * Shared by every instance, and each constructor overwrites it, so it always holds the activity
   * from the newest dialog. JD_autoRegist receives it as its context, and the promoter and
   * mobile-check branches cast it to Activity.
   */
  private static Activity             payContent;
  /**
   * Receives the outcome for this instance. The web client reports -1 here for network errors,
   * token-parse errors and a missing code, and the same listener is passed on to JD_autoRegist.
   */
  private TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;
  static String newData = "";
  
  /**
   * Only the context and the listener are stored here; the views are built later, in onCreate.
   */
  public TalsaRenLemonJDHttpAuthorizationObject(Activity context, TalsaRen.ILemonLoginCenterListener lemon_loginListener)
  {
    super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);

    payContent = context;
    lemonLoginCenterListener = lemon_loginListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to be called before any content is added, so it comes ahead of
    // addContentView below.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    mContent        = new FrameLayout(getContext());
    setUpWebView();

    addContentView(mContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                                                                ViewGroup.LayoutParams.FILL_PARENT));
  }

  @SuppressWarnings("deprecation")

  @SuppressLint("SetJavaScriptEnabled")
  private void setUpWebView()
  {
    // Builds a relative layout holding the web view and a close button, clears cookies, then
    // starts loading the authorize page.
    Context myApp           = this.getContext();
    RelativeLayout web_content  = new RelativeLayout(myApp);
    RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
    mBtn            = new ImageButton(myApp);
    mBtn.setVisibility(View.VISIBLE);
    mBtn.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(
        myApp, "com_talsaren_logntugame_closewebviewsina"));
    rlp.addRule(11, -1);

    this.mWebView          = new WebView(myApp);

    DLog.i(TAG, "webview:" + TalsaRenAdstrack.jd_key);
    DLog.i(TAG, "webview:" + TalsaRenHttpConstant.JD_TOKEN);
    // Clearing every cookie before the first load means a session left from an earlier sign-in is
    // not reused, so the provider page asks for credentials again.
    CookieSyncManager.createInstance(payContent.getApplicationContext());
    CookieSyncManager.getInstance().startSync();
    CookieManager.getInstance().removeAllCookie();

    // redirect_uri must be the same jd_callbackurl that onPageStarted compares against, or the
    // redirect carrying the code is never caught.
    Bundle    parameters  = new Bundle();
    parameters.putString("response_type", "code");
    parameters.putString("client_id", TalsaRenAdstrack.jd_key);
    parameters.putString("redirect_uri", TalsaRenAdstrack.jd_callbackurl);
    parameters.putString("view", "wap");

    mWebView.loadUrl(TalsaRenHttpConstant.JD_TOKEN +TalsaRenUtil.encodeUrl(parameters));

    mWebView.setVerticalScrollBarEnabled(false);
    mWebView.setHorizontalScrollBarEnabled(false);
    // The custom client is what catches the callback redirect, reports errors and controls the
    // progress dialog.
    mWebView.setWebViewClient(new TYWebViewClient());

    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setLayoutParams(FILL );
    // The web view stays hidden until onPageFinished first shows it, so a half-drawn page is never
    // visible.
    mWebView.setVisibility(View.INVISIBLE );
    mWebView.getSettings().setSavePassword(false);
    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
    mWebView.requestFocus();

    web_content.addView(mWebView);
    web_content.addView(mBtn, rlp);
    mContent.addView(web_content);

    // The close button only dismisses the dialog; no listener is notified on this path.
    mBtn.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        if (TalsaRenLemonJDHttpAuthorizationObject.this != null) {
        		TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
        }
      }
    });
  }
  
  /**
   * Back asks for confirmation instead of closing at once; only the positive button ends the
   * attempt.
   */
  @Override
  public void onBackPressed()
  {
      //弹出Builder让用户选择
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_weather_leave"));
      //设置为确定按钮
      builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_yes_leave"),new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
      	  TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      	  TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
          // Reports code 1 with "cmd_OnBackPressed" through the static
          // TalsaRen.iLemonLoginCenterListener, not through the listener passed to the
          // constructor.
          TalsaRen.iLemonLoginCenterListener.onComplete("jd", 1, "cmd_OnBackPressed","");
        }
      });
      //设置为取消按钮
      builder.setNegativeButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(TalsaRen.LM_ctx,"talsaren_no_leave"),new DialogInterface.OnClickListener() {

        // Cancelling does nothing, so the authorization page stays open.
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
        }
      });
      //使用builder创建出对应的AlertDialog
      AlertDialog myDialog = builder.create();
      //让AlertDialog显示
      myDialog.show();
  }

  /**
   * Drives the login through page events: every page start shows progress, every finish hides it,
   * and the callback URL is intercepted when its page starts.
   */
  private class TYWebViewClient extends WebViewClient
  {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
      // Returning false lets the web view follow every link and redirect itself, so the callback
      // redirect still arrives at onPageStarted.
      return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
      super.onReceivedError(view, errorCode, description, failingUrl);
      // A load error ends the attempt: the dialog closes, progress stops and the listener receives
      // -1 with "Network error.".
      TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      lemonLoginCenterListener.onComplete("jd", -1, "Network error.","");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
      super.onPageStarted(view, url, favicon);
      DLog.i("onPageStarted", url + "开始加载界面。。。。。");
      TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);
      // This is a prefix match, so a callback such as jd_callbackurl + "?code=abc" is caught
      // whatever query follows.
      if (url.startsWith(TalsaRenAdstrack.jd_callbackurl))
      {
          view.cancelLongPress();
          // Loading stops so the callback page itself is never shown; only its query string is
          // needed.
          view.stopLoading();
          Uri uri = Uri.parse(url);
          // The value is null when the redirect has no code parameter, which sends the thread to
          // the "Authorization cancel." branch.
          final String code    = uri.getQueryParameter("code");
          DLog.i("code", TalsaRenHttpConstant.JD_ACCESS_TOKEN+code);

          // The token exchange and the user-info lookup make network calls, so they run on a new
          // thread and not on the UI thread that delivers page events.
          new Thread(){
            public void run(){
                String result = "";
                        if (code != null)
                        {
                          Bundle parameters = new Bundle();
                          parameters.putString("grant_type", "authorization_code");
                          parameters.putString("client_id", TalsaRenAdstrack.jd_key);
                          parameters.putString("client_secret", TalsaRenAdstrack.jd_secret);
                          parameters.putString("redirect_uri", TalsaRenAdstrack.jd_callbackurl);
                          
                          
                          
                            // The code is added after the encoded parameters as "&code=" plus the
                            // raw value, outside encodeUrl.
                            result = TalsaRenHttpsUtil.HttpsPost(TalsaRenHttpConstant.JD_ACCESS_TOKEN+TalsaRenUtil.encodeUrl(parameters)+"&code="+code, "");
                            DLog.i("Https地址", TalsaRenHttpConstant.JD_ACCESS_TOKEN);
                            DLog.i("登录请求结果",result);
                            try
                            {
                              JSONObject json = new JSONObject(result);
                              // getString throws when a key is absent, so a response missing
                              // access_token, uid or user_nick falls into the catch below and
                              // reports -1 with the exception message.
                              String access_token = json.getString("access_token");
                              String uid          = json.getString("uid");
                              json.getString("user_nick");
                              // The display name comes from a second network call on this same
                              // thread, and it is stored before registration, which later puts it
                              // into LOGIN_AUTH_DATA and the account rows.
                              TalsaRenAdstrack.show_name = TalsaRenLemonGetUserInfoFromJD.talsarenGetUserFromJD(access_token, uid);
                              TalsaRenAdstrack.openid = uid;
                              TalsaRenAdstrack.access_token = access_token;
                          // From this point the progress dialog and the listener are handled by
                          // the registration callback.
                          JD_autoRegist(payContent, uid,access_token, lemonLoginCenterListener);
                            }
                            catch (Exception e)
                            {
                              TalsaRenExceptionUtil.handle(e );
                              TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                              lemonLoginCenterListener.onComplete("jd", -1, e.getMessage(), "");
                            }
                        }
                        else
                        {
                          TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                          lemonLoginCenterListener.onComplete("jd", -1, "Authorization cancel.", "");
                        }
                        // Runs after every branch above, so the dialog closes whether the exchange
                        // succeeded, failed or had no code.
                        TalsaRenLemonJDHttpAuthorizationObject.this.dismiss();
            }
          }.start();
      }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
      super.onPageFinished(view, url);
      // Progress ends for each finished page, so the spinner started in onPageStarted does not
      // stay on screen.
      TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
      mContent.setBackgroundColor(0);
      mWebView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        handler.cancel();// Android默认的处理方式
    }
  }
    /**
     * Shared fill-parent layout params; this is the value the web view takes in setUpWebView.
     */
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

/**
 * Registers or logs in the authorized account on the game's own server. The context must be an
 * Activity, because the promoter and mobile-check branches cast it. Outcome codes sent to the
 * listener: -1 when the response cannot be parsed, -2, -3 and -4 for I/O, file-not-found and
 * malformed-URL failures, and the server's own code on success.
 */
public static void JD_autoRegist(final Context context, final String uid,final String access_token, final TalsaRen.ILemonLoginCenterListener lemon_loginlistener)
{
	
	//生成登录userid的url
	Bundle parameters = new Bundle();
	parameters.putString("mob_id", uid);
	parameters.putString("safe_code", TalsaRen.SAFE_CODE);
	parameters.putString("app_key", TalsaRenAdstrack.jd_key);
	parameters.putString("app_secret", TalsaRenAdstrack.jd_secret);
	parameters.putString("access_token", access_token);
	parameters.putString("openid", uid);
	parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
    parameters.putString("expand_mark", "jd");
	// When the device id is null, the MAC address is sent as udid instead.
	if(TalsaRenUtil.getLocalDeviceId(context)!=null){
		parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
	}else{
		parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
	}
	parameters.putString("udid2", TalsaRen.LMGooggleID);
	parameters.putString("mac", TalsaRen.MAC);
	parameters.putString("product_id", TalsaRen.GAME_ID);
	parameters.putString("union_id", TalsaRen.UNION_ID);
	parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
   parameters.putString("game_code", TalsaRen.GAMECODE);
   parameters.putString("sdk_version", "3.17.26");
	// The signature is the MD5 of uid, GAMECODE and KEY joined in that order; with uid "42",
	// GAMECODE "g1" and KEY "k" the hashed text is "42g1k".
	parameters.putString("sign", TalsaRenUtil.md5(uid+TalsaRen.GAMECODE+ TalsaRen.KEY));
	// The system "http.agent" property, the default HTTP user-agent string, is sent as the device
	// model.
	parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
	
	TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL,parameters, "POST", 1, new TalsaRen.IRequestListener()
    {
        @Override
        public void onComplete(int code, String msg, String data)
        {
        	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            DLog.i(TAG, "code: " + code + "  msg: " + msg);
            // When parsing succeeds this is replaced by optInt, which gives 0 for a missing key,
            // so the mobile check runs only when the server returns 1.
            int twoConfirm = -1;
            if(code == 0)
            {
                //拿到userid和token，并存入LemonGame。
                try
                {
                	
                	//启动定时发送
                      Message timingPostMessage = new Message();
                            timingPostMessage.what=TalsaRenHandlerMessageNum.purchaseTimer;
                  // Queued before the response is parsed, so the purchaseTimer message fires after
                  // 18000 ms (18 seconds) even when parsing below fails.
                  TalsaRen.TalsaRenHandler.sendMessageDelayed(timingPostMessage, 18000);
                      DLog.i(TAG,"开始发送18秒延迟消息。。。");
                      
                    JSONObject json_data= new JSONObject(data);
                    String userid = json_data.getString("user_id");
                    String token = json_data.getString("sign");
                    // optString returns an empty string, not null, for a missing key, so a missing
                    // flag simply fails the "1" test below.
                    TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
                    String is_regster = json_data.optString("is_regster");
                    // real_name is read with getInt and therefore required; a missing or
                    // non-numeric value throws and reports -1.
                    int real_name = json_data.getInt("real_name");
                      DLog.i(TAG, "real_name="+real_name);
                    TalsaRen.LOGIN_AUTH_USERID=userid;
                    TalsaRen.LOGIN_AUTH_TOKEN=token;
                    TalsaRen.LOGIN_AUTH_DATA=data;
                    TalsaRen.LOGIN_AUTH_REALNAME=real_name;
                    TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                    TalsaRen.LOGIN_AUTH_PERSONTYPE = "jd";
                    
                    // The nickname comes from the display name fetched during the token exchange;
                    // headImg and sex are always added empty.
                    String newData = TalsaRenJsonUtil.addKey(data, "headImg", "");
                    newData = TalsaRenJsonUtil.addKey(newData, "sex", "");
                    newData = TalsaRenJsonUtil.addKey(newData, "nickname", TalsaRenAdstrack.show_name);
                    TalsaRen.LOGIN_AUTH_DATA = newData;
                    
                          twoConfirm = json_data.optInt("twoConfirm");
                          TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
                          DLog.i(TAG, "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
                          
                }
                catch (Exception e)
                {
                  TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    DLog.i(TAG,":Parse Json error:" + e.getMessage());
                    TalsaRenExceptionUtil.handle(e);
                    lemon_loginlistener.onComplete("jd", -1, e.getMessage(), "");
                    return;
                }
                
                // The promoter dialog opens on the UI thread, but the flow does not return here,
                // so the branches below still run afterwards.
                if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION!=null&&TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1"))
                {
                  DLog.i(TAG, "弹出推广员界面.....");
                  ((Activity) context).runOnUiThread(new Runnable() 
                  {
                        public void run() 
                        {
                            new TalsaRenPromoterTypeSelectDialog(context,code,msg,data,lemon_loginlistener).show();;
                        }
                  });
                          
                }
               // When twoConfirm is 1 but no mobile number came back, neither the check nor the
               // listener runs on this path.
               if(twoConfirm==1){
                   if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
                	   ((Activity) context).runOnUiThread(new Runnable() {                       
						
						@Override
						public void run() {
							 TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE, "jd", uid, code, msg, TalsaRen.LOGIN_AUTH_DATA, lemon_loginlistener);
						}
					});
                       
                   }
               }else {
            	   
            	   // The login completes here when the account is already real-name verified or
            	   // when fast-login real-name mode is off; otherwise the real-name flow takes
            	   // over.
            	   if(TalsaRen.LOGIN_AUTH_REALNAME==1||!QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN){
                       
               TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD _LOGIN");
                     if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                     ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                     }
                     // The registration event and breakpoint fire only when the server marks the
                     // account as newly registered with "1".
                     if((TalsaRen.LOGIN_AUTH_ISREGISTER!=null)&&TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
                     
                     if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
                         ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                     }
                     TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD _REGIST");
                  }
                     // With no saved accounts the first login-center dialog is the one closing;
                     // otherwise the "Twice" variant is. Dismissal goes through the handler, not a
                     // direct call.
                     if (TalsaRen.db.select_lemonaccount().getCount()==0) {
                 
                   Message msg_type = new Message();

                   msg_type.what = TalsaRenHandlerMessageNum.dialogDismiss;
                   msg_type.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                   TalsaRen.TalsaRenHandler.sendMessage(msg_type);
               }else if(TalsaRen.db.select_lemonaccount().getCount()!=0) {
                   Message msg_type = new Message();
                   msg_type.what = TalsaRenHandlerMessageNum.dialogDismiss;
                   msg_type.obj = TalsaRenLemonLoginCenterTwice.dialog;
                   TalsaRen.TalsaRenHandler.sendMessage(msg_type);
   
             }
                     // 注册界面
                     if (TalsaRenLemonRegist.dialogRegist!=null) {
                       Message msg_type = new Message();
                       msg_type.what = TalsaRenHandlerMessageNum.dialogDismiss;
                       msg_type.obj = TalsaRenLemonRegist.dialogRegist;
                       TalsaRen.TalsaRenHandler.sendMessage(msg_type);
                     }
                     if (TalsaRenLemonBindAccount.dialogBindAccount!=null) {
                       Message msg_type = new Message();
                       msg_type.what = TalsaRenHandlerMessageNum.dialogDismiss;
                       msg_type.obj = TalsaRenLemonBindAccount.dialogBindAccount;
                       TalsaRen.TalsaRenHandler.sendMessage(msg_type);
                     }
                   //登陆界面
                     if (TalsaRenLemonLogin.dialogLogin!=null) {
                       Message msg_type = new Message();
                       msg_type.what = TalsaRenHandlerMessageNum.dialogDismiss;
                       msg_type.obj = TalsaRenLemonLogin.dialogLogin;
                       TalsaRen.TalsaRenHandler.sendMessage(msg_type);
                     }
                     // Asks the handler to show the notice, passing the context as the message
                     // object.
                     Message msg_gratuity = new Message();
                     msg_gratuity.what = TalsaRenHandlerMessageNum.NoticeShow;
                     msg_gratuity.obj = context;
                     TalsaRen.TalsaRenHandler.sendMessage(msg_gratuity);
                     
                     // Inserts a new account row when this user id is not stored yet; otherwise
                     // updates the existing row.
                     if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
                 TalsaRen.db.insert_lemonaccount_pwd("jd",TalsaRenAdstrack.show_name,uid,access_token, TalsaRen.LOGIN_AUTH_USERID);
               }else{
                 TalsaRen.db.updateLemonData("jd",TalsaRenAdstrack.show_name,uid,access_token, TalsaRen.LOGIN_AUTH_USERID);
               }
                     
                 // The "Twice" table gets an insert only while it is empty; once any row exists it
                 // is updated instead.
                 if(TalsaRen.db.select_lemonaccountTwice().getCount()==0)
                 {
                   TalsaRen.db.insert_lemonaccount_pwdTwice("jd",TalsaRenAdstrack.show_name,uid,access_token, TalsaRen.LOGIN_AUTH_USERID);
                 }else{
                   TalsaRen.db.updateLemonDataTwice("jd",TalsaRenAdstrack.show_name,uid,access_token, TalsaRen.LOGIN_AUTH_USERID);
                 }

                 // Success reports the server's code and message along with the enriched data, not
                 // the raw response.
                 lemon_loginlistener.onComplete("jd", code, msg, TalsaRen.LOGIN_AUTH_DATA);  
                 }else{
                     // 实名认证
                     DLog.i(TAG, "TalsaRenLemonrealname");
                     // The real-name step is started through the handler and the listener is not
                     // called here.
                     Message msg_realname = new Message();
                     msg_realname.what = TalsaRenHandlerMessageNum.RealName;
                     // The object is the provider tag and uid joined by "@", for example "jd@42"
                     // when uid is "42".
                     msg_realname.obj = "jd@" + uid;
                     TalsaRen.TalsaRenHandler.sendMessage(msg_realname);
                 }
               
               }
                    
            }
            else{
            // A non-zero server code only shows the server's message as a toast; the listener is
            // not notified on this path.
            TalsaRenMyToast.showMessage(context, msg);
            }
        }

        @Override
        public void onIOException(IOException ex)
        {
        	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
        	// I/O failures report -2 with the exception message.
        	lemon_loginlistener.onComplete("jd", -2, ex.getMessage(),"");
        }

        @Override
        public void onFileNotFoundException(FileNotFoundException ex)
        {
        	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
    	    // A missing resource reports -3.
    	    lemon_loginlistener.onComplete("jd", -3, ex.getMessage(),"");
        }

        @Override
        public void onMalformedURLException(MalformedURLException ex)
        {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            // A malformed request URL reports -4.
            lemon_loginlistener.onComplete("jd", -4, ex.getMessage(),"");
        }
    });
    }
}
