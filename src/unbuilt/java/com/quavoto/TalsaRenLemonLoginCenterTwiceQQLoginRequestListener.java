package com.quavoto;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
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
 * Handles the server reply to a "qq" login. Transport errors close the progress dialog and report
 * -3 (file not found), -2 (I/O) or -4 (bad URL) with empty data.
 */
class TalsaRenLemonLoginCenterTwiceQQLoginRequestListener implements TalsaRen.IRequestListener
	{
		final TalsaRenLemonLoginCenterTwiceEnterGameClickListener	parent;
		private final TalsaRen.ILemonLoginCenterListener	listener;
		private final Context	context;

		TalsaRenLemonLoginCenterTwiceQQLoginRequestListener(TalsaRenLemonLoginCenterTwiceEnterGameClickListener parent, Context context,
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
			listener.onComplete("qq", -3, ex.getMessage(), "");
		}

		@Override
		public void onIOException(IOException ex)
		{
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			listener.onComplete("qq", -2, ex.getMessage(), "");
		}

		@Override
		public void onMalformedURLException(MalformedURLException ex)
		{
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			listener.onComplete("qq", -4, ex.getMessage(), "");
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
			// Closed first, so the dialog is gone whichever branch runs below.
			TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
			// Stays -1 until twoConfirm is read; a parse failure ends the method with no listener
			// call. A value of 1 with an empty mobile number ends the method
			// with no listener call.
			int two_confirm = -1;

			// A nonzero code only gets this toast; the listener is not called for it here.
			if (code != 0)
			{
				TalsaRenMyToast.showMessage(context, message);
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
					json_data.optString("isCanPromotion");
					int real_name = json_data.getInt("real_name");
					String is_regster = json_data.optString("is_regster");
					DLog.i("ElteLioLemonLoginCenterTwice","real_name="+real_name);

					TalsaRen.LOGIN_AUTH_USERID = userid;
					TalsaRen.LOGIN_AUTH_TOKEN = token;
					TalsaRen.LOGIN_AUTH_DATA = data;
					TalsaRen.LOGIN_AUTH_REALNAME = real_name;
					TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
					TalsaRen.LOGIN_AUTH_PERSONTYPE = "qq";
					// optInt gives 0 when twoConfirm is absent, which means no second
					// verification.
					two_confirm = json_data.optInt("twoConfirm");
					// optString gives an empty string when mobile is absent.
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
						((Activity) context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceQQPromotionRunnable(this, context, code,
								message, data, listener));
					}
				}
	
				//判断二验是否为1
				if(two_confirm==1){
					//显示二验界面，输入绑定手机
					if(!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)){
						((Activity)context).runOnUiThread(new TalsaRenLemonLoginCenterTwiceQQLoginCheckRunnable(this, context, code,
								message, data, listener));
					}
				}else{
					//其他不验证可以进入游戏
					TalsaRenBreakPoint.getInstance(context).startBreakPoint(
							"SDK_LOGINVIEW_LOGIN");
					//为CP SDK注册账户事件登录
					if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
						// Tracking events are skipped when no user id is set.
						ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
					}				
		
					if (TalsaRen.LOGIN_AUTH_ISREGISTER != null)
					{
						if (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1"))
						{	
							//为CP SDK注册账户事件登录
							if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)){
								ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);	
							}
							
							TalsaRenBreakPoint.getInstance(context).startBreakPoint(
									"SDK_LOGINVIEW_REGIST");
						}
					}
					
					// An unverified real name in fast-login mode sends message 34 with "qq@" plus
					// the account name, instead of saving the account and calling the listener.
					if (TalsaRen.LOGIN_AUTH_REALNAME != 1 && QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN)
					{
						DLog.i("ElteLioLemonLoginCenterTwice","TalsaRenLemonrealname");
						Message msg = new Message();
						msg.what = TalsaRenHandlerMessageNum.RealName;
						msg.obj = "qq@" + TalsaRenLemonLoginCenterTwice.person_name;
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
							TalsaRen.db.insert_lemonaccount_pwd("qq",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
									TalsaRen.LOGIN_AUTH_USERID);
						}
						else
						{
							TalsaRen.db.updateLemonData("qq",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
									TalsaRen.LOGIN_AUTH_USERID);
						}
						// 账号选中Twice标志
						Cursor cursor = TalsaRen.db.select_lemonaccountTwice();
						// An empty Twice table gets an insert; otherwise the existing rows are
						// updated.
						if (cursor.getCount() == 0)
						{
							TalsaRen.db.insert_lemonaccount_pwdTwice("qq",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
									TalsaRen.LOGIN_AUTH_USERID);
						}
						else
						{
							TalsaRen.db.updateLemonDataTwice("qq",TalsaRenLemonLoginCenterTwice.person_nick ,
									TalsaRenLemonLoginCenterTwice.person_name, TalsaRenLemonLoginCenterTwice.person_pwd,
									TalsaRen.LOGIN_AUTH_USERID);
						}
						cursor.close();
						// On code 0 the listener is called only here; the real-name branch hands
						// off through message 34 instead.
						listener.onComplete("qq", code, message, data);	
					}
				}
			}	
		}
	}
