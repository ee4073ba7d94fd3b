package com.talsaren.android.purchase.webgoogleiap.util;

/**
 * Google内购的一笔订单
 */
public class Purchase {
	private String mSku;
	private String mPackageName;
	private String mOrderId;
	private String mToken;

	public Purchase(String sku, String packageName, String orderId, String token) {
		mSku = sku;
		mPackageName = packageName;
		mOrderId = orderId;
		mToken = token;
	}

	public String getSku() {
		return mSku;
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getToken() {
		return mToken;
	}
}
