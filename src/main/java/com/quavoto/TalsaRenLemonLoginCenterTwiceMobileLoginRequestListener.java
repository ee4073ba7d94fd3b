package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Handles the server reply to a "mobile" login. Transport errors close the progress dialog and
 * report -3 (file not found), -2 (I/O) or -4 (bad URL) with empty data.
 */
class TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener implements TalsaRen.IRequestListener
	{
		final TalsaRenLemonLoginCenterTwiceEnterGameClickListener	parent;
		private final TalsaRen.ILemonLoginCenterListener	listener;
		private final Context	context;

		TalsaRenLemonLoginCenterTwiceMobileLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener parent, Context context,
				TalsaRen.ILemonLoginCenterListener listener)
		{
			this.parent = parent;
			this.listener = listener;
			this.context = context;

		}

		@Override
		public void onFileNotFoundException(FileNotFoundException ex)
		{  
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			listener.onComplete("mobile", -3, ex.getMessage(), "");
		}

		@Override
		public void onIOException(IOException ex)
		{
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			listener.onComplete("mobile", -2, ex.getMessage(), "");
		}

		@Override
		public void onMalformedURLException(MalformedURLException ex)
		{
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			listener.onComplete("mobile", -4, ex.getMessage(), "");
		}

		/**
		 * 
		 * 从登录服务器返回的数据
		 * 
		 * {"is_regster":"0" ,"user_id":"<user_id>"
		 * ,"sign":"<sign>"
		 * ,"isCanPromotion":"0"}
		 * 
		 */
		@Override
		public void onComplete(int code, String message, String data)
		{
			DLog.i("ElteLioLemonLoginCenterTwice","code : "+code+" message : "+message);
			// Closed first, so the dialog is gone whichever branch runs below.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			// Stays -1 until twoConfirm is read; a parse failure ends the method after logging
			// the error. A value of 1 with an empty mobile number answers the listener
			// with -1.
			int two_confirm = -1;
			
			// A nonzero code only gets this toast; apart from 148, the listener is not called for
			// it here.
			if (code != 0)
			{
				TalsaRenMyToast.showMessage(context, message);
			}
			
			// Code 148 also gets the toast above, then reopens the login screen on the UI thread.
			if(code==148){
				// 重新登录
				((Activity)context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobileOpenAccountLoginRunnable(this, context));
			}
			
			if (code == 0)
			{
				try
				{
					//18秒延迟消息
					Message msg2 = new Message();
					// Queued before parsing, so message 37 fires after 18 * 1000 = 18000 ms even
					// when the reply cannot be parsed.
					msg2.what = TalsaRenHandlerMessageNum.purchaseTimer;
					TalsaRen.TalsaRenHandler.sendMessageDelayed(msg2, 18*1000);
					
					DLog.i("ElteLioLemonLoginCenterTwice","开始发送18秒延迟消息。。。");
					JSONObject json_data = new JSONObject(data);
					// user_id, sign and real_name are required. If any is missing, the
					// JSONException skips every LOGIN_AUTH_* assignment below.
					String userid = json_data.getString("user_id");
					String token = json_data.getString("sign");
					TalsaRen.LOGIN_AUTH_ISCANPROMOTION = json_data.optString("isCanPromotion");
					int real_name = json_data.getInt("real_name");
					String is_regster = json_data.optString("is_regster");
					DLog.i("ElteLioLemonLoginCenterTwice","real_name="+real_name);

					TalsaRen.LOGIN_AUTH_USERID = userid;
					TalsaRen.LOGIN_AUTH_TOKEN = token;
					TalsaRen.LOGIN_AUTH_DATA = data;
					TalsaRen.LOGIN_AUTH_REALNAME = real_name;
					TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
					TalsaRen.LOGIN_AUTH_PERSONTYPE = "mobile";	
					// optInt gives 0 when twoConfirm is absent, which means no second
					// verification.
					two_confirm = json_data.optInt("twoConfirm");
					TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
					
					DLog.i("ElteLioLemonLoginCenterTwice","twoConfirm: "+two_confirm+" mobile: "+TalsaRen.LOGIN_AUTH_MOBILE);
				} 
				catch (Exception e)
				{
					TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
					DLog.i("ElteLioLemonLoginCenterTwice",":Parse Json error:" + e.getMessage());
					TalsaRenExceptionUtil.handle(e);
					return;
				}
				
				// The promotion screen is posted to the UI thread and does not stop the login flow
				// below.
				if (TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null)
				{
					if ((TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1")))
					{
						DLog.i("ElteLioLemonLoginCenterTwice","弹出推广员界面.....");
						((Activity)context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobilePromotionRunnable(this, context, code, message, data, listener));
					}
				}
				
				//判断二验是否为1
				if(two_confirm==1){
					//显示二验界面，输入绑定手机
					if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
						((Activity)context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceMobileLoginCheckRunnable(this, context, code, message, data, listener));
					}else{
						listener.onComplete("mobile", -1, message, data);
					}
				}else{
					//其他不验证可以进入游戏
					TalsaRenBreakPoint.getInstance(context).startBreakPoint(
							"SDK_LOGINVIEW_LOGIN");
					//为CP SDK注册账户事件登录
					if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
						ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
					}				
		
					if (TalsaRen.LOGIN_AUTH_ISREGISTER != null)
					{
						if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1"))
						{	
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
								ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
							}
							
							TalsaRenBreakPoint.getInstance(context).startBreakPoint(
									"SDK_LOGINVIEW_REGIST");
						}
					}
					// An unverified real name in phone-login mode sends message 34 with "mobile@"
					// plus the account name, instead of saving the account and calling the
					// listener.
					if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_PHONELOGIN)
					{
						DLog.i("ElteLioLemonLoginCenterTwice","TalsaRenLemonrealname");
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.RealName;
						msg.obj = "mobile@" + TalsaRenLemonLoginCenterTwice.person_name;
						TalsaRen.TalsaRenHandler.sendMessage(msg);
					}
					else
					{
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
						msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
						TalsaRen.TalsaRenHandler.sendMessage(msg);
	
						Message cpmsg = new Message();
						cpmsg.what = TalsaRenHandlerMessageNum.NoticeShow;
						cpmsg.obj = context;
						TalsaRen.TalsaRenHandler.sendMessage(cpmsg);
		
						// A true result leads to an insert, false to an update.
						if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID))
						{
							TalsaRen.db.insert_lemonaccount_pwd("mobile",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, 
									TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
						}
						else
						{
							TalsaRen.db.updateLemonData("mobile",TalsaRenLemonLoginCenterTwice.person_nick,
									TalsaRenLemonLoginCenterTwice.person_name, 
									TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
						}
						// An empty Twice table gets an insert; otherwise the existing rows are
						// updated.
						if (TalsaRen.db.count_lemonaccountTwice() == 0)
						{
							TalsaRen.db.insert_lemonaccount_pwdTwice("mobile",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, 
									TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
						}
						else
						{
							TalsaRen.db.updateLemonDataTwice("mobile",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, 
									TalsaRenLemonLoginCenterTwice.person_pwd, TalsaRen.LOGIN_AUTH_USERID);
						}
						// On code 0 the listener is called only here; the real-name branch hands
						// off through message 34 instead.
						listener.onComplete("mobile", code, message, data);
					}
				}
			}	
		}
	}
