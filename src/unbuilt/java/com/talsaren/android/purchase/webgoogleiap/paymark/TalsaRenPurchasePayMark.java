/*
 * Reports a completed Google in-app purchase to the server at TalsaRen.PAY_MARK so the game side
 * can be notified. It builds a Bundle from three sources: session globals held on TalsaRen, the
 * amount, currency, server and extension values the caller passes in, and fields read from the
 * Purchase. It logs most of them and hands the Bundle to TalsaRen.asyncRequest as a POST. The
 * outcome arrives only through the listener: status 0 is logged as success and anything else as
 * failure, and nothing is returned to the caller.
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

/**
 * google基地充值调用通知游戏方接口
 */
public class TalsaRenPurchasePayMark {
	private static String TAG = "ElteLioPurchasePayMark";

	/**
	 * purchase must be non-null, because its getters run while the Bundle is built, outside any
	 * try block.
	 */
	public static void talsarenPurchasePayMark(String pay_ext, String pay_amount, String pay_currency, String serverId, Purchase purchase) {
		Log.d(TAG, "TalsaRenPurchasePayMark begin.");
		Bundle parameter = new Bundle();
		parameter.putString("mac", TalsaRen.MAC); // 获取mac地址
		parameter.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
		parameter.putString("product_id", TalsaRen.GAME_ID);
		parameter.putString("union_id", TalsaRen.UNION_ID);
		parameter.putString("child_union_id", TalsaRen.UNION_SUB_ID);
		parameter.putString("game_code", TalsaRen.GAMECODE);
		parameter.putString("sdk_version", "3.17.26");
		// The login token is sent under the key sign, and the purchase token goes separately under
		// token below.
		parameter.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
		parameter.putString("pay_ext", pay_ext);
		parameter.putString("cid", "13");
		parameter.putString("pay_amount", pay_amount);
		parameter.putString("pay_currency", pay_currency);
		parameter.putString("server_id", serverId);
		parameter.putString("item", purchase.getSku());
		parameter.putString("package_name", purchase.getPackageName());
		parameter.putString("orderId", purchase.getOrderId());
		parameter.putString("token", purchase.getToken());
		Log.i(TAG, "uid:" + TalsaRen.LOGIN_AUTH_USERID);
		Log.i(TAG, "product_id:" + TalsaRen.GAME_ID);
		Log.i(TAG, "union_id:" + TalsaRen.UNION_ID);
		Log.i(TAG, "child_union_id:" + TalsaRen.UNION_SUB_ID);
		Log.i(TAG, "game_code:" + TalsaRen.GAMECODE);
		Log.i(TAG, "sdk_version:" + 3.17 + "." + 26);
		Log.i(TAG, "server_id:" + serverId);
		Log.i(TAG, "item:" + purchase.getSku());
		Log.i(TAG, "package_name:" + purchase.getPackageName());
		Log.i(TAG, "orderId:" + purchase.getOrderId());
		// The outer catch covers only the asyncRequest call itself.
		try {
			TalsaRen.asyncRequest(TalsaRen.PAY_MARK, parameter, 
					"POST", 1, new TalsaRen.IRequestListener() {
				
				@Override
				public void onComplete(int statusCode, String Method, String strResult) {
					try {
						if(statusCode == 0) {// 表示请求成功
							// 下面处理请求成功的后续结果
							Log.d(TAG, "TalsaRenPurchasePayMark successful.");
						} else {
							// 表示请求失败,下面处理请求失败的相关提示,statusCode 表示具体错误原因
							Log.d(TAG, "TalsaRenPurchasePayMark fail.");
						}
					} catch (Exception e) {
						TalsaRenExceptionUtil.handle(e);
					}
				}

				// The IOException, FileNotFoundException and MalformedURLException callbacks print
				// a stack trace and take no other action.
				@Override
				public void onIOException(IOException e) {
					e.printStackTrace();
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e) {
					e.printStackTrace();
				}

				@Override
				public void onMalformedURLException(MalformedURLException e) {
					e.printStackTrace();
				}
			});
		} catch (Exception e) {
			TalsaRenExceptionUtil.handle(e);
		}
	}
}
