/*
 * Reports a completed store purchase to the endpoint in TalsaRen.PAY_MARK. It puts session values
 * from TalsaRen statics, the caller's payment details and the Purchase's sku, package name, order
 * id and token into one Bundle, then posts it asynchronously. The outcome is only logged, and
 * nothing is returned or signalled to the caller. PAY_MARK is assigned in
 * TalsaRenURLMessage.getUrlMessage, so that call has to run before this one.
 */
package com.talsaren.android.purchase.webgoogleiap.paymark;

import android.os.Bundle;
import android.util.Log;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.purchase.webgoogleiap.util.Purchase;
import com.talsaren.android.utils.TalsaRenExceptionUtil;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class TalsaRenPurchasePayMark {

	private static String TAG = "GameStudioPurchasePayMark";
	
	public static void talsarenPurchasePayMark(String pay_ext, String pay_amount, String pay_currency,
			String serverId, Purchase purchase) {

		Log.d(TAG, "TalsaRenPurchasePayMark begin.");
		Bundle parameters = new Bundle();
		parameters.putString("mac", TalsaRen.MAC);
		parameters.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
		parameters.putString("product_id", TalsaRen.GAME_ID);
		parameters.putString("union_id", TalsaRen.UNION_ID);
		parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameters.putString("game_code", TalsaRen.GAMECODE);
		parameters.putString("sdk_version", "3.17.26");
		// The login token goes out under the key sign.
		parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
		parameters.putString("pay_ext",pay_ext);
		parameters.putString("cid", "13");
		parameters.putString("pay_amount",pay_amount);
		parameters.putString("pay_currency",pay_currency);
		parameters.putString("server_id",serverId);
		
		// purchase must be non-null, because its getters are read here and again in the log lines
		// below.
		parameters.putString("item",purchase.getSku());
		parameters.putString("package_name",purchase.getPackageName());
		parameters.putString("orderId",purchase.getOrderId());
		parameters.putString("token",purchase.getToken());
		
		Log.i(TAG, "uid:" + TalsaRen.LOGIN_AUTH_USERID);
		Log.i(TAG, "product_id:" + TalsaRen.GAME_ID);
		Log.i(TAG, "union_id:" + TalsaRen.UNION_ID);
		Log.i(TAG, "child_union_id:" + TalsaRen.UNION_SUB_ID);
		Log.i(TAG, "game_code:" + TalsaRen.GAMECODE);
		Log.i(TAG, "sdk_version:3.17.26");
		Log.i(TAG, "server_id:" + serverId);
		Log.i(TAG, "item:" + purchase.getSku());
		Log.i(TAG, "package_name:" + purchase.getPackageName());
		Log.i(TAG, "orderId:" + purchase.getOrderId());
		
		/**
		 * 异步请求
		 */
		try {
			TalsaRen.asyncRequest(TalsaRen.PAY_MARK, parameters, "POST", 1, new TalsaRen.IRequestListener() {
					@Override
					public void onComplete(int statusCode, String errorMessage, String json) {
						try {

								// A statusCode of 0 counts as success. Any other value, and any
								// exception thrown inside onComplete, ends only in a log line or
								// in TalsaRenExceptionUtil, with no retry.
								if (statusCode == 0) {
									Log.d(TAG, "TalsaRenPurchasePayMark successful.");
								} else {
									Log.d(TAG, "TalsaRenPurchasePayMark fail.");
								}
						} catch (Exception e) {
							TalsaRenExceptionUtil.handle(e);
						}
					}

					@Override
					public void onIOException(IOException e) {
						// I/O, missing-file and malformed-URL failures are only printed as stack
						// traces.
						e.printStackTrace();
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e) {
						e.printStackTrace();
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e) {
						e.printStackTrace();
					}
				});
		} catch (Exception e) {
			// Catches failures raised while starting the request, before any listener callback
			// runs.
			TalsaRenExceptionUtil.handle(e);
		}
	}
}
