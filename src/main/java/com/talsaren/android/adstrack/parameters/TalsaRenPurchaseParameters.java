package com.talsaren.android.adstrack.parameters;

import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.DLog;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 充值商品：android_product_id的每个键是一个商品id
 */
public class TalsaRenPurchaseParameters {
	private static String TAG = "ElteLioPurchaseParameters";

	public static void PurchaseParameters(JSONObject info) {
		JSONObject item_obj = info.optJSONObject("android_product_id");
		if (item_obj != null) {
			Iterator<String> it = item_obj.keys();
			while (it.hasNext()) {
				String key = it.next();
				DLog.i(TAG, "商品Item：" + key);
				if (!TalsaRenAdstrack.LMSkuItems.contains(key)) {
					TalsaRenAdstrack.LMSkuItems.add(key);
				}
			}
		}
	}
}
