package com.quavoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

/**
 * 二次登录界面: shows the account of the last login (the "twice" table), "enter game" logs it in
 * again (TalsaRenLemonLoginCenterTwiceEnterGameClickListener), "other account" goes back to the first login screen.
 */
public class TalsaRenLemonLoginCenterTwice {
	private static final String TAG = "ElteLioLemonLoginCenterTwice";
	public static Dialog dialog;
	public static String person_name = "";
	public static String person_nick = "";
	public static String person_pwd = "";
	static String person_type = "";
	static String person_userid = "";

	public static void lemonLoginCenter(final Context context,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		Cursor c = TalsaRen.db.select_lemonaccountTwice();
		if (c.getCount() == 0) {
			c.close();
			c = TalsaRen.db.select_lemonaccount();
		}
		if (c.moveToLast()) {
			person_type = c.getString(c.getColumnIndex("type"));
			person_nick = c.getString(c.getColumnIndex("name"));
			person_name = c.getString(c.getColumnIndex("account"));
			person_pwd = c.getString(c.getColumnIndex("pwd"));
			person_userid = c.getString(c.getColumnIndex("userid"));
		}
		c.close();
		DLog.i(TAG, "上次登录的账号：" + person_type + " " + person_nick);
		TalsaRenAdstrack.show_name = person_nick;
		if (person_type.equals("lemon") || person_type.equals("login")) {
			TalsaRenAdstrack.login_username = person_name;
			TalsaRenAdstrack.login_userpwd = person_pwd;
		}

		if (dialog == null || dialog.getOwnerActivity() != context) {
			dialog = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
			dialog.setOwnerActivity((Activity) context);
		}
		dialog.setCancelable(false);
		dialog.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_twice"));
		TextView account = (TextView) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_twice_account"));
		Button enter = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_twice_enter"));
		Button other = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_twice_other"));
		account.setText(person_nick);
		// 进入游戏
		enter.setOnClickListener(new TalsaRenLemonLoginCenterTwiceEnterGameClickListener(context, lemonloginCenterListener));
		// 其他账号登录
		other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				TalsaRenLemonLoginCenter.dialogLoginCenter.show();
				TalsaRenLemonLoginCenterFirst.lemonLoginCenterFirst(context, lemonloginCenterListener);
			}
		});
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}
}
