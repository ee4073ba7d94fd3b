package com.quavoto.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.quavoto.codescan.TalsaRenCodeScanActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * 推广员界面: the promotion-code dialog shown after a login whose answer says isCanPromotion "1".
 * After a register ("regist") it answers the login-center listener in the register screen's place;
 * for the other types the login screens answer it themselves.
 */
public class TalsaRenLemonPromotion {
	private static final String TAG = "ElteLioLemonPromotion";
	static Dialog dialogPromotion;
	public static EditText edtPromotionNum;
	// 1 while the scan screen is open: handler message 35 then shows the dialog again
	public static int index = 0;
	public static Context contexts;
	public static String types;
	public static int codes;
	public static String messages;
	public static String datas;
	public static TalsaRen.ILemonLoginCenterListener lemon_loginListeners;

	public static void TalsaRenLemonPromotion(Context context, String type, int code, String message, String data,
			TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		contexts = context;
		types = type;
		codes = code;
		messages = message;
		datas = data;
		lemon_loginListeners = lemonloginCenterListener;
		dialogPromotion = null;
		show(context, type, code, message, data, lemonloginCenterListener);
	}

	public static void show(final Context context, final String type, final int code, final String message, final String data,
			final TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		index = 0;
		if (dialogPromotion == null) {
			dialogPromotion = new Dialog(context, context.getResources().getIdentifier("Translucent_NoTitle", "style", context.getPackageName()));
			dialogPromotion.setCancelable(false);
			dialogPromotion.setContentView(TalsaRenRhelperUtil.getLayoutResIDByName(context, "com_talsaren_skinlayout_promotion"));
			edtPromotionNum = (EditText) dialogPromotion.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_promotion_num"));
			Button btnSubmit = (Button) dialogPromotion.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_promotion_submit"));
			Button btnScan = (Button) dialogPromotion.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_promotion_scan"));
			Button btnClose = (Button) dialogPromotion.findViewById(TalsaRenRhelperUtil.getIdResIDByName(context, "com_talsaren_promotion_close"));
			final Dialog dialog = dialogPromotion;
			btnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String promoter_code = edtPromotionNum.getText().toString().trim();
					if (TextUtils.isEmpty(promoter_code)) {
						TalsaRenMyToast.showMessage(context, "请输入推广码");
						return;
					}
					Bundle parameters = new Bundle();
					parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
					parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
					parameters.putString("promoter_code", promoter_code);
					parameters.putString("product_id", TalsaRen.GAME_ID);
					parameters.putString("game_code", TalsaRen.GAMECODE);
					parameters.putString("union_id", TalsaRen.UNION_ID);
					parameters.putString("sdk_version", "3.17.26");
					TalsaRen.asyncRequest(TalsaRen.EXT_PROMOTER, parameters, "POST", 0, new TalsaRen.IRequestListener() {
						@Override
						public void onComplete(int extCode, String extMessage, String extData) {
							DLog.i(TAG, "推广码提交：" + extCode + " " + extMessage);
							TalsaRenMyToast.showMessage(context, extMessage);
							if (extCode == 0) {
								Message clear = new Message();
								clear.what = TalsaRenHandlerMessageNum.edtTextClear_promotion;
								TalsaRen.TalsaRenHandler.sendMessage(clear);
								Message dismiss = new Message();
								dismiss.what = TalsaRenHandlerMessageNum.dialogDismiss;
								dismiss.obj = dialog;
								TalsaRen.TalsaRenHandler.sendMessage(dismiss);
								answer(type, code, message, data, lemonloginCenterListener);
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
			// 扫码填写推广码
			btnScan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					index = 1;
					dialog.hide();
					Intent intent = new Intent(context, TalsaRenCodeScanActivity.class);
					intent.putExtra("type", "promotion");
					context.startActivity(intent);
				}
			});
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					answer(type, code, message, data, lemonloginCenterListener);
				}
			});
		}
		if (!((Activity) context).isFinishing()) {
			dialogPromotion.show();
		}
	}

	// 注册之后的推广员界面代替注册界面回调
	private static void answer(String type, int code, String message, String data, TalsaRen.ILemonLoginCenterListener lemonloginCenterListener) {
		if (type.equals("regist")) {
			lemonloginCenterListener.onComplete(type, code, message, data);
		}
	}
}
