package com.quavoto.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

/**
 * 版本升级: when the server's latest version differs from the game's version, asks to update;
 * "update" opens TalsaRenAdstrack.down_url.
 */
public class TalsaRenLemonVersionManage {
	private static final String TAG = "ElteLioVersionManage";

	public static void talsaRenVersionManage(final Context context, String latest_version) {
		DLog.i(TAG, "最新版本：" + latest_version + " 当前版本：" + TalsaRen.ClientVersion);
		if (TextUtils.isEmpty(latest_version) || latest_version.equals(TalsaRen.ClientVersion)
				|| ((Activity) context).isFinishing()) {
			return;
		}
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		dialog.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_version_update"));
		TextView tvVersion = (TextView) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_version_update_text"));
		Button btnUpdate = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_version_update_ok"));
		Button btnCancel = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_version_update_cancel"));
		tvVersion.setText("发现新版本 " + latest_version);
		btnUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TalsaRenAdstrack.down_url)));
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
