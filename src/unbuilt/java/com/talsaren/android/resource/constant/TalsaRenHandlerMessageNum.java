/*
 * Integer message numbers, grouped as UI show and dismiss events, update and notice events,
 * provider events such as code scans and real-name checks, and tracking events. The values are
 * neither contiguous nor declared in numeric order. Before adding a code, check it against every
 * constant here so that two messages do not share a number.
 */
package com.talsaren.android.resource.constant;

public class TalsaRenHandlerMessageNum {

	// Msg消息号
	public static final int popupwindowDismiss = 1;
	public static final int dialogDismiss = 2;
	public static final int dialogShow = 3;
	public static final int googlePlaySpinnerDispay = 15;
	public static final int googlePlaySpinnerDismiss = 16;
	public static final int jpushMessageShow = 22;
	/**
	 * 6 and 7 are declared after larger values, so the position of a constant in the file says
	 * nothing about its numeric order.
	 */
	public static final int VersionUpdate = 6;
	public static final int UpdateApkProgressDialog = 18;
	public static final int NoticeShow = 7;
	public static final int MainHandler = 8; //游戏定义的handler
	
	public static final int floatViewShow = 10;
	public static final int floatViewDismiss = 11;
	public static final int webviewJs = 12;
	public static final int LoginRegCode = 13;
	public static final int welcomeMessageShow = 30;
	public static final int welcomeMessageCancel = 31;
	
	// Msg消息号(provider)
	public static final int CodeScan_fastlogin = 32;
	public static final int CodeScan_regist = 33;
	public static final int RealName = 34;
	public static final int CodeScan_promotion = 35;
	public static final int edtTextClear_promotion = 36;
	public static final int purchaseTimer = 37;
	public static final int CodeScan_pc = 38;
	public static final int ShowWebviewBind = 39;
	
	/**
	 * This class uses no numbers between 40 and 103 or between 106 and 115.
	 */
	public static final int inmobiMsg = 104;
	public static final int trackingioMsg = 105;
	
    public static final int AdjustMsg = 116;
    public static final int AdjustResumeMsg = 117;
    public static final int ConvMobiReferrer = 118;
}
