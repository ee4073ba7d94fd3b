package com.quavoto.activatecode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 输入激活码: the activation-code dialog (handler message 13). A code the server accepts answers
 * TalsaRen.IlemonRegCodeListener with 0, cancel answers it with -1.
 */
public class TalsaRenCheckRegCode {
	private static final String TAG = "ElteLioCheckRegCode";

	public static void TalsaRenCheckRegCode(final Context context, String limited_reg_desc) {
		final Dialog dialog = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
		dialog.setCancelable(false);
		dialog.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_regcode"));
		TextView tvDesc = (TextView) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_regcode_desc"));
		final EditText edtRegCode = (EditText) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_regcode_num"));
		Button btnOk = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_regcode_ok"));
		Button btnCancel = (Button) dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_regcode_cancel"));
		tvDesc.setText(limited_reg_desc);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reg_code = edtRegCode.getText().toString().trim();
				if (TextUtils.isEmpty(reg_code)) {
					TalsaRenMyToast.showMessage(context, "请输入激活码");
					return;
				}
				Bundle parameters = new Bundle();
				parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
				parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
				parameters.putString("reg_code", reg_code);
				parameters.putString("product_id", TalsaRen.GAME_ID);
				parameters.putString("game_code", TalsaRen.GAMECODE);
				TalsaRen.asyncRequest(TalsaRen.REG_Code, parameters, "POST", 0, new TalsaRen.IRequestListener() {
					@Override
					public void onComplete(int code, String message, String data) {
						DLog.i(TAG, "激活码：" + code + " " + message);
						if (code == 0) {
							dialog.dismiss();
							TalsaRen.IlemonRegCodeListener.oncomplete(0, message);
						} else {
							TalsaRenMyToast.showMessage(context, message);
						}
					}

					@Override
					public void onIOException(IOException ex) {
						TalsaRenMyToast.showMessage(context, ex.getMessage());
					}

					@Override
					public void onFileNotFoundException(FileNotFoundException ex) {
						TalsaRenMyToast.showMessage(context, ex.getMessage());
					}

					@Override
					public void onMalformedURLException(MalformedURLException ex) {
						TalsaRenMyToast.showMessage(context, ex.getMessage());
					}
				});
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				TalsaRen.IlemonRegCodeListener.oncomplete(-1, "");
			}
		});
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}
}
