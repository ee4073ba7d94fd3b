/*
 * Builds and shows the phone-number registration dialog in one of two layouts, chosen by
 * QuavoToMode.SDK_SHOW_IMG_MODE: one with an image captcha and one without. It also builds a
 * second dialog that asks for a game account and password. TalsaRenLemonphoneregist must run
 * first, because it sets context, creates or reuses both dialogs, binds the static view fields and
 * attaches the button listeners; showMsg then relies on that context. In image mode, runnable
 * fetches a captcha on a worker thread and passes the bitmap to handler, which sets it on the
 * ImageView on the main thread. Either back button dismisses through TalsaRen.TalsaRenHandler,
 * reopens a login center and cancels the shared timer.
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
 * Phone-number registration screen. All state is static, so there is one registration flow at a
 * time, and each call to TalsaRenLemonphoneregist rebinds the fields to the views of the current
 * dialogs.
 */
public class TalsaRenLemonPhoneRegist {
	private static final String TAG = "ElteLioLemonPhoneRegist";

	/**
	 * Set on every TalsaRenLemonphoneregist call and read by the back handlers and showMsg, which
	 * cast it to Activity, so it must be an Activity.
	 */
	static Context context = null;
	/**
	 * Built again only when null, which happens on first use or after a call with a different
	 * context.
	 */
	public static Dialog dialogPhoneRegist = null;
	public static Dialog dialogPhoneRegistAccount = null;
	private static ImageButton ibPhoneRegist2Back = null;
	static EditText etPhoneRegist2PhoneNum = null;
	static EditText etPhoneRegist2Img = null;
	static EditText etPhoneRegist2Code = null;
	private static ImageView ivPhoneRegist2Img = null;
	static Button btPhoneRegist2Send = null;
	private static Button btPhoneRegist2Regist = null;
	private static ImageButton ibPhoneRegistBack = null;
	static EditText etPhoneRegistPhoneNum = null;
	static EditText etPhoneRegistCode = null;
	static Button btPhoneRegistSend = null;
	private static Button btPhoneRegistRegist = null;
	// asdk提示开发者信息的真实对话框
	static EditText etPhoneRegistLTAccount = null;// 游戏账号
	static EditText etPhoneRegistLTPassword = null;// 游戏账号密码
	private static Button btPhoneRegistLTCancle = null;// 取消按钮
	private static Button btPhoneRegistLTOk = null;// 确定按钮
	static TextView tvPhoneRegistLTShow = null;// asdk信息填写提示内容
	static String mobile = null;
	/**
	 * Shared countdown that both back buttons check for null and cancel; this class never creates
	 * it.
	 */
	static CountDownTimer timer = null;

	/**
	 * Both dialogs are reused when the context is the same, but the registration layout is
	 * inflated again, the views are rebound and fresh listeners are attached, so each call
	 * replaces the handlers from the previous call.
	 */
	public static void TalsaRenLemonphoneregist(Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		DLog.i(TAG, "into TalsaRenLemonPhoneLogin");
		DLog.i(TAG, "是否显示图片验证码？"
				+ QuavoToMode.SDK_SHOW_IMG_MODE);
		// A different context means the cached dialogs belong to another window, so both are
		// dropped here and rebuilt below against the new context.
		if (TalsaRenLemonPhoneRegist.context != context) {
			TalsaRenLemonPhoneRegist.dialogPhoneRegist = null;
			TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount = null;
		}
		TalsaRenLemonPhoneRegist.context = context;
		// 继续显示页面
		if (TalsaRenLemonPhoneRegist.dialogPhoneRegist == null) {
			// The dialog is created once per context and reused while later calls pass the same
			// context.
			TalsaRenLemonPhoneRegist.dialogPhoneRegist = new Dialog(
					context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
		}
		// 是否显示图片验证码的分支
		if (QuavoToMode.SDK_SHOW_IMG_MODE) {
			// setContentView runs on every call, even for a reused dialog, so the findViewById
			// lookups below always return the newly inflated views of the chosen layout.
			TalsaRenLemonPhoneRegist.dialogPhoneRegist.setContentView(TalsaRenRhelperUtil
					.getLayoutResIDByName(context,
							"com_talsaren_skinlayout_regist2_phone"));
		} else {
			TalsaRenLemonPhoneRegist.dialogPhoneRegist.setContentView(TalsaRenRhelperUtil
					.getLayoutResIDByName(context,
							"com_talsaren_skinlayout_regist_phone"));
		}
		TalsaRenLemonPhoneRegist.dialogPhoneRegist.setCancelable(false);
		if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount == null) {
			TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount = new Dialog(
					context,
					context.getResources().getIdentifier("Translucent_NoTitle",
							"style", context.getPackageName()));
			// This layout is set only when the dialog is created, so a reused account dialog keeps
			// its existing views and any text already typed into them.
			TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount
					.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(
							context,
							"com_talsaren_skinlayout_regist_phone_account"));
		}
		TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount.setCancelable(false);
		// 是否显示图片验证码的分支
		if (QuavoToMode.SDK_SHOW_IMG_MODE) {
			// ////////////////////////////获取手机注册页面二的组件
			ibPhoneRegist2Back = (ImageButton) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist_back2"));
			etPhoneRegist2PhoneNum = (EditText) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2_edt_phonenum"));
			etPhoneRegist2Img = (EditText) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2_edt_img"));
			etPhoneRegist2Code = (EditText) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2_edt_code"));
			ivPhoneRegist2Img = (ImageView) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2_img"));
			btPhoneRegist2Send = (Button) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2_sendnum"));
			btPhoneRegist2Regist = (Button) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist2"));
			btPhoneRegist2Send.setSelected(true);

			// 开一个子线程加载图片验证码
			Thread newThread = new Thread(TalsaRenLemonPhoneRegist.runnable);
			newThread.start();
		} else {
			// ////////////////////////////////获取手机注册页面组件
			ibPhoneRegistBack = (ImageButton) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist_back"));
			etPhoneRegistPhoneNum = (EditText) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist_edt_phonenum"));
			etPhoneRegistCode = (EditText) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist_edt_code"));
			btPhoneRegistSend = (Button) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist_sendnum"));
			btPhoneRegistRegist = (Button) dialogPhoneRegist
					.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
							"com_talsaren_phoneregist"));
			btPhoneRegistSend.setSelected(true);
		}
		// ////////////////////////////获取asdk提示信息填写对话框组件
		etPhoneRegistLTAccount = (EditText) dialogPhoneRegistAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phone_regist_etaccount"));
		etPhoneRegistLTPassword = (EditText) dialogPhoneRegistAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phone_regist_etpassword"));
		btPhoneRegistLTCancle = (Button) dialogPhoneRegistAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phone_regist_btcancle"));
		btPhoneRegistLTOk = (Button) dialogPhoneRegistAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phone_regist_btok"));
		tvPhoneRegistLTShow = (TextView) dialogPhoneRegistAccount
				.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context,
						"com_talsaren_phone_regist_tvcontent"));

		// ////////////////////////////显示对话框
		if (!((Activity) context).isFinishing()) {
			// Showing a dialog for an Activity that is finishing can fail with a window token
			// error, so the dialog is shown only while the Activity is alive, and the listeners
			// below are attached either way.
			TalsaRenLemonPhoneRegist.dialogPhoneRegist.show();
		}
		// ////////////////////////////返回键

		// 是否显示图片验证码的分支
		if (QuavoToMode.SDK_SHOW_IMG_MODE) {
			// ////////////////////////////手机注册页面二返回键

			ibPhoneRegist2Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.i(TAG, "【手机账号注册-图片验证码】点了返回");
					// The dialog goes to TalsaRen.TalsaRenHandler as message 2 instead of being
					// handled here.
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					// With no stored lemon account this returns to the first login center,
					// otherwise to TalsaRenLemonLoginCenterTwice. The account query runs once.
					int accountCount = TalsaRen.db.count_lemonaccount();
					if (accountCount == 0) {
						// 回到登录中心
						TalsaRenLemonLoginCenter.lemonLoginCenter(
								TalsaRenLemonPhoneRegist.context,
								lemonloginCenterListener);
					} else if (accountCount != 0) {
						TalsaRenLemonLoginCenterTwice
								.lemonLoginCenter(
										TalsaRenLemonPhoneRegist.context,
										lemonloginCenterListener);
					}

					// A null timer means no countdown exists; otherwise any countdown still
					// running in this flow stops when the user leaves.
					if (timer != null) {
						timer.cancel();
					}
				}
			});
			// ////////////////////////////点击验证码图片，切换验证码

			ivPhoneRegist2Img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DLog.i(TAG, "【手机账号注册-图片验证码】点了图片验证码");
					// Each tap starts a new worker thread with the shared runnable, and the
					// timestamp appended to the URL gives every request a different address.
					new Thread(TalsaRenLemonPhoneRegist.runnable).start();
				}
			});

			// ////////////////////////////手机注册页面二发送验证码按钮
			btPhoneRegist2Send.setOnClickListener(new TalsaRenLemonPhoneRegistImageCodeLayoutSendCodeClickListener(
					context));

			// ////////////////////////////手机注册页面二注册按钮
			btPhoneRegist2Regist.setOnClickListener(new TalsaRenLemonPhoneRegistImageCodeLayoutRegisterClickListener(
					context, lemonloginCenterListener));

		} else {
			// ////////////////////////////手机注册页面返回键
			ibPhoneRegistBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DLog.i(TAG, "【手机账号注册】点了返回");
					// This is the same exit path as the image layout: dismiss through the shared
					// handler, reopen a login center chosen by the stored account count, then stop
					// the timer.
					Message msg = new Message();
					msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
					msg.obj = TalsaRenLemonPhoneRegist.dialogPhoneRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg);
					int accountCount = TalsaRen.db.count_lemonaccount();
					if (accountCount == 0) {
						// 回到登录中心
						TalsaRenLemonLoginCenter.lemonLoginCenter(
								TalsaRenLemonPhoneRegist.context,
								lemonloginCenterListener);
					} else if (accountCount != 0) {
						TalsaRenLemonLoginCenterTwice
								.lemonLoginCenter(
										TalsaRenLemonPhoneRegist.context,
										lemonloginCenterListener);
					}

					if (timer != null) {
						timer.cancel();
					}
				}
			});
			// ////////////////////////////手机注册页面发送验证码按钮

			btPhoneRegistSend.setOnClickListener(new TalsaRenLemonPhoneRegistPlainLayoutSendCodeClickListener(context));

			// ////////////////////////////手机注册页面注册按钮

			btPhoneRegistRegist.setOnClickListener(new TalsaRenLemonPhoneRegistPlainLayoutRegisterClickListener(
					context, lemonloginCenterListener));
		}

		// ////////////////////////////asdk填写开发者信息可能存在的问题，取消按钮
		btPhoneRegistLTCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						if (TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount != null
								&& TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount
										.isShowing()) {

							TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount
									.dismiss();
						}
					}
				});

			}
		});
		// ////////////////////////////asdk填写开发者信息可能存在的问题，确定按钮
		btPhoneRegistLTOk
				.setOnClickListener(new TalsaRenLemonPhoneRegistAccountOkClickListener(context,lemonloginCenterListener));

	}
	/**
	 * The handler is bound to the main looper, so handleMessage runs on the UI thread even though
	 * runnable sends from a worker thread, and setImageBitmap can be called here.
	 */
	static Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {// 这个方法的Message是从刚才那个线程传过来的
			super.handleMessage(msg);
			// Only what == 1 from runnable is acted on, and a null obj from a failed download or
			// an undecodable response leaves the current image unchanged.
			if ((msg.what == 1) && (msg.obj != null)) {
				// The null check covers the plain layout, where this view may never have been
				// bound.
				if (TalsaRenLemonPhoneRegist.ivPhoneRegist2Img != null) {
					TalsaRenLemonPhoneRegist.ivPhoneRegist2Img
							.setImageBitmap((Bitmap) msg.obj);
					// 设置Bitmap图片
				}
			}
			// handler处理Thread中发送的消息
		};
	};
	static Runnable runnable = new Runnable() {
		// Must run off the main thread, since network access on it throws
		// NetworkOnMainThreadException. The URL is TalsaRen.VALIDN followed by the current time
		// in milliseconds.
		public void run() {
			URL fileUrl = null;// URL的变量
			Bitmap bitmap = null;// 得到一个图片的bitmap，让handler传出去
			try {
				fileUrl = new URL(TalsaRen.VALIDN
						+ System.currentTimeMillis());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			try {
				HttpURLConnection conn = (HttpURLConnection) fileUrl
						.openConnection();// 打开远程链接开始联网
				conn.setRequestMethod("GET");// 设置提交类型
				conn.setDoInput(true);// 从服务器获取数据
				conn.connect();// 真正链接，联网
				// After connect, getURL reports the URL actually used, which can differ from
				// fileUrl when redirects were followed.
				String str = conn.getURL().toString();// 打印一下URL地址
				DLog.i(TAG, "验证码url: " + str);
				InputStream is = conn.getInputStream();// 通过从HttpURLConnection实例获取的输入流，拿到数据
				// decodeStream returns null when the response is not a decodable image, and that
				// null is still sent below for handler to ignore.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

			} catch (IOException e) {
				// An I/O failure is only printed, so bitmap stays null and the message is still
				// sent.
				e.printStackTrace();
			}

			Message msg = new Message();
			msg.what = 1;// 与handler相对应
			msg.obj = bitmap;// 通过handler传出去
			handler.sendMessage(msg);// 用handler传递数据
		}
	};

	/**
	 * Can be called from any thread because TalsaRenLemonPhoneRegistShowMsgRunnable runs on the UI thread. Needs context
	 * set to an Activity by an earlier TalsaRenLemonphoneregist call.
	 */
	public static void showMsg(String str, int code) {
		// The runnable constructor takes code first and str second, the reverse of this method's
		// parameter order.
		Runnable r = new TalsaRenLemonPhoneRegistShowMsgRunnable(code, str);
		((Activity) context).runOnUiThread(r);
	}
}
