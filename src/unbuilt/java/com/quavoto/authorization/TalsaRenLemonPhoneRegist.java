/*
 * Builds and shows the phone quick-registration dialog in one of two layouts, chosen by
 * QuavoToMode.SDK_SHOW_IMG_MODE, plus a second dialog for the created account and password.
 * TalsaRenLemonphoneregist must run first: it stores the context, creates or reuses both dialogs,
 * binds the active layout's views into static fields and attaches listeners. In image mode a
 * worker thread downloads the captcha and a main-looper handler sets it on the image view. Back
 * buttons dismiss through TalsaRen's handler and reopen a login center picked by the stored
 * account count.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Phone quick-registration screen. All state is static, so only one registration flow exists at a
 * time, and each call to TalsaRenLemonphoneregist rebinds every field.
 */
public class TalsaRenLemonPhoneRegist {
	private static final String TAG = "ElteLioLemonPhoneRegist";
	
	/**
	 * Set on every call to TalsaRenLemonphoneregist and read later by the back handlers and
	 * showMsg; it must be an Activity, since it is cast to one.
	 */
	static Context context = null;
	public static Dialog dialogPhoneRegist = null;//图片验证码和非图片验证码，dialog相同
	public static Dialog dialogPhoneRegistAccount = null;//手机快速注册后提供账号密码dialog
	
	private static ImageButton ibPhoneRegist2Back = null;//带图验证码-返回键
	static EditText etPhoneRegist2PhoneNum = null;//带图验证码-手机号
	static EditText etPhoneRegist2Img = null;//带图验证码-图片验证码
	static EditText etPhoneRegist2Code = null;//带图验证码-发送验证码
	private static ImageView ivPhoneRegist2Img = null;//带图验证码-验证码图片
	static Button btPhoneRegist2Send = null;//带图验证码-获取验证码
	private static Button btPhoneRegist2Regist = null;//带图验证码-注册
	
	private static ImageButton ibPhoneRegistBack = null;//不带图验证码-返回键
	static EditText etPhoneRegistPhoneNum = null;//不带图验证码-手机号
	static EditText etPhoneRegistCode = null;//不带图验证码-发送验证码
	static Button btPhoneRegistSend = null;//不带图验证码-获取验证码
	private static Button btPhoneRegistRegist = null;//不带图验证码-注册
	
	static EditText etPhoneRegistLTAccount = null;//账号
	static EditText etPhoneRegistLTPassword = null;//密码
	private static Button btPhoneRegistLTCancle = null;//取消键
	private static Button btPhoneRegistLTOk = null;//确定键
	
	static TextView tvPhoneRegistLTShow = null;
	
	static String mobile = null;
	
	/**
	 * Only cancelled here, by both back handlers when non-null, so a countdown does not keep
	 * running after the user leaves the screen.
	 */
	static CountDownTimer timer = null;
	/**
	 * 手机快速注册界面，根据是否显示图片验证码加载不同布局
	 * @param context
	 */
	public static void TalsaRenLemonphoneregist(Context context,TalsaRen.ILemonLoginCenterListener lemonloginCenterListener){
		DLog.i(TAG, "into TalsaRenLemonPhoneLogin");	
		DLog.i(TAG,"是否显示图片验证码？"+QuavoToMode.SDK_SHOW_IMG_MODE);
		TalsaRenLemonPhoneRegist.context = context;
		
		// A dialog is rebuilt only when none exists or it belongs to another Activity; otherwise
		// the old one is reused, with the owner compared by identity to the passed context.
		if(dialogPhoneRegist==null||dialogPhoneRegist.getOwnerActivity()!=context){
			dialogPhoneRegist = new Dialog(context,context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));//布局对话框
			dialogPhoneRegist.setOwnerActivity((Activity) context);
		}
		// Unlike the account dialog, the content view is set on every call, so switching modes
		// between calls swaps the layout on a reused dialog.
		if(QuavoToMode.SDK_SHOW_IMG_MODE){
			dialogPhoneRegist.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,"com_talsaren_skinlayout_regist2_phone"));
		}else{
			dialogPhoneRegist.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,"com_talsaren_skinlayout_regist_phone"));
		}
		dialogPhoneRegist.setCancelable(false);

		// The account dialog's content view is set only when it is created, so a reused dialog
		// keeps its existing layout and views.
		if(dialogPhoneRegistAccount==null||dialogPhoneRegistAccount.getOwnerActivity()!=context){
			dialogPhoneRegistAccount = new Dialog(context,context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));//布局对话框
			dialogPhoneRegistAccount.setOwnerActivity((Activity) context);
			dialogPhoneRegistAccount.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context,"com_talsaren_skinlayout_regist_phone_account"));
		}
		dialogPhoneRegistAccount.setCancelable(false);
		
		// Only the views of the active layout are looked up; fields for the other mode keep
		// whatever earlier calls left in them, or null.
		if(QuavoToMode.SDK_SHOW_IMG_MODE){
			ibPhoneRegist2Back = (ImageButton)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist_back2"));
			etPhoneRegist2PhoneNum = (EditText)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2_edt_phonenum"));
			etPhoneRegist2Img = (EditText)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2_edt_img"));
			etPhoneRegist2Code = (EditText)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2_edt_code"));
			ivPhoneRegist2Img = (ImageView)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2_img"));
			btPhoneRegist2Send = (Button)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2_sendnum"));
			btPhoneRegist2Regist = (Button)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist2"));
			btPhoneRegist2Send.setSelected(true);
			// Fetches the first captcha image right away on a background thread; the result
			// reaches the image view through handler.
			new Thread(runnable).start();
		}else{
			ibPhoneRegistBack = (ImageButton)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist_back"));
			etPhoneRegistPhoneNum = (EditText)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist_edt_phonenum"));
			etPhoneRegistCode = (EditText)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist_edt_code"));
			btPhoneRegistSend = (Button)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist_sendnum"));
			btPhoneRegistRegist = (Button)dialogPhoneRegist.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phoneregist"));
			btPhoneRegistSend.setSelected(true);
		}
		// The account dialog's views are rebound in both modes, even when the dialog itself was
		// reused.
		etPhoneRegistLTAccount = (EditText)dialogPhoneRegistAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phone_regist_etaccount"));
		etPhoneRegistLTPassword = (EditText)dialogPhoneRegistAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phone_regist_etpassword"));
		btPhoneRegistLTCancle = (Button)dialogPhoneRegistAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phone_regist_btcancle"));
		btPhoneRegistLTOk = (Button)dialogPhoneRegistAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phone_regist_btok"));
		tvPhoneRegistLTShow = (TextView)dialogPhoneRegistAccount.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,"com_talsaren_phone_regist_tvcontent"));
		
		// The show is skipped on a finishing Activity, though views and listeners are still bound
		// below.
		if (((Activity) context).isFinishing() == false)
			dialogPhoneRegist.show();
		
		if(QuavoToMode.SDK_SHOW_IMG_MODE){
			ibPhoneRegist2Back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DLog.i(TAG, "【手机账号注册-图片验证码】点了返回");
					// Dismissal goes through TalsaRen's shared handler as a dialogDismiss message
					// carrying the dialog, rather than calling dismiss directly.
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = dialogPhoneRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					// The stored account count picks the next screen: with 0 accounts the
					// first-time login center opens, with 3 the TalsaRenLemonLoginCenterTwice
					// variant does.
					int count = TalsaRen.db.count_lemonaccount();
					if(count==0){
						TalsaRenLemonLoginCenter.lemonLoginCenter(TalsaRenLemonPhoneRegist.context,lemonloginCenterListener);
					}else if(count!=0){
						TalsaRenLemonLoginCenterTwice.lemonLoginCenter(TalsaRenLemonPhoneRegist.context,lemonloginCenterListener);
					}
					if(timer!=null)timer.cancel();
				}
			});
			ivPhoneRegist2Img.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					DLog.i(TAG,"【手机账号注册-图片验证码】点了图片验证码");
					// Tapping the image fetches a fresh captcha; each tap starts a new thread, and
					// the last bitmap to arrive is the one shown.
					new Thread(runnable).start();
				}
			});
			// Send and register behaviour lives in the listener classes; each gets the context
			// captured now, and the register listener also gets the login callback.
			btPhoneRegist2Send.setOnClickListener(new FastRegistSend2(context));
			btPhoneRegist2Regist.setOnClickListener(new FastRegist2(context,lemonloginCenterListener));
		}else{
			ibPhoneRegistBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DLog.i(TAG, "【手机账号注册】点了返回");
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = dialogPhoneRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					int count = TalsaRen.db.count_lemonaccount();
					if(count==0){
						TalsaRenLemonLoginCenter.lemonLoginCenter(TalsaRenLemonPhoneRegist.context,lemonloginCenterListener);
					}else if(count!=0){
						TalsaRenLemonLoginCenterTwice.lemonLoginCenter(TalsaRenLemonPhoneRegist.context,lemonloginCenterListener);
					}
					if(timer!=null)timer.cancel();
				}
			});
			btPhoneRegistSend.setOnClickListener(new FastRegistSend1(context));
			btPhoneRegistRegist.setOnClickListener(new FastRegist1(context,lemonloginCenterListener));
		}
		// Cancel only hides the account dialog on the UI thread; it does not reopen a login center
		// or notify the listener.
		btPhoneRegistLTCancle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (dialogPhoneRegistAccount != null&& dialogPhoneRegistAccount.isShowing()) {
							dialogPhoneRegistAccount.dismiss();
						}
					}
				});
			}
		});
		btPhoneRegistLTOk.setOnClickListener(new FastRegistAccountOk(context,lemonloginCenterListener));
	}
			
	/**
	 * Bound to the main looper, so the bitmap decoded on the worker thread is applied to the
	 * ImageView on the UI thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			// Only what==1 is handled; a null bitmap is ignored, so a failed fetch leaves the
			// previous image, and a null image view is skipped.
			if(msg.what==1){
				if(msg.obj!=null&&ivPhoneRegist2Img!=null)
					ivPhoneRegist2Img.setImageBitmap((Bitmap)msg.obj);
			}
		}
	};
	/**
	 * 图片验证码线程
	 */
	static Runnable runnable = new Runnable(){
		public void run() {
			Bitmap bitmap = null;
			URL fileUrl = null ;
			try{
				// Appending the current millisecond time gives each request a distinct URL, so
				// repeated fetches do not hit the same address.
				fileUrl = new URL(TalsaRen.VALIDN + System.currentTimeMillis());
			}catch(MalformedURLException e){
				e.printStackTrace(); 
			}
			try {
				HttpURLConnection conn = (HttpURLConnection)fileUrl.openConnection();
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.connect();
				String str = (conn.getURL()).toString();
				DLog.i(TAG,"验证码url: "+str);
				
				InputStream is = conn.getInputStream();
				// decodeStream returns null when the response is not a decodable image; that null
				// is passed on like a failed download.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A message is sent on every run that reaches this point, success or IOException,
			// carrying either the bitmap or null.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = bitmap;
			handler.sendMessage(msg);
		}
	};
	/**
	 * Posts to the UI thread, so it can be called from any thread. It requires the context set by
	 * a prior call to TalsaRenLemonphoneregist.
	 */
	public static void showMsg(String msg, int code){
		// This local runnable shadows the static captcha runnable; only the message runnable is
		// posted here.
		Runnable runnable = new TalsaRenLemonPhoneRegistShowMsgRunnable(code, msg);
		((Activity) context).runOnUiThread(runnable);
    }
}
