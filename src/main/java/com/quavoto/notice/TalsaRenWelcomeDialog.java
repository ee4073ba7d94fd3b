package com.quavoto.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.talsaren.android.utils.TalsaRenRhelperUtil;

/**
 * 登录欢迎提示: a small window naming the account after a login (handler message 30), taken away
 * again by cancel() (handler message 31).
 */
public class TalsaRenWelcomeDialog {
	private static TalsaRenWelcomeDialog instance;
	private Dialog dialog;

	public static TalsaRenWelcomeDialog getInstance() {
		if (instance == null) {
			instance = new TalsaRenWelcomeDialog();
		}
		return instance;
	}

	public void show(Context context, String name) {
		cancel();
		if (((Activity) context).isFinishing()) {
			return;
		}
		dialog = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_welcome"));
		TextView tvName = (TextView) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_welcome_name"));
		tvName.setText("欢迎回来，" + name);
		dialog.show();
	}

	public void cancel() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
