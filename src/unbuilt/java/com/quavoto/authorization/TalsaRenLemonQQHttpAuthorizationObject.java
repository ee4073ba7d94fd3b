/*
 * Runs QQ authorization through the Tencent SDK as soon as the dialog is created, then uses the
 * returned openid and access token for either a server login or an account bind, chosen by the
 * type string given to the constructor. Control goes from onCreate to QQLogin, then to the Tencent
 * login screen, then back through mListener, which calls QQ_autoRegist for "login" or QQ_autoBind
 * for "bind". Both send a POST with device and game fields. On code 0 they write results into
 * static fields on TalsaRen, fetch the QQ profile and save an account row in TalsaRen.db. The host
 * activity must pass its activity results to onActivityResult, or the SDK callbacks never reach
 * mListener.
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

/**
 * No content view is set here. The dialog owns the authorization callbacks and is dismissed as
 * soon as a cancel, success or error callback arrives.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonQQHttpAuthorizationObject extends Dialog {
	private static final  String TAG="ElteLioQQHttpObject";
	/**
	 * Null until onCreate runs QQLogin, so onActivityResult depends on the dialog having been
	 * shown first.
	 */
	private Tencent mTencent;
	private TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
	/**
	 * Static and overwritten by every constructor call. The static QQ_autoBind reads it for
	 * tracking, so it always means the activity of the most recently built dialog.
	 */
	static Activity payContent;
	/**
	 * Only "login" and "bind" lead anywhere after a successful authorization. With null or any
	 * other value, success just dismisses the dialog, and cancel or error notify the listener only
	 * for "login".
	 */
	private String mtype = null;

	/**
	 * Only stores its arguments. Authorization starts in onCreate, that is, when the dialog is
	 * first shown.
	 */
	public TalsaRenLemonQQHttpAuthorizationObject(Activity context,String type,
			TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
		super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		payContent = context;
		lemonLoginCenterListener = lemon_loginListener;
		mtype = type;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		QQLogin();
	}

	/**
	 * 调用QQ SDK进行登录
	 */
	private void QQLogin() {
		Log.e("openSDK_LOG", "QQ Autoh start！");
		// The SDK instance is built from the app key in TalsaRenAdstrack.qq_key and the stored
		// activity, and the same key is sent later as oauth_consumer_key.
		mTencent = Tencent.createInstance(TalsaRenAdstrack.qq_key, payContent);
		// A valid session is logged out first, so login always starts and a callback fires.
		if (!mTencent.isSessionValid()) {
			mTencent.login(payContent, "all", mListener);
		} else {
			mTencent.logout(payContent);
			mTencent.login(payContent, "all", mListener);
		}
	}

	/**
	 * Every callback that acts stops the shared progress dialog and dismisses this dialog before
	 * reporting, so no spinner is left running behind the next screen.
	 */
	private  IUiListener mListener = new IUiListener() {
		/**
		 * 取消
		 */
		public void onCancel() {
			Log.e(TAG, "授权取消");
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			dismiss();
			// Cancel is reported as code -1 only in login mode. A bind caller gets no
			// notification.
			if (null != mtype && mtype.equals("login")) {
				lemonLoginCenterListener.onComplete("qq", -1,
						"Authorization cancel.", "");
			}

		}

		/**
		 * 成功
		 */
		@Override
		public void onComplete(Object response) {
			// A null response returns at once. The dialog stays shown, the progress dialog keeps
			// running and no listener is called.
			if (null == response) {
				return;
			}
			// getString throws JSONException if access_token or openid is missing. That is handled
			// below, and in that case neither login nor bind runs and the listener is not called.
			JSONObject jsonObject = (JSONObject) response;
            Log.e(TAG, "授权成功");
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			dismiss();
			try {
				String access_token = jsonObject.getString("access_token");
				String openid = jsonObject.getString("openid");
				 // Dispatches on the type captured at construction. Login also passes the
				 // constructor's listener; bind reports only through toasts.
				 if (null != mtype) {
						if (mtype.equals("login")) {
							QQ_autoRegist(payContent,openid,access_token,lemonLoginCenterListener);
						}else if (mtype.equals("bind")){
							QQ_autoBind(payContent,openid,access_token);
						}
				 }
			} catch (JSONException e) {
				TalsaRenExceptionUtil.handle(e);
			}
		}

		/**
		 * 失败
		 */
		@Override
		public void onError(UiError error) {
			Log.e(TAG,
					"授权失败" + "errorCode：" + error.errorCode + "  errorMessage:"
							+ error.errorMessage + "   errorDetail:"
							+ error.errorDetail + " \r\n"
							+ "str:" + error.toString());
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			dismiss();
			// Uses the same code -1 as cancel, so callers can tell the two apart only by the
			// message text.
			if (null != mtype && mtype.equals("login")) {
				lemonLoginCenterListener.onComplete("qq", -1,
						"Authorization error.", "");
			}
		}
	};
	private static String newData = "";
    private static  Boolean isAndroid = false;
	/**
	 * qq快捷登录的方法
	 * @param context
	 * @param openid
	 * @param access_token
	 */
	private void QQ_autoRegist(final Context context,final String openid,
			final String access_token, final TalsaRen.ILemonLoginCenterListener lemon_loginlistener) {
		// Builds the fast-login request. mob_id and openid both carry the QQ openid.
		Bundle parameters = new Bundle();
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("mob_id", openid);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("access_token", access_token);
		parameters.putString("openid", openid);
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.qq_key);
		parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
		parameters.putString("expand_mark", "qq");
		// When no device id is available, the MAC address is sent as udid instead. The device id
		// lookup runs twice.
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid",
					TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2",TalsaRen.LMGooggleID);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		// The sign field is the md5 of openid, then GAMECODE, then KEY joined in that order. Any
		// change to that order changes the signature the server receives.
		parameters.putString("sign", TalsaRenUtil.md5(openid + TalsaRen.GAMECODE
				+ TalsaRen.KEY));
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));

		// Sends the request asynchronously. Transport failures reach the listener as -2 for IO, -3
		// for file not found and -4 for a malformed URL, each with the exception message.
		TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters,
				"POST", 1, new TalsaRen.IRequestListener() {
					
					@Override
					public void onIOException(IOException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
						lemon_loginlistener.onComplete("qq", -2, ex.getMessage(), "");
					}
					
					@Override
					public void onFileNotFoundException(FileNotFoundException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
						lemon_loginlistener.onComplete("qq", -3, ex.getMessage(), "");
					}
					
					@Override
					public void onMalformedURLException(MalformedURLException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
						lemon_loginlistener.onComplete("qq", -4, ex.getMessage(), "");
						
					}
					
					@Override
					public void onComplete(int code, String msg, String data) {
						TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
						DLog.i(TAG, "code: " + code + "  msg: " + msg);
						int twoConfirm = -1;

						// Only code 0 continues. Any other code shows the server message as a
						// toast, and the listener is not called.
						if (code == 0) {
							try {
								Message dd = new Message();
								dd.what = TalsaRenHandlerMessageNum.purchaseTimer;
								// Queues the purchaseTimer message 18000 ms, or 18 seconds, ahead.
								// It is queued before parsing, so it still fires if the JSON below
								// fails to parse.
								TalsaRen.TalsaRenHandler.sendMessageDelayed(dd, 18000);
								DLog.i(TAG, "开始发送18秒延迟消息。。。");
								// user_id, sign and real_name are required, and a missing one
								// throws. The exception is caught, logged and returns without
								// calling the listener. isCanPromotion, is_regster, twoConfirm and
								// mobile use opt getters, which give "" or 0 when absent.
								JSONObject json_data = new JSONObject(data);
								String userid = json_data.getString("user_id");
								String token = json_data.getString("sign");
								TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
								String is_regster = json_data.optString("is_regster");
								int real_name = json_data.getInt("real_name");
								
								DLog.i(TAG, "real_name="+real_name);
								

								TalsaRen.LOGIN_AUTH_USERID = userid;
								TalsaRen.LOGIN_AUTH_TOKEN = token;
								TalsaRen.LOGIN_AUTH_DATA = data;
								TalsaRen.LOGIN_AUTH_REALNAME = real_name;
								TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
								TalsaRen.LOGIN_AUTH_PERSONTYPE = "qq";
								// optInt returns 0 when twoConfirm is absent, so the -1 set above
								// never survives a successful parse, and only the value 1 takes
								// the second-confirmation branch.
								twoConfirm = json_data.optInt("twoConfirm");
								TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
								DLog.i(TAG, "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
							} catch (Exception e) {
								TalsaRenProgressDialogUtil.getInstance()
								.stopProgressDialog();
								DLog.i(TAG, ":Parse Json error:" + e.getMessage());
								TalsaRenExceptionUtil.handle(e);
								return;
							}
							// 获取QQ用户信息
							Map<String, String> userInfoMap = TalsaRenLemonGetUserInfoFromQQ
									.talsarenGetUserFromQQ(openid, access_token);
							// The profile is fetched inside this callback, before any UI step.
							// Missing keys among nick, gender and headimgurl come back as null and
							// are stored as null.
							DLog.i(TAG, "用户信息：" + userInfoMap.size() + "  "
									+ userInfoMap.toString());
							String nick = userInfoMap.get("nick");
							String gender = userInfoMap.get("gender");
							String headimgurl = userInfoMap.get("headimgurl");

							TalsaRenAdstrack.show_name = nick;
							Log.e(TAG,"nick:"+nick);
							Log.e(TAG,"gender:"+gender);
							Log.e(TAG,"headimgurl:"+headimgurl);

							// The addKey calls are chained so the response gains headImg, nickname
							// and sex. This enriched copy becomes LOGIN_AUTH_DATA and goes to the
							// listener, while the promotion and login-check screens receive the
							// original data.
							String newData1 = TalsaRenJsonUtil.addKey(data, "headImg",
									headimgurl);
							String newData2 = TalsaRenJsonUtil.addKey(newData1, "nickname",
									nick);
							String newData = TalsaRenJsonUtil.addKey(newData2, "sex",
									gender);
							TalsaRen.LOGIN_AUTH_DATA = newData;

							// The promotion screen is only posted to the UI thread. The rest of
							// this method keeps running, so the branches below are still taken.
							if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
							
								DLog.i(TAG, "弹出推广员界面.....");
								((Activity) context).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										TalsaRenLemonPromotion.TalsaRenLemonPromotion(
												context, "qq", code,msg, data,lemon_loginlistener);
										DLog.i(TAG, "【手机账号注册】- 推广员return");		
									}
								});
							}
							
							// 用户点击二次确认时一下逻辑不会执行
							if (twoConfirm == 1) {
								// 有绑定手机号时进入登录校验界面
								if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
									
									((Activity) context).runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// The login check gets the bound mobile, openid,
											// server code, message and raw data together with the
											// caller's listener. When no mobile is bound, nothing
											// further happens here and the listener is not called.
											TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE,
													"qq", openid, code,msg, data,lemon_loginlistener);
										}
									});
									
								}
							} else {
								// If real_name is not 1 and the fast-login real-name mode is on,
								// the handler gets a RealName message instead of completing the
								// login. For openid "A1", obj is "qq@A1". The listener is not
								// called on this path.
								if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN) {
									DLog.i(TAG, "TalsaRenLemonrealname");
									Message dd1 = new Message();
									dd1.what = TalsaRenHandlerMessageNum.RealName;
									dd1.obj = "qq" + "@" + openid;

									TalsaRen.TalsaRenHandler.sendMessage(dd1);
								}else {
									TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _LOGIN");
									if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										ITrackingIO.getInstance(context).setLoginSuccessBusiness(
												TalsaRen.LOGIN_AUTH_USERID);
									}

									// is_regster "1" marks a newly created account, which is also
									// tracked as a registration under the same user id.
									if (TalsaRen.LOGIN_AUTH_ISREGISTER != null
											&& TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
										if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											ITrackingIO.getInstance(context)
													.setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
										}
										TalsaRenBreakPoint.getInstance(context).startBreakPoint(
												"SDK_LOGINVIEW_UNION_QQ _REGIST");
									}
									
									
									// A count of 0 dismisses the first-time login center dialog.
									// Any other count dismisses the repeat login center dialog.
									int lemonCount = TalsaRen.db.count_lemonaccount();
									if(lemonCount == 0){
										Message msg2 = new Message();
										msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
										
									}else if(lemonCount != 0){
										Message msg2 = new Message();
										msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj = TalsaRenLemonLoginCenterTwice.dialog;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
									}
									
									// Each login, register or bind dialog still referenced by its
									// static field is closed by a handler message rather than
									// directly, so the dismissal runs on the handler's thread.
									if (TalsaRenLemonRegist.dialogRegist != null) {
										Message msg2 = new Message();
										msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj = TalsaRenLemonRegist.dialogRegist;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
										
									}

									if (TalsaRenLemonBindAccount.dialogBindAccount != null) {
										Message msg2 = new Message();
										msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj = TalsaRenLemonBindAccount.dialogBindAccount;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
										
									}

									if (TalsaRenLemonLogin.dialogLogin != null) {
										Message msg2 = new Message();
										msg2.what = TalsaRenHandlerMessageNum.dialogDismiss;
										msg2.obj = TalsaRenLemonLogin.dialogLogin;
										TalsaRen.TalsaRenHandler.sendMessage(msg2);
									}

									Message msg3 = new Message();
									msg3.what = TalsaRenHandlerMessageNum.NoticeShow;
									msg3.obj = context;
									TalsaRen.TalsaRenHandler.sendMessage(msg3);
									
									// The saved account row for this user id is inserted or
									// updated depending on lacksLemonUserid, and it stores the
									// openid and token.
									if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
										TalsaRen.db.insert_lemonaccount_pwd("qq", nick, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
									}else{
										
										TalsaRen.db.updateLemonData("qq", nick, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
									}
									
									// The second account table gets an insert when it has no rows;
									// otherwise updateLemonDataTwice is called with the same
									// values.
									int twiceCount = TalsaRen.db.count_lemonaccountTwice();
									if ( twiceCount == 0){
										TalsaRen.db.insert_lemonaccount_pwdTwice("qq", nick, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
										
									}else {
										TalsaRen.db.updateLemonDataTwice("qq", nick, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
									}
									
									
									// Completes the login with the server code, which is 0 here,
									// its message and the profile-enriched data.
									lemon_loginlistener.onComplete("qq", code, msg, newData);
								}

							}

						} else {
							TalsaRenMyToast.showMessage(context, msg);
						}
					}
				});
	}

	
	/**
	 * 此方法必须要添加，返回数据
	 */

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the activity result to the Tencent SDK, which decodes it and calls the matching
		// mListener callback.
		Tencent.onActivityResultData(requestCode, resultCode, data, mListener);
	};
	
	/**
	 * QQ快捷绑定的方法
	 * @param context
	 * @param openid
	 * @param access_token
	 */
	public static void QQ_autoBind(final Context context,final String openid,
								   final String access_token) {
		// Static, so it relies on LOGIN_AUTH_USERID, LOGIN_AUTH_MOBID and LOGIN_AUTH_TOKEN already
		// set by an earlier login. If they are unset, their null values go into the request.
		TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
		Bundle parameters = new Bundle();
		// The openid acts as the username, with an empty password.
		parameters.putString("username", openid);
		parameters.putString("password", "");
		parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
		parameters.putString("safe_code", TalsaRen.SAFE_CODE);
		parameters.putString("expand_mark", "longtu");
		parameters.putString("yk_expand_mark", "qq");
		parameters.putString("access_token", access_token);
		parameters.putString("oauth_consumer_key", TalsaRenAdstrack.qq_key);
		parameters.putString("openid", openid);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		// sign carries the stored login token. signature is the md5 of user id, then GAME_ID, then
		// KEY in that order.
		parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
		parameters.putString("signature", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID + TalsaRen.GAME_ID
				+ TalsaRen.KEY));
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("ip",TalsaRenUtil.getLocalIpAddress(context));
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		parameters.putString("udid2",TalsaRen.LMGooggleID);
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("sdk_version", "3.17.26");
		parameters.putString("device_model", System.getProperties().getProperty("http.agent"));

		// Sent as request type 0. Transport failures only stop the progress dialog, so no toast or
		// callback tells anyone the bind failed.
		TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, parameters, "POST",
				0, new TalsaRen.IRequestListener() {
					
					@Override
					public void onMalformedURLException(MalformedURLException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
					}
					
					@Override
					public void onIOException(IOException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
					}
					
					@Override
					public void onFileNotFoundException(FileNotFoundException ex) {
						TalsaRenProgressDialogUtil.getInstance()
						.stopProgressDialog();
					}
					
					@Override
					public void onComplete(int code, String msg, String data) {
						DLog.i(TAG, "code : " + code + " message : " + msg
								+ " data : " + data);
						if (code != 0) {
							// A failed bind shows the code and message on two lines. For example,
							// code 5 with message "x" shows "5", a newline, then "x".
							TalsaRenMyToast.showMessage(context, code + "\n" + msg);

						}
						if (code == 0) {
							
							// The success toast is posted to the activity's UI thread.
							Runnable runnable = new Runnable(){  
			                    @Override
			                    public void run() {      
			                    	TalsaRenMyToast.showMessage(context, TalsaRen.MsgLanguageUtils.str_bond_success());
			                    }  
			                };
			                ((Activity) context).runOnUiThread(runnable);
			                
			                // LOGIN_AUTH_DATA is replaced by the raw bind response, without the
			                // profile keys that the login path adds.
			                TalsaRen.LOGIN_AUTH_DATA = data;
							
							// 获取QQ用户信息
							Map<String, String> userInfoMap =
									TalsaRenLemonGetUserInfoFromQQ.talsarenGetUserFromQQ(openid, access_token);
							String nick = userInfoMap.get("nick");
							String gender = userInfoMap.get("gender");
							String headimgurl = userInfoMap.get("headimgurl");


							TalsaRenAdstrack.show_name = nick;
							Log.e(TAG,"nick:"+nick);
							Log.e(TAG,"gender:"+gender);
							Log.e(TAG,"headimgurl:"+headimgurl);

							TalsaRen.LOGIN_AUTH_PERSONTYPE = "qq";	
							// Tracking uses the static payContent, not the context passed in.
							// is_regster is not read here; the register check uses the value kept
							// from the earlier login.
							TalsaRenBreakPoint.getInstance(payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
								ITrackingIO.getInstance(payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
							}
							if (TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")) {
								if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
									ITrackingIO.getInstance(payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
								}
							}
							// The account row is upserted as in login, but the display name comes
							// from show_name, which was set to nick just above.
							if(TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)){
								TalsaRen.db.insert_lemonaccount_pwd("qq", TalsaRenAdstrack.show_name, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
							}else{
								TalsaRen.db.updateLemonData("qq", TalsaRenAdstrack.show_name, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
							}
							int twiceCount = TalsaRen.db.count_lemonaccountTwice();
							if ( twiceCount == 0){
								TalsaRen.db.insert_lemonaccount_pwdTwice("qq", TalsaRenAdstrack.show_name, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
								
							}else {
								TalsaRen.db.updateLemonDataTwice("qq", TalsaRenAdstrack.show_name, openid, access_token, TalsaRen.LOGIN_AUTH_USERID);
							}
							
						}
					}
				});
	}
}
