/*
 * Builds and shows a modal real-name verification dialog with name and ID-number fields, reusing
 * one static Dialog while the caller's context stays the same. The
 * QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE flag picks the layout and decides whether a skip button
 * is looked up and wired. Submit and skip clicks go to separate listener classes that get the
 * type, account, password and login listener, while the back button routes dismissal through
 * TalsaRen's handler.
 */
package com.quavoto.authorization;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.QuavoToMode;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenLemonRealName {

	private static final String TAG = "ElteLioLemonRealName";
	/**
	 * Static, so each call replaces these with the fields of the dialog just built.
	 */
	static EditText edtRealname;// 姓名
	static EditText edtNum;// 身份证号

	public static Dialog dialogRealname = null;

	public static void TalsaRenLemonrealname(final String type,final Context context,
			final String RegistAccount,final String Registpwd,final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		DLog.i(TAG, "into TalsaRenLemonrealname ：" + type);
		Button lemonsubmit;
		ImageButton lemonloginback;
		Button lemonskip = null;

		// The static dialog is reused only when its base context is the context passed in; any
		// other context gets a new dialog with the Translucent_NoTitle style.
		if (dialogRealname == null || ((ContextWrapper) dialogRealname.getContext()).getBaseContext() != context) {
			dialogRealname = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		}
		// Not cancelable, so the back key and outside taps do not close it, and only the dialog's
		// buttons act.
		dialogRealname.setCancelable(false);
		if(QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE){
			dialogRealname.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_realname2"));
			DLog.i(TAG, "实名认证界面【显示】跳一跳");
		}else{
			dialogRealname.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_realname"));
			DLog.i(TAG, "实名认证界面【不显示】跳一跳");
		}

		edtRealname = (EditText) dialogRealname.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonname"));
		edtNum = (EditText) dialogRealname.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonnum"));
		lemonsubmit = (Button) dialogRealname.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonsubmit"));
		lemonloginback = (ImageButton) dialogRealname.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonback"));
		// lemonskip stays null unless the flag is set, and the same flag guards its listener
		// below, so both checks must agree.
		if(QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE){
			lemonskip = (Button) dialogRealname.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "lemonskip"));
		}



		edtRealname.setHintTextColor(Color.rgb(143,143,143));
		edtNum.setHintTextColor(Color.rgb(143,143,143));
		edtRealname.setTextColor(Color.rgb(51,51,51));
		edtNum.setTextColor(Color.rgb(51,51,51));



		// context must be an Activity for this cast; while that Activity is finishing the dialog
		// is not shown, but the listeners are still attached.
		if (!((Activity) context).isFinishing())
		{
			dialogRealname.show();
		}

		lemonloginback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissal is not done here; a dialogDismiss message carrying the dialog is
				// posted to TalsaRen's shared handler.
				Message msg = new Message();
				msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
				msg.obj = dialogRealname;
				TalsaRen.TalsaRenHandler.sendMessage(msg);
			}
		});

		// 提交
		lemonsubmit.setOnClickListener(new TalsaRenLemonRealNameSubmitClickListener(context, type, RegistAccount, Registpwd,
				lemonloginCenterListener));
		if(QuavoToMode.SDK_REALNAME_CAN_LOGIN_MODE){
			// 跳一跳
			lemonskip.setOnClickListener(new TalsaRenLemonRealNameSkipClickListener(type, RegistAccount, Registpwd,
					lemonloginCenterListener));
		}


	}

}
