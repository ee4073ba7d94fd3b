/*
 * Runs a WeChat OAuth sign-in or account-binding flow for an Android activity. The constructor
 * stores the activity, mode and listener in static fields and immediately sends a SendAuth request
 * through a lazily created IWXAPI. getCode takes the returned authorization code, exchanges it on
 * a background thread for an access token and unionid, stores both statically, and calls iLogin.
 * iLogin picks Weixin_autoRegist for "login" or Weixin_autoBind for "bind". Each posts the unionid
 * and token to a server, adds WeChat profile fields to the response JSON, publishes results into
 * TalsaRen's static login fields and saves account rows. Because all state is static, a newer
 * instance overwrites an earlier one's activity, mode and listener.
 */
package com.quavoto.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.resource.constant.TalsaRenHttpConstant;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromWechat;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonWechatHttpAuthorizationObject {

	//微信
	private static final String TAG = "ElteLioWechatHttpObject";
	/**
	 * Activity from the most recent constructor call; createWxapi prefers it over its own
	 * argument, and the bind path uses it for breakpoints and tracking.
	 */
	static Activity payContent;
	/**
	 * Receives onComplete results in login mode only; the bind path reports through toasts
	 * instead.
	 */
	private static TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;
	/**
	 * Created at most once by createWxapi and then reused by every later flow.
	 */
	public static IWXAPI api;
			/**
			 * Both values are copied from TalsaRenAdstrack when this class is initialized, so
			 * later changes to those source fields are not seen here.
			 */
			public static final String APP_SECRET = TalsaRenAdstrack.wechat_secret;
			public static final String APP_ID = TalsaRenAdstrack.wechat_key;

	/**
	 * Only "login" or "bind" make iLogin send a request; null or any other value makes iLogin do
	 * nothing.
	 */
	private static String mtype = null;
	/**
	 * Enriched login JSON built by Weixin_autoRegist and handed to the listener; Weixin_autoBind
	 * declares a local variable of the same name that shadows this field.
	 */
	static String newData = "";
	private static Boolean isAndroid = false;
	
	/**
	 * The static fields must be assigned before WechatLogin, because createWxapi and WechatLogin
	 * read payContent rather than the argument.
	 */
	public TalsaRenLemonWechatHttpAuthorizationObject(Activity payContent,String mtype,TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
		this.payContent = payContent;
		this.lemonLoginCenterListener = lemon_loginListener;
		this.mtype = mtype;
		WechatLogin();
	}
	
	
			/**
			 * Written by the token-exchange thread and read by iLogin; values from an earlier flow
			 * stay in place until a new exchange overwrites them.
			 */
			public static String ACCESS_TOKEN = null,UNIONID = null;
	
//	获取code 之后发送网络请求 获取_accecc_token 和 openid
	public static void getCode(String code){
        Log.e(TAG, "code:" + code);
		getAccess_token(code);

	}

	/**
	 * Runs on the token-exchange worker thread. It needs a non-empty unionid, a non-empty token
	 * and a non-null mode; for example, mode "bind" with both values set calls Weixin_autoBind
	 * with the stored activity.
	 */
	public static void iLogin(){
		DLog.i(TAG, "unionid:"+UNIONID);

		//登录
		if(!TextUtils.isEmpty(UNIONID)&&!TextUtils.isEmpty(ACCESS_TOKEN)&&TalsaRenLemonWechatHttpAuthorizationObject.mtype!=null){
			if(mtype.equals("login")){
			Weixin_autoRegist(payContent,UNIONID, ACCESS_TOKEN,lemonLoginCenterListener);
			}
			else if(mtype.equals("bind")){
				Weixin_autoBind(payContent,UNIONID, ACCESS_TOKEN);
			}
		}
		
	}
	/**
	 * 创建IWX 对象
	 */
	public static void createWxapi(Activity context){
		DLog.i(TAG,"WechatID:"+TalsaRenLemonWechatHttpAuthorizationObject.APP_ID);
		if (payContent != null) {
			if (TalsaRenLemonWechatHttpAuthorizationObject.APP_ID != null) {
				if (api == null) {
					api = WXAPIFactory.createWXAPI(payContent, TalsaRenLemonWechatHttpAuthorizationObject.APP_ID, true);
					api.registerApp(TalsaRenLemonWechatHttpAuthorizationObject.APP_ID);
				}
			}
		} else {
			if (TalsaRenLemonWechatHttpAuthorizationObject.APP_ID != null) {
				if (api == null) {
					api = WXAPIFactory.createWXAPI(context,TalsaRenLemonWechatHttpAuthorizationObject.APP_ID, true);
					api.registerApp(TalsaRenLemonWechatHttpAuthorizationObject.APP_ID);
				}
			}
		}
	}
	
	
	//判断是否安装微信
		private void WechatLogin(){
			createWxapi(payContent);
			TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);
			if (api != null && api.isWXAppInstalled()) {
				SendAuth.Req req = new SendAuth.Req();
				// snsapi_userinfo asks for profile access, which the later lookup of nick, gender
				// and headimgurl depends on.
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo";
				api.sendReq(req);
				DLog.i(TAG, "api: "+api.toString());
			} else {
				TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
				Toast.makeText(payContent, "请先安装微信客户端再尝试登录", Toast.LENGTH_SHORT).show();
			}
		}
		
		/**
		 * 获取access_token & openid
		 * @param code
		 */
		public static void getAccess_token(final String code) {
			new Thread(new Runnable() {
			@Override
			public void run() {
//				通过code获取access_token
//				首先请求微信提供的接口，其中包括appid、secret、code，以及grant_type。 
//				grant_type为authorization_code，其它参数用上一步返回的内容填写
				String getCodeUrl = TalsaRenHttpConstant.WECHAT_ACCESS_TOKEN
						+ "appid=" + APP_ID
						+ "&secret=" + APP_SECRET
						+ "&code=" + code
						+ "&grant_type=authorization_code";
				try {
					String res = TalsaRenHttpsUtil.HttpsGet(getCodeUrl, "");
					DLog.i(TAG,"res received");
					JSONObject jsonObject = new JSONObject(res);
					
					if(jsonObject != null){
						// getString throws JSONException when a key is absent, for example on an
						// error reply without "unionid", so such replies go to the catch block.
						String openid = jsonObject.getString("openid").toString().trim();
						String unionid = jsonObject.getString("unionid").toString().trim();
						String access_token = jsonObject.getString("access_token").toString().trim();
						DLog.i(TAG,"openid :"+openid+"unionid:"+unionid);
						
						ACCESS_TOKEN = access_token;
						UNIONID = unionid;
						// Only reached when all three fields were present; the register or bind
						// request then starts from this worker thread.
						iLogin();
					}
				} catch (Exception e) {
					e.printStackTrace();
					TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					// The -1 result goes to the listener only in login mode; in bind mode the
					// failure is just printed and the dialog closed.
					if ("login".equals(mtype)) {
						lemonLoginCenterListener.onComplete("wechat", -1, e.getMessage(), "");
					}
				}
			}
		}).start();
	}
	
	
//微信
	public static void Weixin_autoRegist(final Context context, final String unionid, final String access_token,final TalsaRen.ILemonLoginCenterListener lemon_loginlistener) {
		Bundle parameters = new Bundle();
		parameters.putString("mob_id", unionid);//使用微信unionid的关键
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("access_token", access_token);
		parameters.putString("openid", unionid);//使用微信unionid的关键
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		parameters.putString("expand_mark", "wechat");//wechat
		// Falls back to the MAC address as udid when getLocalDeviceId returns null.
		if( TalsaRenUtil.getLocalDeviceId(context)!=null){
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		}else{
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2",  TalsaRen.LMGooggleID);
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
	    parameters.putString("sdk_version","3.17.26");
		parameters.putString("sign", TalsaRenUtil.md5(unionid+
				TalsaRen.GAMECODE+TalsaRen.KEY));
		parameters.putString("device_model",System.getProperties().getProperty("http.agent"));//获取设备model
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST",
				1, new TalsaRen.IRequestListener() {

					@Override
					public void onComplete(int code, String msg, String data) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						DLog.i(TAG, "code: "+code+"  msg: "+msg);
						int twoConfirm = -1;
						if (code == 0) {
							try {
								Message msgNoTice=new Message();
								msgNoTice.what=TalsaRenHandlerMessageNum.purchaseTimer;
								// Queued 18000 ms ahead, before parsing, so the purchaseTimer
								// message is sent even if parsing below fails.
								TalsaRen.TalsaRenHandler.sendMessageDelayed(msgNoTice, 18000L);
								DLog.i(TAG, "开始发送18秒延迟消息。。。");
								JSONObject json_data = new JSONObject(data);
								// user_id, sign and real_name are required, because getString and
								// getInt throw when they are missing. The opt* fields fall back to
								// "" or 0, and any exception ends in the -1 result and return.
								String userid = json_data.getString("user_id");
								String token = json_data.getString("sign");
								TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
								String isregster = json_data.optString("is_regster");
								int realname = json_data.getInt("real_name");//是否实名认证过,0为否，1已经认证过
								DLog.i(TAG, "real_name="+realname);
								TalsaRen.LOGIN_AUTH_USERID = userid;
								TalsaRen.LOGIN_AUTH_TOKEN = token;
								TalsaRen.LOGIN_AUTH_DATA = data;
								TalsaRen.LOGIN_AUTH_REALNAME = realname;
								TalsaRen.LOGIN_AUTH_ISREGISTER=isregster;
								TalsaRen.LOGIN_AUTH_PERSONTYPE = "wechat";
								
									//微信数据
									Map<String,String> userinfoMap = TalsaRenLemonGetUserInfoFromWechat.talsarenGetUserFromWechat(unionid, access_token);
									DLog.i(TAG, "用户信息："+userinfoMap.size()+"  "+userinfoMap.toString());
									
									
									String nick = userinfoMap.get("nick");
									String gender =userinfoMap.get("gender");
									String headimgurl =userinfoMap.get("headimgurl");
									
									TalsaRenAdstrack.show_name=nick;
									
									Log.e(TAG,"nick:"+nick);
									Log.e(TAG,"gender:"+gender);
									Log.e(TAG,"headimgurl:"+headimgurl);
									
									// Three chained additions, for example {"user_id":"42"}
									// becomes one object that also holds headImg, nickname and
									// sex. The result replaces LOGIN_AUTH_DATA.
									String data1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
									String data2 = TalsaRenJsonUtil.addKey(data1, "nickname", nick);
									newData = TalsaRenJsonUtil.addKey(data2, "sex", gender);
									TalsaRen.LOGIN_AUTH_DATA = newData;
								
								
									// Parsed after the profile lookup, so a failure there leaves
									// twoConfirm at -1. A missing key gives 0, and both values
									// lead to the non-two-step branch.
									twoConfirm = json_data.optInt("twoConfirm");
									TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
									DLog.i(TAG, "twoConfirm: "+twoConfirm+" mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
							} catch (Exception e) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								DLog.i(TAG, ":Parse Json error:" + e.getMessage());
								TalsaRenExceptionUtil.handle(e);
								lemon_loginlistener.onComplete("wechat", -1, e.getMessage(), "");
								return;
							}
							
							/**
							 * 判断ISCANPROMOTION是否等于1，如果是等于1的话，就弹出推广员的界面
							 */
							if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null
									&& TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
								DLog.i(TAG, "弹出推广员界面.....");
								((Activity) context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"wechat", code,msg, data, lemon_loginlistener);
										DLog.i(TAG, "【手机账号注册】- 推广员return");
									}
								});
							}
							// The login check gets the raw server data, not newData. Without a
							// mobile number, the listener gets -1 together with newData.
							if (twoConfirm == 1) { // 2次验证
								if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
									((Activity) context).runOnUiThread(new Runnable() {
										@Override
										public void run() {
											TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context,TalsaRen.LOGIN_AUTH_MOBILE, "wechat",unionid,code,msg,data, lemon_loginlistener);
										}
									});
								} else {
									lemon_loginlistener.onComplete("wechat", -1, msg, newData);
								}
							} else {// 非2次验证     
								// Finishes the login when real_name is 1 or the fast-login
								// real-name mode is off; otherwise control passes to the real-name
								// screen.
								if (TalsaRen.LOGIN_AUTH_REALNAME ==1 || !QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
									TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_LOGIN");
									if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										// tracking
										ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
									}
									// 判断生成的账号是否注册过
									if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
											&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
										if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											// tracking
											ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
										}
										TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_REGIST");
									}

									// A zero count picks the first login-center dialog for
									// dismissal, and any other count picks the second one; the
									// else-if test is always true once the first fails.
									int accountCount = TalsaRen.db.count_lemonaccount();
									if (accountCount==0) {
										Message msg1=new Message();
										msg1.what=TalsaRenHandlerMessageNum.dialogDismiss;
										msg1.obj=TalsaRenLemonLoginCenter.dialogLoginCenter;
										TalsaRen.TalsaRenHandler.sendMessage(msg1);
									}else if(accountCount!=0){
										Message msg2=new Message();
										msg2.what=TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj=TalsaRenLemonLoginCenterTwice.dialog;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
									}
									// Each remaining dialog is dismissed only when it exists,
									// because a dismiss message with a null obj would carry no
									// target.
									if(TalsaRenLemonRegist.dialogRegist!=null){
										Message msg3=new Message();
										msg3.what=TalsaRenHandlerMessageNum.dialogDismiss;
										msg3.obj=TalsaRenLemonRegist.dialogRegist;
										TalsaRen.TalsaRenHandler.sendMessage(msg3);
									}
									if(TalsaRenLemonBindAccount.dialogBindAccount!=null){
										Message msg4=new Message();
										msg4.what=TalsaRenHandlerMessageNum.dialogDismiss;
										msg4.obj=TalsaRenLemonBindAccount.dialogBindAccount;
										TalsaRen.TalsaRenHandler.sendMessage(msg4);
									}
									if(TalsaRenLemonLogin.dialogLogin!=null){
										Message msg5=new Message();
										msg5.what=TalsaRenHandlerMessageNum.dialogDismiss;
										msg5.obj=TalsaRenLemonLogin.dialogLogin;
										TalsaRen.TalsaRenHandler.sendMessage(msg5);
									}
									Message noticemassage=new Message();
									noticemassage.what=TalsaRenHandlerMessageNum.NoticeShow;
									noticemassage.obj=context;
									TalsaRen.TalsaRenHandler.sendMessage(noticemassage);
									// Keyed by server user id: an existing id has its row updated
									// rather than duplicated, and show_name holds the WeChat nick
									// set above.
									if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)==true){
									TalsaRen.db.insert_lemonaccount_pwd("wechat",TalsaRenAdstrack.show_name,unionid,access_token,TalsaRen.LOGIN_AUTH_USERID);
									}else{
										TalsaRen.db.updateLemonData("wechat",TalsaRenAdstrack.show_name, unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
									}
									
									
									// The second table gets an insert only when it is empty and an
									// update otherwise.
									int twiceCount = TalsaRen.db.count_lemonaccountTwice();
									if(twiceCount==0){
										TalsaRen.db.insert_lemonaccount_pwdTwice("wechat",TalsaRenAdstrack.show_name,unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
									}else{
										TalsaRen.db.updateLemonDataTwice("wechat",TalsaRenAdstrack.show_name, unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
									}

									// code is 0 here, and the listener receives the
									// profile-enriched JSON.
									lemon_loginlistener.onComplete("wechat", code, msg, newData);
								} else {
									// 弹出实名认证的界面
									DLog.i(TAG, "TalsaRenLemonrealname");
									Message msgRealName = new Message();
									msgRealName.what = TalsaRenHandlerMessageNum.RealName;
									// The message obj has the form "wechat@" plus the unionid, for
									// example "wechat@abc123".
									msgRealName.obj = "wechat@" + unionid;
									TalsaRen.TalsaRenHandler.sendMessage(msgRealName);

								}
							}
						} else {//失败，响应错误信息
							//用户登录失败提示
							TalsaRenMyToast.showMessage(context, msg);
						}
					}

					@Override
					public void onIOException(IOException ex) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						lemon_loginlistener.onComplete("wechat", -2, ex.getMessage(),"");
						
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException ex) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						lemon_loginlistener.onComplete("wechat", -4, ex.getMessage(),"");
						
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException ex) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						lemon_loginlistener.onComplete("wechat", -3, ex.getMessage(),"");
						
					}
				});
	
}
	

	//bind
	public static void Weixin_autoBind(final Context context, final String unionid, final String access_token) {
		Bundle parameters = new Bundle();
		parameters.putString("username", unionid);
		parameters.putString("password", "");
		parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("expand_mark", "longtu");//longtu
		parameters.putString("yk_expand_mark", "wechat");
		parameters.putString("access_token", access_token);
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.wechat_key);
		parameters.putString("openid", unionid);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);//使用登录签名
		parameters.putString("signature", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID + TalsaRen.GAME_ID + TalsaRen.KEY));
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
		if( TalsaRenUtil.getLocalDeviceId(context)!=null){
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		}else{
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2", TalsaRen.LMGooggleID);
		parameters.putString("mac", TalsaRen.MAC);
	    parameters.putString("sdk_version", "3.17.26");
	    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));//获取设备model
		TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, parameters, "POST", 0, new TalsaRen.IRequestListener() {
							@Override
							public void onComplete(int code, String msg, String data) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								DLog.i(TAG, "code : " + code + " message : " + msg + " data : " + data);
								// The toast puts the code and message on two lines, for example
								// code 5 with "busy" shows "5", then "busy".
								if(code != 0){
									TalsaRenMyToast.showMessage(context, code + "\n" + msg);
								}
								if (code==0) {
									// The success dialog is shown on the UI thread only if it
									// exists and its bind activity is not finishing; bindCtx must
									// be an Activity, or the cast fails.
									Runnable r = new Runnable() {
										@Override
										public void run() {
											if (TalsaRenWebviewBindAccount.bindSuccessDialog != null
													&& !((Activity) TalsaRenWebviewBindAccount.bindCtx)
															.isFinishing()) {
												TalsaRenWebviewBindAccount.bindSuccessDialog.show();
											}
										}
									};
									((Activity) context).runOnUiThread(r);
									
									TalsaRen.LOGIN_AUTH_DATA = data;
									Map<String,String> userinfoMap = TalsaRenLemonGetUserInfoFromWechat.talsarenGetUserFromWechat(unionid, access_token);
									DLog.i(TAG, "用户信息："+userinfoMap.size()+"  "+userinfoMap.toString());
									
									
									String nick = userinfoMap.get("nick");
									String gender =userinfoMap.get("gender");
									String headimgurl =userinfoMap.get("headimgurl");
									
									TalsaRenAdstrack.show_name=nick;
									
									Log.e(TAG,"nick:"+nick);
									Log.e(TAG,"gender:"+gender);
									Log.e(TAG,"headimgurl:"+headimgurl);
									
									String data1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
									String data2 = TalsaRenJsonUtil.addKey(data1, "nickname", nick);
									// Local variable: the static newData keeps its last login
									// value, while LOGIN_AUTH_DATA still gets the enriched bind
									// data.
									String newData = TalsaRenJsonUtil.addKey(data2, "sex", gender);
									TalsaRen.LOGIN_AUTH_DATA = newData;
									
									TalsaRen.LOGIN_AUTH_PERSONTYPE = "wechat";

									// Uses the stored activity rather than the context argument
									// for the breakpoint and tracking.
									TalsaRenBreakPoint.getInstance(payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
									if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										// tracking
										ITrackingIO.getInstance(payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
									}
									// 判断生成的账号是否注册过
									if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
											&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
										if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											// tracking
											ITrackingIO.getInstance(payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
										}
									}
									// Saves rows the same way as the login path: update if the
									// user id is known, otherwise insert, then the same rule for
									// the second table.
									if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)==true){
										TalsaRen.db.insert_lemonaccount_pwd("wechat",TalsaRenAdstrack.show_name,unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
										}else{
											TalsaRen.db.updateLemonData("wechat",TalsaRenAdstrack.show_name, unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
										}
										
										
										int twiceCount = TalsaRen.db.count_lemonaccountTwice();
										if(twiceCount==0){
											TalsaRen.db.insert_lemonaccount_pwdTwice("wechat",TalsaRenAdstrack.show_name,unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
										}else{
											TalsaRen.db.updateLemonDataTwice("wechat",TalsaRenAdstrack.show_name, unionid,access_token, TalsaRen.LOGIN_AUTH_USERID);
										}
									
								}
							}


							@Override
							public void onIOException(IOException ex) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								TalsaRenMyToast.showMessage(context, ex.getMessage());

							}

							@Override
							public void onMalformedURLException(MalformedURLException ex) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								TalsaRenMyToast.showMessage(context, ex.getMessage());
								
							}

							@Override
							public void onFileNotFoundException(FileNotFoundException ex) {
								TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
								TalsaRenMyToast.showMessage(context, ex.getMessage());
								
							}
						});
		}
	}
