/*
 * Shows a guest fast-login dialog and sends the guest registration request that follows from it.
 * TalsaRenLemonFastlogin builds the dialog, hides third-party buttons that the TalsaRenAdstrack
 * flags switch off, and wires each button to scanning, password recovery, a third-party login, the
 * previous login screen, or fastLogin. fastLogin picks a mob_id from the device id, the MAC
 * address, or a stored or newly generated fast-login id. It then signs and posts the request, and
 * its callback writes the results into TalsaRen's static LOGIN_AUTH_* fields. From there it
 * chooses the next screen (login check, promotion, real-name, login again) or saves the account
 * locally and reports success to the listener. The dialog is kept in a static field, so the submit
 * callback and the back button can dismiss it through TalsaRen.TalsaRenHandler.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnJD;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnQQ;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnSinaWeibo;
import com.quavoto.authorization.TalsaRenLemonBtn.TalsaRenLemonBtnWechat;
import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenSetImageLogo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenLemonFastLogin
{
	/**
	 * Log tag used by every DLog call in this class.
	 */
	private static final String TAG = "ElteLioLemonLoginCenterLogin";
	
	/**
	 * Shared across calls so one dialog is reused for the same activity; the back button and a
	 * successful fastLogin both post it to the handler for dismissal.
	 */
	public static Dialog dialoginvite;
	
	/**
	 * Reassigned on each TalsaRenLemonFastlogin call to the input field of the freshly set layout.
	 */
	public static EditText edtinvitecode;
	public static final int SCANNIN_GREQUEST_CODE = 101011;

	/**
	 * 快速登录输入邀请码页面
	 * @param context
	 * @param lemonloginCenterListener
	 */
	public static void TalsaRenLemonFastlogin(final Context context,final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener)
	{
		// The dialog is rebuilt only when none exists or it belongs to another activity. The casts
		// here and later require the context to be an Activity; any other Context throws
		// ClassCastException.
		if (dialoginvite == null || dialoginvite.getOwnerActivity() != context)
		{
			// The theme is looked up by name at runtime; Resources.getIdentifier returns 0 when no
			// such style exists in the package.
			dialoginvite = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
			dialoginvite.setOwnerActivity((Activity) context);
		}
		dialoginvite.setCancelable(false);
		// The layout is set again even on a reused dialog, so every view below is new and gets its
		// listeners again on each call.
		dialoginvite.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_invite"));
		
		Button read_code = (Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemon_read_code"));
		edtinvitecode = (EditText)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemon_invite_code"));
		final Button loginsubmit = (Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginsubmit"));
		
		ImageButton lemonloginback=(ImageButton)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonloginback"));
		Button btnForgetPwd = (Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonforgetpwd"));
		
		ImageView logo = (ImageView)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "root2_logo"));
		
		
		Button btnsinaweiboLogin=(Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsinaweibofacebooklogin"));
		Button btnqqLogin=(Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonqqweibogooglelogin"));
		Button btnwechatLogin=(Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemontwitterlogin"));
		Button btnjdLogin=(Button)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonjdlogin"));
		
		LinearLayout btnsinalinearlayout=(LinearLayout)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_sina"));
		LinearLayout btnwechatlinearlayout=(LinearLayout)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_wechat"));
		LinearLayout btnqqlinearlayout=(LinearLayout)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_qq"));
		LinearLayout btnjdlinearlayout=(LinearLayout)dialoginvite.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_ll_jd"));

		// Button text and hint come from the SDK string lookup, not from Android string resources.
		loginsubmit.setText(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_login_submit"));
		edtinvitecode.setHint(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_invitecode"));
		edtinvitecode.setHintTextColor(Color.rgb(143, 143, 143));
		edtinvitecode.setTextColor(Color.rgb(51, 51, 51));

		//第三方登录开关：值为1时隐藏对应的登录按钮
		if (TalsaRenAdstrack.sina_is_forbidden.equals("1")) {
			// Only the wrapping layout is hidden; the button inside still gets its background and
			// click listener below.
			btnsinalinearlayout.setVisibility(View.GONE);
		}
		if(TalsaRenAdstrack.qq_is_forbidden.equals("1")){
			btnqqlinearlayout.setVisibility(View.GONE);
		}
		if(TalsaRenAdstrack.wechat_is_forbidden.equals("1")){
			btnwechatlinearlayout.setVisibility(View.GONE);
		}
		if(TalsaRenAdstrack.jd_is_forbidden.equals("1")){
			btnjdlinearlayout.setVisibility(View.GONE);
		}
		
		read_code.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The scanner is started with startActivity and the extra type "fastlogin", so no
				// activity result comes back to this dialog.
				Intent intent = new Intent(context, TalsaRenCodeScanActivity.class);
				intent.putExtra("type", "fastlogin");
				context.startActivity(intent);
			}
		});
		
		btnForgetPwd.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//忘记密码
				Intent intent = new Intent(context, TalsaRenLemonMissPasswordObject.class);
				context.startActivity(intent);
			}
		});
		
		// Sizes the logo view before its drawable is set a few lines below.
		TalsaRenSetImageLogo.setCNViewHeightAndWidth(context, logo);
		
		loginsubmit.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_fastlogin_or_bind_selector"));
		logo.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_eltelio_logo"));
		read_code.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_skinlayout_readcode"));
		
		//微信
		btnwechatLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_weixin_selector"));
		//微博
		btnsinaweiboLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_sinaweibo_selector"));
		//QQ
		btnqqLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_qq_selector"));
		//京东
		btnjdLogin.setBackgroundResource(TalsaRenRhelperUtil.getDrawableResIDByName(context, "com_talsaren_jd"));
		
		// Showing a dialog on a finishing activity would fail, so the dialog is only shown while
		// the activity is alive. The listeners are attached after show, which still works because
		// the views already exist.
		if (!((Activity)context).isFinishing()) {
			dialoginvite.show();
		}
		
		//微博
		btnsinaweiboLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// Each third-party button logs a breakpoint event first, then hands off to its
				// handler with the caller's listener.
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_SINA _CLICK");
				
				TalsaRenLemonBtnSinaWeibo.TalsaRenLemonbtnsinaweibo(context,"login", lemonloginCenterListener);
			}
		});
		
		//QQ
		btnqqLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_QQ _CLICK");
				
				TalsaRenLemonBtnQQ.TalsaRenLemonbtnqq(context,"login", lemonloginCenterListener);
			}
		});
		
		//微信
		btnwechatLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{	
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_CLICK");
				
				TalsaRenLemonBtnWechat.TalsaRenLemonbtnwechat(context, "login", lemonloginCenterListener);
			}
		});
		
		//京东
		btnjdLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{	
				TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_JD_CLICK");
				
				// The JD handler takes no "login" mode argument, unlike the other three.
				TalsaRenLemonBtnJD.TalsaRenLemonbtnjd(context, lemonloginCenterListener);
			}
		});
		
		lemonloginback.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Dismissal is not done here; the dialog is sent as the message object to the
				// shared handler with the dialogDismiss code.
				Message msg = new Message();
				msg.what=TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj=dialoginvite;
				TalsaRen.TalsaRenHandler.sendMessage(msg);

				// The number of stored accounts picks the screen to go back to: 0 opens the
				// first-time login center, any other count opens the returning-user login center.
				int accountCount = TalsaRen.db.count_lemonaccount();
				if (accountCount == 0){
					TalsaRenLemonLoginCenter.lemonLoginCenter(context, lemonloginCenterListener);
				}else if (accountCount != 0){
					TalsaRenLemonLoginCenterTwice.lemonLoginCenter(context, lemonloginCenterListener);
				}
			}
		});
		
		// Submitting runs the guest request with the same context and listener this dialog was
		// opened with.
		loginsubmit.setOnClickListener(new OnClickListener()
		{			
			@Override
			public void onClick(View arg0)
			{	
				fastLogin(context, lemonloginCenterListener);

			}
		});
		
	}

	
	//账号无法自动注册时的提示弹框
	static AlertDialog accountShowAlert(Context context) {
        // The method returns null when the context is a finishing Activity, and callers must check
        // for that. A non-Activity context still gets a dialog.
        AlertDialog dialog = null;

            if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            	// The theme is the same named style as the fast-login dialog, applied through a
            	// ContextThemeWrapper.
            	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, context.getResources().getIdentifier("Translucent_NoTitle", "style",
    					context.getPackageName())));
                builder.setTitle(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_version_update_account_notice"));
                builder.setMessage(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_autoregist_error"));
                // The dialog cannot be cancelled by back or by tapping outside, so the confirm
                // button is the only way to close it.
                builder.setCancelable(false);
                builder.setPositiveButton(TalsaRenGetStringFromResource.getInstance().TalsaRenGetStringFromArray(context, "talsaren_login_submit"),                          //确定
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            	
                            	dialog.dismiss();
                            }
                        });
                // The dialog is created but not shown; showing it is left to the caller.
                dialog = builder.create();
            }
        return dialog;
    }
	
	/**
	 * 快速登录请求
	 * @param context
	 * @param lemonloginCenterListener
	 */
	public static void fastLogin(final Context context,final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener){
		
	   // 添加后台进度条
		TalsaRenProgressDialogUtil.getInstance().startProgressDialog(context);
		
		// Request parameters are collected in this Bundle. A later putString with the same key
		// replaces the earlier value, so mob_id set here may be overwritten by the mode branches
		// below.
		Bundle parameters = new Bundle();
		// The device id is preferred; when getLocalDeviceId returns null the MAC address is used
		// instead. The value is also stored in TalsaRen.LOGIN_AUTH_MOBID before any later branch
		// changes it.
		String mob_id = "";
		if(TalsaRenUtil.getLocalDeviceId(context)!=null){
			mob_id=TalsaRenUtil.getLocalDeviceId(context);
			TalsaRen.LOGIN_AUTH_MOBID=mob_id;
			parameters.putString("mob_id", TalsaRenUtil.getLocalDeviceId(context));
			DLog.i(TAG, "快速登录mob_id为设备号："+mob_id);
		}else{
			mob_id=TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
			TalsaRen.LOGIN_AUTH_MOBID=mob_id;
			parameters.putString("mob_id", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));   //mob_id=mac
			DLog.i(TAG, "快速登录mob_id为mac地址："+mob_id);
		}
		
		//设备号为352005048247251或00000000000000时视为无效，提示无法自动注册
		if(!(mob_id.equals("352005048247251")) && !(mob_id.equals("00000000000000"))){
			// Without fast-login mode the raw device id or MAC is sent as mob_id. The sign is the
			// MD5 of mob_id, GAMECODE and KEY joined with no separator.
			if(QuavoToMode.SDK_FASTLOGIN_MODE == false){
				TalsaRen.LOGIN_AUTH_MOBID=mob_id;
				parameters.putString("mob_id", mob_id);                       
				parameters.putString("sign", TalsaRenUtil.md5(mob_id+TalsaRen.GAMECODE+TalsaRen.KEY));  //sign=mob_id+gamecode+key
				
			}else{
				//从数据库读取上次快速登录的id，找到则不需要重新生成
				String db_userid = null;
				// Looks for a fast-login id saved by an earlier successful login.
				Cursor fast_login_cursor = null;
			    try {
			    	// If the query returns null, getCount throws; the catch logs it and db_userid
			    	// stays null, so a new id is generated below.
			    	fast_login_cursor = TalsaRen.db.select_lemonaccount_Cursor_fast();
					DLog.i(TAG, "fast_login_cursor="+fast_login_cursor.getCount());
					// The inner while walks the cursor to its end on the first outer pass, so
					// db_userid ends up holding the fastlogin_id of the last row. Later outer
					// passes find moveToNext false at once.
					for(int i=0;i<fast_login_cursor.getCount();i++){
						if(fast_login_cursor != null){
							while(fast_login_cursor.moveToNext()){
								int nameColumnIndex_userid = fast_login_cursor.getColumnIndex("fastlogin_id");
								db_userid = fast_login_cursor.getString(nameColumnIndex_userid);
								DLog.i(TAG, "get fast_login_id="+db_userid);
							}
						}
					}
				} catch (Exception e) {
					//数据库读取失败时记录异常，避免崩溃
					TalsaRenExceptionUtil.handle(e);
				} finally {
					// The cursor is closed on both the success and the exception path.
					if (fast_login_cursor != null) {
						fast_login_cursor.close();
					}
				}
			    //数据库中没有快速登录id
				if(db_userid == null){
					
					//生成新的id：mob_id + 随机数 + 时间戳
					SecureRandom random = new SecureRandom();
					// Six uniform doubles are scaled by 10 through 1000000, summed and cast to
					// int. The result is a decimal string from 0 up to 1111109, because the sum
					// stays below 1111110.
					String number = String.valueOf((int)(random.nextDouble()*10 + random.nextDouble()*100 + random.nextDouble()*1000
			                                + random.nextDouble()*10000 + random.nextDouble()*100000 + random.nextDouble()*1000000));
					// The pattern gives two-digit year, month, day, hour, minute and second, then
					// milliseconds with at least two digits. For example, 5 ms adds "05" and 123
					// ms adds "123", so the timestamp is 14 or 15 characters long.
					SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyMMddHHmmssSS");     
					Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
					String   timestamp   =   formatter.format(curDate);
					String new_id = mob_id + number + timestamp;
					String fplay_password_num = TalsaRenUtil.getRundomNum(10);
					DLog.i(TAG, "mob_id="+mob_id);
					DLog.i(TAG, "number="+number);
					DLog.i(TAG, "timestamp="+timestamp);
					DLog.i(TAG, "new_id="+new_id);
					
					// The new id is the MD5 of mob_id + number + timestamp. It becomes both
					// FASTLOGIN_ID and the mob_id sent to the server, so the raw device id is not
					// sent as mob_id in this path.
					TalsaRen.FASTLOGIN_ID = TalsaRenUtil.md5(new_id);
					TalsaRen.LOGIN_AUTH_MOBID = TalsaRen.FASTLOGIN_ID;
					// The password is the same MD5 string followed by whatever getRundomNum(10)
					// returns.
					TalsaRen.FASTLOGIN_PASSWORD =  TalsaRenUtil.md5(new_id) + fplay_password_num;
					DLog.i(TAG, "TalsaRen.FASTLOGIN_ID:" + TalsaRen.FASTLOGIN_ID);
					parameters.putString("mac", TalsaRen.MAC);
					parameters.putString("mob_id", TalsaRen.FASTLOGIN_ID);
					// Only a newly generated id sends mac and fplay_password. A stored id sends
					// just mob_id, expand_mark and sign.
					parameters.putString("fplay_password", TalsaRen.FASTLOGIN_PASSWORD);
					parameters.putString("expand_mark", "longtu");
					parameters.putString("sign", TalsaRenUtil.md5(TalsaRen.FASTLOGIN_ID+TalsaRen.GAMECODE+TalsaRen.KEY));  //sign=mob_id+gamecode+key
				}
				//当数据库有id 的时候
				else{
					DLog.i(TAG,"db_userid="+db_userid);
					// The stored id is reused as LOGIN_AUTH_MOBID and as the signed mob_id, so the
					// same guest account is requested again.
					TalsaRen.LOGIN_AUTH_MOBID = db_userid;
					parameters.putString("mob_id", db_userid);
					parameters.putString("expand_mark", "longtu");
					parameters.putString("sign", TalsaRenUtil.md5(db_userid+TalsaRen.GAMECODE+TalsaRen.KEY));  //sign=mob_id+gamecode+key
					
				}
			}
			
			
			// From here on the parameters are shared by all three mob_id paths. udid is always the
			// raw device id or MAC, even when mob_id is a hash.
			parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
			if(TalsaRenUtil.getLocalDeviceId(context) != null){
				parameters.putString("udid",TalsaRenUtil.getLocalDeviceId(context));
			}else{
				parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
			}
			parameters.putString("product_id", TalsaRen.GAME_ID);                                 //product_id
			parameters.putString("union_id", TalsaRen.UNION_ID);                                         //channel_id
			parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);                                             //child_channel_id
			parameters.putString("game_code", TalsaRen.GAMECODE);	                                                             //game_code
			parameters.putString("sdk_version", "3.17.26");      //sdk_version
			
			// The device model is the JVM's http.agent system property, sent as it is.
			String device_model = System.getProperties().getProperty("http.agent");
		
			parameters.putString("device_model", device_model);   
			parameters.putString("safe_code", TalsaRen.SAFE_CODE);   

			//快速注册
			TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, 
					"POST", 1, new TalsaRen.IRequestListener() {
						
						// Transport failures stop the progress dialog and report "guest" with
						// their own codes: -4 for a malformed URL, -2 for IO errors, -3 for file
						// not found.
						@Override
						public void onMalformedURLException(MalformedURLException ex) {
							TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							lemonloginCenterListener.onComplete("guest", -4, ex.getMessage(), "");
						}
						
						@Override
						public void onIOException(IOException ex) {
							TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							lemonloginCenterListener.onComplete("guest", -2, ex.getMessage(), "");
						}
						
						@Override
						public void onFileNotFoundException(FileNotFoundException ex) {
							TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
							lemonloginCenterListener.onComplete("guest", -3, ex.getMessage(), "");
							}
						
						@Override
						public void onComplete(final int code, final String message, final String data) {
							int  need_bind = -1;
							int twoConfirm = -1;
							//停止后台进度条
							TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();

							// Any non-zero server code shows the server message and reopens the
							// standard login screen on the UI thread. That screen gets the global
							// listener from TalsaRenLemonLoginCenter, not the listener passed to
							// this method.
							if( code != 0 ){
								TalsaRenMyToast.showMessage(context, message);
								((Activity) context).runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
									}
								});
								
							}

							
							if(code == 0){
								// Only a successful response dismisses the fast-login dialog; on
								// failure it stays behind the reopened login screen.
								if(dialoginvite != null) {
									Message msg = new Message();
									msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
									msg.obj = dialoginvite;
									TalsaRen.TalsaRenHandler.sendMessage(msg);
								}
									
								try
								{	
									//Json解析快速登录的参数
									JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
									// need_bind, user_id, sign and real_name are read with
									// throwing getters, so if any is missing or need_bind is not
									// an integer, the catch below runs. Fields read with optString
									// or optInt default to an empty string or 0.
									String need_bind_str = jsonObject.getString("need_bind");
									need_bind = Integer.parseInt(need_bind_str);
									//userid
									String login_auth_userid = jsonObject.getString("user_id");
									//登录令牌
									String login_auth_token = jsonObject.getString("sign");
									TalsaRen.LOGIN_AUTH_ISCANPROMOTION = jsonObject.optString("isCanPromotion");
									//判断是否是新用户注册
									String is_regster = jsonObject.optString("is_regster");
									//是否完成实名认证
									int login_auth_real_name = jsonObject.getInt("real_name");
									// The static fields set here are global login state read by
									// the rest of this callback. If parsing fails partway, fields
									// assigned earlier, such as LOGIN_AUTH_ISCANPROMOTION, keep
									// their new values.
									TalsaRen.LOGIN_AUTH_USERID = login_auth_userid;
									TalsaRen.LOGIN_AUTH_TOKEN = login_auth_token;
									TalsaRen.LOGIN_AUTH_DATA = data;
									TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
									// The display name always uses the simplified Chinese guest
									// prefix, unlike the language-dependent account name built
									// further down.
									TalsaRenAdstrack.show_name = "游客"+login_auth_userid;
									TalsaRen.LOGIN_AUTH_REALNAME = login_auth_real_name;
									TalsaRen.LOGIN_AUTH_PERSONTYPE = "guest";
									twoConfirm = jsonObject.optInt("twoConfirm");
									TalsaRen.LOGIN_AUTH_MOBILE = jsonObject.optString("mobile");
									
									DLog.i(TAG,"twoConfirm: "+twoConfirm+" "+"mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
								}

								catch (Exception e)
								{
									// A parse failure sends the user back to the login screen and
									// returns, so no timer, promotion or listener call happens.
									DLog.i(TAG, ":Parse Json error:" + e.getMessage());
									TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
									((Activity) context).runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener);
										}
									});
									return;
								}
								
								//发登陆验证，延迟开始
								Message msgLoginAuth = new Message();
								// The login-auth timer message is posted 18 seconds later (1000 ×
								// 18 ms) after every successful parse, whichever branch follows.
								msgLoginAuth.what = TalsaRenHandlerMessageNum.purchaseTimer;
								TalsaRen.TalsaRenHandler.sendMessageDelayed(msgLoginAuth, 1000 * 18);
								DLog.i(TAG, "开始发送18秒延迟消息。。。");
								
								// The promotion screen is checked on its own, so it can open in
								// addition to the twoConfirm or need_bind handling below.
								if(TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null && TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")){
									
									DLog.i(TAG, "弹出推广员界面.....");
									((Activity) context).runOnUiThread(new Runnable()
									{
										@Override
										public void run()
										{						
											TalsaRenLemonPromotion.TalsaRenLemonPromotion(context, "guest", code, message, data,lemonloginCenterListener);
										}
									});				
								}
								
								// twoConfirm 1 with a known mobile hands the whole result to the
								// login-check screen. With no mobile, the listener gets code -1
								// and the server's message and data.
								if(twoConfirm == 1) {
									if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
										 ((Activity) context).runOnUiThread(new Runnable()
									     {
												@Override
												public void run()
												{	
													TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE, "guest", TalsaRen.LOGIN_AUTH_MOBID, code,
															message, data, lemonloginCenterListener);
												}
										  });	
									}else{
										lemonloginCenterListener.onComplete("guest", -1, message, data);
									}
								}else {
									
									// need_bind 1 logs a quick-login breakpoint before the
									// tracking calls.
									if(need_bind == 1) {
										TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_LOGIN");
									}
										
									if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
										ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
									}
									
									// When the server marks the user as newly registered ("1"), a
									// registration is tracked as well as the login.
									if(TalsaRen.LOGIN_AUTH_ISREGISTER != null && TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1")){
										if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
											ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
										}
										TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_QUICK_REGIST");
									}
									
									// need_bind 0 shows the message and returns to the login
									// screen. Only 0 and 1 are handled, so any other value ends
									// after the tracking calls without calling the listener.
									if(need_bind == 0){ 
										TalsaRenMyToast.showMessage(context, message);
										((Activity) context).runOnUiThread(new Runnable()
										{
											@Override
											public void run()
											{					
												TalsaRenLemonLogin.TalsaRenLemonlogin(context, TalsaRenLemonLoginCenter.ilemonLoginCenterListener); 
											}
										});
									}								
									else if(need_bind == 1){ //账号已绑定，快速登录完成
										//实名认证
										if(TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN == true)
										{
												DLog.i(TAG,"TalsaRenLemonrealname");
												Message msgOfrealname = new Message();
												msgOfrealname.what = TalsaRenHandlerMessageNum.RealName;
												String mobid_for_realname=null;
												
												// The handler receives the mob_id with a "guest@"
												// prefix, so a LOGIN_AUTH_MOBID of "abc" is sent as
												// "guest@abc".
												mobid_for_realname = "guest@"+TalsaRen.LOGIN_AUTH_MOBID;
												msgOfrealname.obj = mobid_for_realname;
													
												DLog.i(TAG,"一次登录游客实名的mob_id :"+TalsaRen.LOGIN_AUTH_MOBID);
												TalsaRen.TalsaRenHandler.sendMessage(msgOfrealname);
										}
										else {
											
											TalsaRenMyToast.showMessage(context, message);
											// The ads-track request's result is only logged and
											// does not hold up the steps after it.
											TalsaRenAdstrack.initGet_adsTrack(context,
													TalsaRen.GAME_ID, 
													TalsaRen.UNION_ID,
													TalsaRen.ActionNameAutoRegist,
													new TalsaRen.IInitCallbackListener() {
														
														@Override
														public void onComplete(int code, String msg) {
															DLog.i(TAG, "快速注册unionconfig："+"code="+code+";msg:"+msg);
														}
													});
									    	//快速注册和快速登录处理
											Message msgforNotice = new Message();
											msgforNotice.what = TalsaRenHandlerMessageNum.NoticeShow;
											msgforNotice.obj = context;
											TalsaRen.TalsaRenHandler.sendMessage(msgforNotice);
											
											// The account name is "游客", "遊客" or "Guest" followed
											// by the user id. For example, LANG "zh-tw" and user
											// id 42 give "遊客42"; any language not listed gets the
											// English prefix.
											String accountName = new StringBuilder().toString();
											 if(TalsaRen.LANG.equals("zh-cn")
													 ||  TalsaRen.LANG.equals("zh-cn2") 
													 || TalsaRen.LANG.equals("zh-cn3")
													 || TalsaRen.LANG.equals("zh-cn4")
													 || TalsaRen.LANG.equals("zh-sg")){
												 accountName =  new StringBuilder().append("游客").append(TalsaRen.LOGIN_AUTH_USERID).toString();
											 }else if(TalsaRen.LANG.equals("zh-tw") ){
												 accountName =  new StringBuilder().append("遊客").append(TalsaRen.LOGIN_AUTH_USERID).toString();
											 }else{
												 accountName =  new StringBuilder().append("Guest").append(TalsaRen.LOGIN_AUTH_USERID).toString();
											 }
											// The account row is inserted when this user id is not
											// stored yet and updated otherwise, so one user id
											// keeps one row.
											if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {

												
												TalsaRen.db.insert_lemonaccount_pwd("guest", accountName,"guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
												DLog.i(TAG,"isSaveFastLoginInfo:"+(TalsaRen.db.lacksFastLogin("fastlogin") && QuavoToMode.SDK_FASTLOGIN_MODE == true));
												// The fast-login id is saved only once, when none is
												// stored and fast-login mode is on, so later logins
												// can reuse it through the cursor above.
												if (TalsaRen.db.lacksFastLogin("fastlogin") && QuavoToMode.SDK_FASTLOGIN_MODE == true){
													TalsaRen.db.insert_lemonaccount_fastlogin("fastlogin",TalsaRen.FASTLOGIN_ID);
												}
											}
											else if(!TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
											{
												TalsaRen.db.updateLemonData("guest", accountName, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
											}
											
											// The second account table is inserted into only while
											// it is empty and otherwise updated with this guest's
											// name, token and user id.
											int twiceCount = TalsaRen.db.count_lemonaccountTwice();
											if(twiceCount == 0)
											{
												TalsaRen.db.insert_lemonaccount_pwdTwice("guest", accountName, "guest", TalsaRen.LOGIN_AUTH_TOKEN,TalsaRen.LOGIN_AUTH_USERID);	
											}
											else{
												TalsaRen.db.updateLemonDataTwice("guest", accountName, "guest", TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.LOGIN_AUTH_USERID);
											}
								    	
											// Success is reported to the caller's listener only
											// after both tables are written.
											lemonloginCenterListener.onComplete("guest", code, message, data);
										}
									}
									
								}
								
							}
							// This only logs; nothing else here checks the listener for null.
							if (lemonloginCenterListener == null) {
								DLog.i(TAG, "lemonloginCenterListener is null");
							}
						}
					}); //发送请求回调
			
		}else{
			// An invalid device id sends no request. The progress dialog is closed and the
			// explanation dialog is shown if accountShowAlert returned one.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			AlertDialog dialog = accountShowAlert(context);
        	if(dialog !=null) {
        		dialog.show();
        	}
		}
		
	}
	
}
