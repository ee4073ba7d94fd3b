/*
 * Builds and shows a registration dialog for the account SDK, then sends the entered username and
 * password with device and channel identifiers to the registration endpoint. If
 * count_lemonaccount() is non-zero, the second login dialog is dismissed first, and the back
 * button reopens whichever login dialog matches that count. A successful response stores user_id
 * and sign in TalsaRen's static login fields and saves the account through TalsaRen.db. It also
 * starts ad and tracking calls and queues a delayed handler message. The outcome then goes either
 * to the promotion screen or through the activation check to the caller's listener under the tag
 * "regist". The dialog and its input fields are static, so every call and every click handler
 * shares them.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckActivated;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenLemonRegist {
	private static final String TAG = "ElteLioLemonLoginCenterRegist";
	/**
	 * Kept across calls and reused only while its owner activity is the context passed in. The
	 * back and submit handlers also pass it to the dismiss message.
	 */
	public static Dialog dialogRegist;// 创建注册界面dialog
	/**
	 * Rebound on every call to the view in the newly set content, and read at click time. A
	 * handler therefore reads whichever dialog's fields were bound most recently.
	 */
	static EditText edtRegistAccount;// 用户名输入框
	static EditText edtRegistPassword;// 密码输入框
	public static EditText edtRegistCodeNum;// 邀请码输入框

	/**
	 * The context must be an Activity: it is cast for setOwnerActivity, isFinishing and
	 * runOnUiThread. The listener gets "regist" with the server code on completion, -1 when the
	 * activation check fails, or -2, -3 or -4 for request exceptions.
	 */
	public static void TalsaRenLemonRegist(final Context context,final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		Log.i("sdk", "into-TalsaRenLemonRegist");
		
		// Closes the second login dialog through TalsaRenHandler instead of calling dismiss
		// directly. The dialogDismiss message carries that dialog as obj.
		if (TalsaRen.db.count_lemonaccount()!=0){
			Message msg = new Message();
			msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
			msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
			DLog.i("Dialog","dismiss:"+TalsaRenLemonLoginCenterTwice.dialog);
			TalsaRen.TalsaRenHandler.sendMessage(msg);
		}
		
		// A new dialog is created on first use, or when a different activity calls. Otherwise the
		// existing instance is reused with a fresh layout.
		if (dialogRegist == null || dialogRegist.getOwnerActivity() != context) {
			dialogRegist = new Dialog(
					context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
			dialogRegist.setOwnerActivity((Activity) context);
		}
		// With cancel disabled, the system back key does not close the dialog. Only the back
		// button handler or a successful registration dismisses it.
		dialogRegist.setCancelable(false);
		// Setting the content view on every call replaces all child views. Each lookup and
		// listener below therefore belongs to this call's layout.
		dialogRegist.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_regist"));
		edtRegistAccount = (EditText) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregistaccount"));
		edtRegistPassword = (EditText) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregistpassword"));
		edtRegistCodeNum = (EditText) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregistrepassword"));
		final Button registsubmit = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregistsubmit"));// 注册按钮
		final ImageButton lemonregistback = (ImageButton) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregistback"));// 返回登录按钮
		final Button btnForgetPwd = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));// 忘记密码
		final Button btnReadcode = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonregist_read_code"));// 扫描二维码按钮
		ImageView logo = (ImageView)dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));// 登录界面logo
		final Button btnsinaweibofacebookLogin,btnqqLogin,btnwechatLogin,btnjdLogin;
		btnsinaweibofacebookLogin = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsinaweibofacebooklogin"));// 新浪微博登录、facebook
		btnqqLogin = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonqqweibogooglelogin"));// qq、微博、google登录
		btnwechatLogin = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));// 微信登录
		btnjdLogin = (Button) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonjdlogin"));// 京东登录
		final LinearLayout btnsinalinearlayout,btnwechatlinearlayout,btnqqlinearlayout,btnjdlinearlayout;
		btnsinalinearlayout = (LinearLayout) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_sina"));// 新浪微博登录、facebook
		btnwechatlinearlayout = (LinearLayout) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_wechat"));// 微信登录
		btnqqlinearlayout = (LinearLayout) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));// qq登录
		btnjdlinearlayout = (LinearLayout) dialogRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));// 京东登录
		//设置标签信息
		registsubmit.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_regist_submit"));
		// Labels and hints come from the string lookup by key, not from Android string resources
		// directly.
		edtRegistAccount.setHint(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_input_name"));
		edtRegistPassword.setHint(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_input_pwd"));
		edtRegistCodeNum.setHint(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_input_invitecode"));
		// Hints use a lighter grey, rgb 143,143,143, than the typed text, which uses rgb 51,51,51
		// below.
		edtRegistAccount.setHintTextColor(Color.rgb(143, 143, 143));
		edtRegistPassword.setHintTextColor(Color.rgb(143, 143, 143));
		edtRegistCodeNum.setHintTextColor(Color.rgb(143, 143, 143));
				
		edtRegistAccount.setTextColor(Color.rgb(51, 51, 51));
		edtRegistPassword.setTextColor(Color.rgb(51, 51, 51));
		edtRegistCodeNum.setTextColor(Color.rgb(51, 51, 51));
		
		// A flag equal to "1" hides the whole container around that login button. Any other value
		// leaves it visible. The flag must be non-null, since equals is called on it.
		if(TalsaRenAdstrack.sina_is_forbidden.equals("1"))// 对应隐藏微博登录
		{
			btnsinalinearlayout.setVisibility(View.GONE);
		}

		if(TalsaRenAdstrack.qq_is_forbidden.equals("1"))// 对应隐藏qq登录
		{
			btnqqlinearlayout.setVisibility(View.GONE);
		}
		
		if(TalsaRenAdstrack.wechat_is_forbidden.equals("1"))// 对应隐藏微信登录
		{
			btnwechatlinearlayout.setVisibility(View.GONE);
		}
		
		if(TalsaRenAdstrack.jd_is_forbidden.equals("1"))// 对应隐藏京东登录
		{
			btnjdlinearlayout.setVisibility(View.GONE);
		}
		
		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);
		btnReadcode.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_skinlayout_readcode"));
		registsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_regist_selector"));
		logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
		btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
		btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
		btnsinaweibofacebookLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
		btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));
		
		// Shows the dialog only while the activity is still alive. The listeners are still
		// attached either way, so a later show finds them in place.
		if (!((Activity) context).isFinishing()) {
			dialogRegist.show();
		}
		
		
		
		btnReadcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The "type" extra tells the scan activity that the scan came from the
				// registration dialog.
				Intent intent = new Intent(context,TalsaRenCodeScanActivity.class);
				intent.putExtra("type", "regist");
				context.startActivity(intent);
			}

		});
		//忘记密码按钮监听
		btnForgetPwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//程序行为断点----点击忘记密码
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_FINDPWD_CLICK");
				// Logs the find-password click point before starting the password recovery
				// activity.
				Intent intent = new Intent(context, TalsaRenLemonMissPasswordObject.class);
				context.startActivity(intent);
			}

		});
		
		//联合登录新浪微博、fackebook
		btnsinaweibofacebookLogin.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//程序行为断点----点击联合登录 新浪微博
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
				// The third-party buttons pass "login" even on this registration screen. The JD
				// handler takes no mode string at all.
				TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context, "login", lemonloginCenterListener);
			}
			
		});
		
		//联合登录qq、微博、google
		btnqqLogin.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//程序行为断点----点击联合登录 qq
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
				TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context, "login", lemonloginCenterListener);
			}
		});
		
		// 联合登录wechat
		btnwechatLogin.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//程序行为断点----点击联合登录 wechat
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
				TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context, "login", lemonloginCenterListener);
			}
		});
		
		// 联合登录京东
		btnjdLogin.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//程序行为断点----点击联合登录 京东
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context, lemonloginCenterListener);
			}
		});
		
		
		//注册界面返回按钮监听
		lemonregistback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses this dialog through the handler. It then shows the first login dialog
				// when count_lemonaccount() is 0, otherwise the second one.
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogRegist;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
				if (TalsaRen.db.count_lemonaccount()==0){
					// Expects the static first login dialog to exist already, because show is
					// called on it directly.
					TalsaRenLemonLoginCenter.dialogLoginCenter.show();
				}
				else if (TalsaRen.db.count_lemonaccount()!=0) {
					TalsaRenLemonLoginCenterTwice.dialog.show();
				}
			}
		});
		

		//注册按钮监听
		registsubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//程序行为断点----点击注册
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST_CLICK");
				// Both values are trimmed. An account of only spaces becomes empty and hits the
				// toast branch at the end.
				final String RegistAccount = edtRegistAccount.getText().toString().trim();
				final String Registpwd = edtRegistPassword.getText().toString().trim();
				// Both fields must be non-empty after trimming. For example, account "abc" with
				// password "  " shows the talsaren_name_is_null toast and sends nothing.
				if (!TextUtils.isEmpty(RegistAccount) && !TextUtils.isEmpty(Registpwd) ){
						
						if(QuavoToMode.SDK_REALNAME_MODE_REGISTER)
						{
							// In real-name mode, the account and password go to the real-name flow
							// with "regist", and no request is made here.
							TalsaRenLemonRealName.TalsaRenLemonrealname("regist", context, RegistAccount, Registpwd, lemonloginCenterListener);
						}
						else
						{
							//向服务器发送注册请求
							TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
							// Request parameters come from the two fields plus static identifiers
							// on TalsaRen. The invitation code field is not read here.
							Bundle parameters = new Bundle();
							parameters.putString("username", RegistAccount);
							parameters.putString("password", Registpwd);
							// UNION_SUB_ID is sent twice, as promotion_id and again as
							// child_union_id below.
							parameters.putString("promotion_id", TalsaRen.UNION_SUB_ID);
							// Uses the local device ID when it is non-null, and falls back to the
							// MAC address from the device utility otherwise. The getter is called
							// once for the check and once for the value.
							if (TalsaRenUtil.getLocalDeviceId(context)!= null) {
								parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
								
							} else {
								parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
							}
							parameters.putString("udid2", TalsaRen.LMGooggleID);
							parameters.putString("mac", TalsaRen.MAC);
							parameters.putString("product_id", TalsaRen.GAME_ID);
							parameters.putString("union_id", TalsaRen.UNION_ID);
							//增加参数 child_union_id－子渠道号  game_code－游戏资源码
							parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
							parameters.putString("game_code", TalsaRen.GAMECODE);
							parameters.putString("sdk_version", "3.17.26"); 
							
							// device_model is filled from the JVM's http.agent system property,
							// not from Build fields.
							parameters.putString("device_model",System.getProperties().getProperty("http.agent"));
							// The listener's onComplete handles every server reply. The three
							// exception callbacks each stop the progress dialog and report a
							// negative code.
							TalsaRen.asyncRequest(TalsaRen.API_REGIST_URL,parameters,"POST", 1,
								new TalsaRen.IRequestListener() {
									@Override
									public void onComplete(int code, String message,String data) {
										// The spinner is stopped before any branching, so it
										// closes whatever the code is.
										TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
										// A non-zero code shows the server message. It still falls
										// through to the activation check further down.
										if (code != 0) {
											TalsaRenMyToast.showMessage(context, message);
										}
										
										
										// 如果注册成功
										if (code == 0) {
											//注册广告跟踪
											TalsaRenAdstrack.initGet_adsTrack(context, TalsaRen.GAME_ID, TalsaRen.UNION_ID,TalsaRen.ActionNameRegist ,new TalsaRen.IInitCallbackListener() {
												@Override
												public void onComplete(int code, String msg) {
													// The ad-tracking result is only logged, and
													// registration continues without waiting for it.
													DLog.i(TAG,"注册unionconfig："+"code="+code+";msg:"+msg);
												}
											});
											//关闭注册弹窗
											Message msg = new Message();
											// Only a successful registration closes the dialog. On
											// failure it stays open so the user can correct the
											// input.
											msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
											msg.obj = dialogRegist;
											TalsaRen.TalsaRenHandler.sendMessage(msg);
											
											//发消息，18秒后进入下一步
											Message msg2 = new Message();
											msg2.what = TalsaRenHandlerMessageNum.purchaseTimer;

											// Queues the purchaseTimer message to run 18000 ms,
											// that is 18 seconds, after this point.
											TalsaRen.TalsaRenHandler.sendMessageDelayed(msg2, 18000L);
											DLog.i(TAG, "开始发送18秒延迟消息。。。");
										  //记录用户信息
											String senendUserid;
											try {
												//解析用户返回数据
												JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
												// getString throws when user_id or sign is missing,
												// which jumps to the catch block below.
												String userid = jsonObject.getString("user_id");
												String token = jsonObject.getString("sign");
												// optString does not throw on a missing
												// isCanPromotion. The promotion check below then
												// compares whatever it returns against "1".
												TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
												
												//记录用户信息
												TalsaRen.LOGIN_AUTH_USERID = userid;
												// The sign value is stored as the login token. Data
												// keeps the whole raw response for later use.
												TalsaRen.LOGIN_AUTH_TOKEN = token;
												TalsaRen.LOGIN_AUTH_DATA = data;
												TalsaRen.LOGIN_AUTH_PERSONTYPE = "lemon";
												//程序行为断点----注册成功
												TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_REGIST");
												
												//设置注册成功自有用户唯一ID
												if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
													// Both tracking calls below run only when the user
													// ID is non-empty. The same value is sent as the
													// business login ID and as the account ID.
													senendUserid = TalsaRen.LOGIN_AUTH_USERID;
													ITrackingIO.getInstance(context).setLoginSuccessBusiness(senendUserid);//lemon设置注册成功自有用户唯一ID---LemontrackingIO
												}
										    	
										    	
										    	//设置注册成功自有用户账号
										    	if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) 
										    	{senendUserid = TalsaRen.LOGIN_AUTH_USERID;
													ITrackingIO.getInstance(context).setRegisterWithAccountID(senendUserid);//lemon设置注册成功自有用户账号---LemontrackingIO
													

												}
												//注册成功之后，将数据存入数据库
												if (TalsaRen.db.lacksLemonUserid(userid)){
													// Inserts when lacksLemonUserid(userid) is true and
													// updates otherwise. The account name is passed in
													// two argument positions, together with the password
													// and user ID.
													TalsaRen.db.insert_lemonaccount_pwd("lemon", RegistAccount, RegistAccount, Registpwd,userid);
												}
												else if (!TalsaRen.db.lacksLemonUserid(userid)){
													TalsaRen.db.updateLemonData("lemon", RegistAccount, RegistAccount, Registpwd,userid);
												}
												// The "Twice" records follow a separate rule: insert
												// only when count_lemonaccountTwice() is 0,
												// otherwise update.
												if (TalsaRen.db.count_lemonaccountTwice()==0){
													TalsaRen.db.insert_lemonaccount_pwdTwice("lemon", RegistAccount, RegistAccount, Registpwd,userid);
												}
												else {
													TalsaRen.db.updateLemonDataTwice("lemon", RegistAccount, RegistAccount, Registpwd,userid);
												}
											} catch (Exception e) {
												// On a parse failure the callback returns here. The
												// listener is not called and show_name stays
												// unchanged.
												TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
												DLog.i(TAG, ":Parse Json error:"+ e.getMessage());
												return;
											}
											// Set only after parsing and saving succeed, so
											// show_name holds the account just registered.
											TalsaRenAdstrack.show_name = RegistAccount;
										}
										
										// The code == 0 check guarantees that
										// LOGIN_AUTH_ISCANPROMOTION was set by this response,
										// because a parse failure returned earlier. For example,
										// code 0 with isCanPromotion "1" opens the promotion
										// screen, and the listener is not called from here.
										if (code == 0 && TalsaRen.LOGIN_AUTH_ISCANPROMOTION!=null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")) {
											DLog.i(TAG, "弹出推广员界面.....");
											((Activity) context).runOnUiThread(new Runnable() {
												
												@Override
												public void run() {
													// runOnUiThread posts the promotion screen to the
													// activity's UI thread, whatever thread delivers
													// onComplete.
													TalsaRenLemonPromotion.TalsaRenLemonPromotion(context,"regist", code, message, data,lemonloginCenterListener);
													
												}
											});
											
										}else {
											// Reached on success without promotion and also on
											// every non-zero server code. For example, code 5 with
											// activation result 0 still reports 5 to the listener.
											TalsaRenCheckActivated.TalsaRenCheckActivated(data, new TalsaRen.ILemonRegCodeListener() {
												@Override
												public void oncomplete(int Acode, String msg) {
													//激活后或者不需要激活，返回account对应的code
													if (Acode == 0) {
														// Reports the server's own code when the activation
														// check returns 0, and -1 otherwise.
														lemonloginCenterListener.onComplete("regist", code, message, data);
													} else {
														lemonloginCenterListener.onComplete("regist", -1, message, data);
													}
												}
											});
										}
									}

									@Override
									public void onIOException(IOException e) {
										TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
										// Exception paths report an empty data string. The code is
										// -2 here, -3 for FileNotFoundException and -4 for
										// MalformedURLException.
										lemonloginCenterListener.onComplete("regist", -2, e.getMessage(),"");
									}

									@Override
									public void onFileNotFoundException(FileNotFoundException e) {
										TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
										lemonloginCenterListener.onComplete("regist", -3,e.getMessage(), "");
									}

									@Override
									public void onMalformedURLException(MalformedURLException e) {
										TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
										lemonloginCenterListener.onComplete("regist", -4,e.getMessage(), "");
									}
							});
						}
				}
				else {
					TalsaRenMyToast.showMessage(context, TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_name_is_null"));
				}
			}

		});

	}
}
