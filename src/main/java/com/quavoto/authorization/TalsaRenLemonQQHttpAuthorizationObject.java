/*
 * Runs a QQ OAuth sign-in from a full-screen dialog and turns the result into either a server
 * login/registration or an account bind. onCreate calls QQLogin, which creates the Tencent
 * instance and starts login with mListener; the result reaches mListener directly or through
 * onActivityResult. mListener dismisses the dialog and, based on mtype, passes the openid and
 * access token to QQ_autoRegist ("login") or QQ_autoBind ("bind"). Both post to the server and, on
 * success, write login state into static fields of TalsaRen, fetch the nickname, gender and
 * avatar, and insert or update the local account tables. Dialog dismissals, notices and timers go
 * out as messages to TalsaRen.TalsaRenHandler.
 */
package com.quavoto.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromQQ;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonQQHttpAuthorizationObject extends Dialog {
	private static final String TAG = "ElteLioQQHttpObject";
	/**
	 * Chooses which flow mListener runs: "login" or "bind". Any other value, null included, makes
	 * authorization results only dismiss the dialog.
	 */
	private String mtype = null;
	
	private Tencent mTencent;
	/**
	 * Static, so every new instance overwrites it; the static QQ_autoBind reads it for its
	 * tracking calls, meaning the most recently constructed activity is the one used.
	 */
	static Activity payContent;	
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);  
    private static String newData="";
    /**
     * Only the login flow reports to this listener; the bind flow never calls it.
     */
    private TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;
    private static Boolean isAndroid =false;

    public TalsaRenLemonQQHttpAuthorizationObject(Activity context, String type,TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
        // The theme makes the dialog cover the screen with a light background and no title bar.
        super(context,android.R.style.Theme_Light_NoTitleBar_Fullscreen);  
        payContent=context;
        lemonLoginCenterListener=lemon_loginListener;
        mtype=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);  
        // Authorization starts as soon as the dialog is created, so showing the dialog is what
        // triggers the QQ login.
        TalsaRenLemonQQHttpAuthorizationObject.this.QQLogin();
    }

    private void QQLogin(){
    	Log.e("openSDK_LOG", "QQ Autoh start！");
    	// A valid session is logged out first, so login always starts and a callback fires.
    	mTencent = Tencent.createInstance(TalsaRenAdstrack.qq_key,payContent);
    	if(!mTencent.isSessionValid())
    	{
    		// The "all" scope string goes to the SDK unchanged, and mListener gets the outcome.
    		mTencent.login(this.payContent, "all", mListener);
    	}
    	else
    	{
    		mTencent.logout(this.payContent);
    		mTencent.login(this.payContent, "all", mListener);
    	}
    }
    /**
     * Sends the QQ identity to API_FREGIST_URL and, on code 0, stores the returned user in
     * TalsaRen statics. It then ends in one of three ways: a login-check dialog when twoConfirm is
     * 1, a RealName handler message when real-name is needed in fast-login mode, or full
     * completion that dismisses dialogs, saves the account and calls the listener with code 0. A
     * non-zero code only shows a toast, and the listener is not called.
     */
    private void QQ_autoRegist(Context context,String openid,String access_token,final TalsaRen.ILemonLoginCenterListener lemon_loginlistener){
    	Bundle parameters = new Bundle();
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("mob_id", openid);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("access_token",access_token);
		parameters.putString("openid",openid);
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.qq_key);
		parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
		parameters.putString("expand_mark", "qq");
		// When no device ID is available, the MAC address is sent as udid instead.
		if(TalsaRenUtil.getLocalDeviceId(context)!=null){
		parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		}else{
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		// The hash covers openid, then GAMECODE, then KEY, joined with no separator; with openid
		// "X1" and game code "G" the input is "X1G" followed by KEY.
		parameters.putString("sign",TalsaRenUtil.md5(openid+TalsaRen.GAMECODE+TalsaRen.KEY));
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST",1, new TalsaRen.IRequestListener() {
			@Override
			public void onComplete(int code, String msg, String data) {
				// Stopped first so the progress dialog closes whatever code comes back.
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				DLog.i("ElteLioQQHttpObject","code: "+code+"  msg: "+msg);		
				// This stays -1 if parsing below throws. The listener is then told of the
				// failure and the flow stops.
				int twoConfirm = -1;
				if (code == 0) {
					try{
				    	Message msgloginQQHTTP=new Message();
						msgloginQQHTTP.what=TalsaRenHandlerMessageNum.purchaseTimer;		
						// 18*1000 gives an 18000 ms delay. The message is queued before parsing,
						// so it still fires if parsing then fails.
						TalsaRen.TalsaRenHandler.sendMessageDelayed(msgloginQQHTTP, 18*1000);
						DLog.i("ElteLioQQHttpObject", "开始发送18秒延迟消息。。。");
						JSONObject json_data =new JSONObject(data);
						// getString and getInt throw when user_id, sign or real_name is missing,
						// which sends control to the catch. The opt* fields fall back to "" or 0
						// instead.
						String userid =json_data.getString("user_id");
						String token =json_data.getString("sign");
						TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
						String is_regster =json_data.optString("is_regster");
						int real_name =json_data.getInt("real_name");
						DLog.i("ElteLioQQHttpObject", "real_name="+real_name);
						TalsaRen.LOGIN_AUTH_USERID = userid;
						TalsaRen.LOGIN_AUTH_TOKEN = token;
						TalsaRen.LOGIN_AUTH_DATA=data;
						TalsaRen.LOGIN_AUTH_REALNAME=real_name;
						TalsaRen.LOGIN_AUTH_ISREGISTER=is_regster;
						TalsaRen.LOGIN_AUTH_PERSONTYPE="qq";
						
						// A missing twoConfirm becomes 0, so it counts as no two-step
						// confirmation.
						twoConfirm = json_data.optInt("twoConfirm");
						TalsaRen.LOGIN_AUTH_MOBILE=json_data.optString("mobile");
						DLog.i("ElteLioQQHttpObject", "twoConfirm: "+twoConfirm+" mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
					}catch (Exception e) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						DLog.i("ElteLioQQHttpObject", ":Parse Json error:"+e.getMessage());			
						TalsaRenExceptionUtil.handle(e);
						lemon_loginlistener.onComplete("qq", -1, e.getMessage(), "");
						return;
					}
				    // Runs after the try block once the login fields were parsed.
				    Map<String, String> userInfoMap=TalsaRenLemonGetUserInfoFromQQ.talsarenGetUserFromQQ(openid,access_token);
				    DLog.i("ElteLioQQHttpObject", "用户信息："+userInfoMap.size()+"  "+userInfoMap.toString());
			        String nick=userInfoMap.get("nick");
			        String gender=userInfoMap.get("gender");
			        String headimgurl=userInfoMap.get("headimgurl");
			        TalsaRenAdstrack.show_name = nick;
					Log.e(TAG, "nick:" + nick);
					Log.e(TAG, "gender:" + gender);
					Log.e(TAG, "headimgurl:" + headimgurl);
					// The avatar, nickname and gender from the profile map are added to the server
					// JSON as headImg, nickname and sex. The result replaces LOGIN_AUTH_DATA and
					// is what the listener receives on completion.
					String newData=TalsaRenJsonUtil.addKey(data,"headImg",headimgurl);
					newData=TalsaRenJsonUtil.addKey(newData,"nickname",nick);
					newData=TalsaRenJsonUtil.addKey(newData,"sex",gender);
					TalsaRen.LOGIN_AUTH_DATA=newData;
					
					// The promotion screen gets the raw data string, not the enriched one. It is
					// posted to the UI thread and does not stop the branches below, so it can run
					// alongside any of them.
					if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION!=null&&TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")){
						DLog.i(TAG, "弹出推广员界面.....");
						((Activity) context).runOnUiThread(new Runnable() {
						    public void run(){
						    	TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"qq",code,msg,data,lemon_loginlistener);		
							    DLog.i(TAG, "【手机账号注册】- 推广员return");
						    }
						 });
					}

					// With twoConfirm 1 and no mobile, no dialog is dismissed and the listener
					// hears -1.
					if(twoConfirm==1){
						// With a mobile number on file, the login check takes over on the UI
						// thread and gets the openid and the original response.
						if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
							((Activity) context).runOnUiThread(new Runnable() {
							public void run() {
							  /* 登陆验证  */
							   TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,TalsaRen.LOGIN_AUTH_MOBILE,"qq",openid,code,msg,data,lemon_loginlistener);	
							 }
							});
						}else{
							lemon_loginlistener.onComplete("qq", -1, msg, newData);
						}
				     }else if((TalsaRen.LOGIN_AUTH_REALNAME!=1)&&QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN ){
						 DLog.i("ElteLioQQHttpObject","TalsaRenLemonrealname");
						 Message msg_fastlonin = new Message();
						 msg_fastlonin.what = TalsaRenHandlerMessageNum.RealName;
						 msg_fastlonin.obj="qq@"+openid;
						 TalsaRen.TalsaRenHandler.sendMessage(msg_fastlonin);	
					 }else{		
						 // Full completion: tracking first, then dialog dismissals, the notice,
						 // the database writes and finally the listener.
						 TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _LOGIN");
						 if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
							ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
						 } 
						 // Registration tracking runs only when the server marked this login as a
						 // new registration ("1").
						 if(TalsaRen.LOGIN_AUTH_ISREGISTER!=null&&TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
							 if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
								 ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
							}
  							TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _REGIST");
						 }
						
							// The saved-account count picks which login-center dialog to close: 0
							// closes dialogLoginCenter, any other count closes the
							// TalsaRenLemonLoginCenterTwice dialog.
							int lemonCount = TalsaRen.db.count_lemonaccount();
							if(lemonCount==0){
								Message msgdismiss=new Message();
								msgdismiss.what=TalsaRenHandlerMessageNum.dialogDismiss;
				    			msgdismiss.obj=TalsaRenLemonLoginCenter.dialogLoginCenter;
				    			TalsaRen.TalsaRenHandler.sendMessage(msgdismiss);
						    }else if(lemonCount!=0){
						    	Message msgdismiss=new Message();
								msgdismiss.what=TalsaRenHandlerMessageNum.dialogDismiss;
				    			msgdismiss.obj=TalsaRenLemonLoginCenterTwice.dialog;
				    			TalsaRen.TalsaRenHandler.sendMessage(msgdismiss);	
						    }
				    		
				    		// The registration, bind-account and login dialogs are dismissed only
				    		// if they currently exist.
				    		if(TalsaRenLemonRegist.dialogRegist!=null){
				    			Message msgdismiss=new Message();
								msgdismiss.what=TalsaRenHandlerMessageNum.dialogDismiss;
				    			msgdismiss.obj=TalsaRenLemonRegist.dialogRegist;
				    			TalsaRen.TalsaRenHandler.sendMessage(msgdismiss);
				    		}
				    		
				    		if(TalsaRenLemonBindAccount.dialogBindAccount!=null){
				    			Message msgdismiss=new Message();
								msgdismiss.what=TalsaRenHandlerMessageNum.dialogDismiss;
				    			msgdismiss.obj=TalsaRenLemonBindAccount.dialogBindAccount;
				    			TalsaRen.TalsaRenHandler.sendMessage(msgdismiss);
				    		}
				    		
				    		if(TalsaRenLemonLogin.dialogLogin!=null){
				    			Message msgdismiss=new Message();
								msgdismiss.what=TalsaRenHandlerMessageNum.dialogDismiss;
				    			msgdismiss.obj=TalsaRenLemonLogin.dialogLogin;
				    			TalsaRen.TalsaRenHandler.sendMessage(msgdismiss);
				    		}
				    		
							// The notice request carries the context so the handler can show it
							// against this activity.
							Message msggongao=new Message();
							msggongao.what=TalsaRenHandlerMessageNum.NoticeShow;
							msggongao.obj=context;
							TalsaRen.TalsaRenHandler.sendMessage(msggongao);
				    				
							/*注册列名，插入到数据库*/
							if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
					    		//插入用户信息到本地数据库
					    			TalsaRen.db.insert_lemonaccount_pwd("qq",nick,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
					    		}else{
					    			TalsaRen.db.updateLemonData("qq",nick,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
					    		}
							
							// The second account table gets an insert only while it is empty and
							// an update otherwise.
							int twiceCount = TalsaRen.db.count_lemonaccountTwice();
							if(twiceCount==0){
								TalsaRen.db.insert_lemonaccount_pwdTwice("qq",nick,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
				    		}else{
				    			TalsaRen.db.updateLemonDataTwice("qq",nick,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
				    		}
    					// The listener gets the server code (0 here) and the enriched JSON, not
    					// the raw response.
    					lemon_loginlistener.onComplete("qq", code, msg, newData);
					  }
					
				}else{	
					// On a server error only the message is shown; lemon_loginlistener gets no
					// callback on this path.
					TalsaRenMyToast.showMessage(context, msg);
				}
			}

			@Override
			public void onIOException(IOException ex) {
							    // Transport failures map to fixed codes: -2 for I/O, -3 for file
							    // not found, -4 for a malformed URL, each with the exception
							    // message and empty data.
							    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							    lemon_loginlistener.onComplete("qq", -2, ex.getMessage(), "");
							}
			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
							    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							    lemon_loginlistener.onComplete("qq", -3, ex.getMessage(), "");
							}
			@Override
			public void onMalformedURLException(MalformedURLException ex) {
							    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							    lemon_loginlistener.onComplete("qq", -4, ex.getMessage(), "");
							}
		});
    }


    /**
     * A single listener handles results from login and from onActivityResult, and mtype decides
     * what happens with them.
     */
    private IUiListener mListener = new IUiListener()
	{

		@Override
		public void onCancel() {
			Log.e(TAG, "授权取消");
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			// Cancelling always closes the dialog, but only login mode reports -1. In bind mode
			// the cancellation is silent.
			dismiss();
			if(mtype!=null){
				if(mtype.equals("login")){	
					lemonLoginCenterListener.onComplete("qq",-1, "Authorization cancel.", "");
					}
			}
		}

		@Override
		public void onComplete(Object arg0) {
			// A null result is ignored: nothing is stopped, dismissed or reported.
			if(arg0!= null)
			{
				// The SDK result is treated as a JSONObject holding access_token and openid.
				JSONObject jsonObject = (JSONObject) arg0;
				Log.e(TAG, "授权成功：" + jsonObject.optString("openid"));
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				
                // The dialog closes before the server request starts, so the request runs with no
                // dialog on screen.
                dismiss();
				try {
					// If access_token or openid is missing, the JSONException is handled here and
					// no listener is called.
					String access_token = jsonObject.getString("access_token");
					String openid = jsonObject.getString("openid");
					if(mtype!=null){
						if(mtype.equals("login")){
							 TalsaRenLemonQQHttpAuthorizationObject.this.QQ_autoRegist(payContent,openid,access_token,lemonLoginCenterListener);
						}else if(mtype.equals("bind")){
							QQ_autoBind(payContent,openid,access_token);
						}
				}
				} catch (JSONException e1) {
					TalsaRenExceptionUtil.handle(e1);
				}
			}
		}

		@Override
		public void onError(UiError arg0) {
			Log.e(TAG, "授权失败errorCode：" + arg0.errorCode + "  errorMessage:"
					+ arg0.errorMessage + "   errorDetail:" + arg0.errorDetail
					+ " \r\nstr:" + arg0.toString());
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			// Like cancel, an error closes the dialog and reports -1 only in login mode.
			dismiss();
			if(mtype!=null){
				if(mtype.equals("login")){	
					lemonLoginCenterListener.onComplete("qq",-1, "Authorization error.", "");
					}
			}
		}

	};

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host activity has to route its onActivityResult here so the Tencent SDK can hand the
		// authorization result to mListener.
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
	}
	

    /*授权绑定*/
    public static void QQ_autoBind(final Context context,final String openid,final String access_token){
    	// Binding reuses the signed-in account: LOGIN_AUTH_USERID, LOGIN_AUTH_MOBID and
    	// LOGIN_AUTH_TOKEN must already be set by an earlier login, because they identify which
    	// account the QQ identity is attached to.
    	TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		Bundle parameters = new Bundle();
		parameters.putString("username", openid);
		// The QQ account has no password of its own, so an empty string is sent.
		parameters.putString("password", "");
		parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("expand_mark", "longtu");
		parameters.putString("yk_expand_mark", "qq");
		parameters.putString("access_token",access_token);
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.qq_key);
		parameters.putString("openid",openid);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sign",TalsaRen.LOGIN_AUTH_TOKEN);
		// Unlike registration, this hash covers user ID, GAME_ID and KEY in that order, while the
		// stored login token goes in sign.
		parameters.putString("signature",TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID+TalsaRen.GAME_ID+TalsaRen.KEY));
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		if(TalsaRenUtil.getLocalDeviceId(context)!=null){
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
			}else{
				parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
			}
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("sdk_version", "3.17.26");
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
		TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, parameters, "POST",0, new TalsaRen.IRequestListener() {
		    
			@Override
			public void onComplete(int code, String message, String data) {
				DLog.i("ElteLioQQHttpObject","code : "+code+" message : "+message+" data : "+data);
				if (code != 0) {
					// Code and message are shown on two lines, for example "5" above the server's
					// message.
					TalsaRenMyToast.showMessage(context, code + "\n" + message);
				}
				
				if (code == 0) {
					Runnable runnable =new Runnable(){
	    			@Override
	    			public void run(){
	    			 // The bind success dialog is shown only if it exists and its activity is not
	    			 // finishing.
	    			 if(TalsaRenWebviewBindAccount.bindSuccessDialog!=null&&!((Activity) TalsaRenWebviewBindAccount.bindCtx).isFinishing()){
	    				 TalsaRenWebviewBindAccount.bindSuccessDialog.show();
	    			    }
	    			}
	    		   };
                     ((Activity) context).runOnUiThread(runnable);
                     
                     // The raw bind response replaces LOGIN_AUTH_DATA without the profile fields
                     // that the login flow adds.
                     TalsaRen.LOGIN_AUTH_DATA=data;
                     Map<String, String> userInfoMap=TalsaRenLemonGetUserInfoFromQQ.talsarenGetUserFromQQ(openid,access_token);
                     String nick=userInfoMap.get("nick");
                     String gender=userInfoMap.get("gender");
                     String headimgurl=userInfoMap.get("headimgurl");
                     // show_name holds the nickname, and the database writes below read it from
                     // there.
                     TalsaRenAdstrack.show_name = nick;
 					 Log.e(TAG, "nick:" + nick);
 					 Log.e(TAG, "gender:" + gender);
 					 Log.e(TAG, "headimgurl:" + headimgurl);
                     /*登陆插入统计数据*/
                     TalsaRen.LOGIN_AUTH_PERSONTYPE="qq";
					 TalsaRenBreakPoint.getInstance(payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
					 if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
						 ITrackingIO.getInstance(payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
					 }
					 // The registration flag comes from the earlier login response, not from this
					 // bind response.
					 if(TalsaRen.LOGIN_AUTH_ISREGISTER!=null&&TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
						 if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
							 ITrackingIO.getInstance(payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
						 }
					}
					
					/*注册列名，插入到数据库*/
					if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
			    		//插入用户信息到本地数据库
			    			TalsaRen.db.insert_lemonaccount_pwd("qq",TalsaRenAdstrack.show_name,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
			    	}else{
			    			TalsaRen.db.updateLemonData("qq",TalsaRenAdstrack.show_name,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
			    	}
										
					int twiceCount = TalsaRen.db.count_lemonaccountTwice();
					if(twiceCount==0){
						TalsaRen.db.insert_lemonaccount_pwdTwice("qq",TalsaRenAdstrack.show_name,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
			    	}else{
			    			TalsaRen.db.updateLemonDataTwice("qq",TalsaRenAdstrack.show_name,openid,access_token,TalsaRen.LOGIN_AUTH_USERID);
					}
				}
			}
			@Override
			public void onIOException(IOException ex) {
				// Bind failures only close the progress dialog, with no toast or callback.
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			}
			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			}
		    @Override
		    public void onMalformedURLException(MalformedURLException ex) {
			    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			}
		});
    }

}
