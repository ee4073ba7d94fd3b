// Stand-in for the Reyun TrackingIO ad-tracking SDK: records each call in `events`, sends nothing.
package com.reyun.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrackingIO {

	/** The calls received, in order, as "method arg1 arg2 ...". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
		events.add("initWithKeyAndChannelId " + appKey + " " + channelId);
	}

	public static void setRegisterWithAccountID(String accountId) {
		events.add("setRegisterWithAccountID " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		events.add("setLoginSuccessBusiness " + accountId);
	}

	public static void setPaymentStart(String transactionId, String paymentType, String currencyType, float currencyAmount) {
		events.add("setPaymentStart " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
		events.add("setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
	}

	public static void exitSdk() {
		events.add("exitSdk");
	}

}
