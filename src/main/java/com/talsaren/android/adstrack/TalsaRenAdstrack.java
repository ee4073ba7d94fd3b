package com.talsaren.android.adstrack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenManifestUtil;
import com.quavoto.QuavoToMode;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public class TalsaRenAdstrack {

	private static String TAG = "ElteLioAdstrack";
	public static Boolean twitter_show = false;// 推特是否对外开放
	public static String def_realname = "";// 填写真实信息时候默认的名字
	public static String def_idnum = "";// 填写真实信息时候默认的身份证号码
	public static String realname_year="";//获取推送的年龄
	public static String show_name="";//游客可选用户名
	public static int delay_time = 3000;// debug状态-真实信息提交间隔（ms为单位）

	public static String login_username = "";// android产品游戏登陆使用的用户名
	public static String login_userpwd = "";// android产品游戏登陆使用的密码
	public static String need_bind = "";
	// 中国移动高级短信
	public static String ConvMobiSDKM2id = "";// for CMMM Mobile Resource ID
	public static String ConvMobiSDKCH = "";// For CMMM Channel ID

	/** 移动广告接入文件跟踪信息配置 **/
	public static String adTrack_profileId = "";

	/***关系链***/
		//qq关系链
		public static String qq_key;
		public static String qq_secret;
		public static String qq_callbackurl;
		public static String qq_is_forbidden="0";//（1代表禁止0代表开启）

		//新浪关系链
		public static String sina_key=null;
		public static String sina_secret=null;
		public static String sina_callbackurl=null;
		public static String sina_is_forbidden="0";//（1代表禁止0代表开启）

		//京东关系链
		public static String jd_key=null;
		public static String jd_secret=null;
		public static String jd_callbackurl=null;
		public static String jd_is_forbidden="1";


		public static String wechat_key;
		public static String wechat_secret;
		public static String wechat_callbackurl;
		public static String wechat_is_forbidden="0";//（1代表禁止0代表开启）

		public static String openid=null;
		public static String access_token=null;
		public static String appToken=null;
		public static String environment=null;
		public static int adjust_resume=0;
		public static String eventToken=null;
		public static String AdjustPurchaseEventToken=null;

		/** google accounts 关系链*/
		public static String googleClientId="";
		public static String googleApiKey="";

		//google play 商户密钥
		public static String google_play_key;

		/*** facebook 社交和facebook广告***/
		public static String AppId_fb="";
		public static String APPSecret_fb="";
		public static String callbackurl_fb="";
		public static String ADKey_fb;

		/** twitter 关系链**/
		public static String oauthConsumerKey_twitter="";
		public static String oauthConsumerSecret_twitter="";
		public static String oauthCallback_twitter="";
		
		public static String MobileApp_conversionKey="";
		public static String MobileApp_AdvertiserId="";
		public static String MobileApp_GoogleAD="";
		
		//推荐游戏地址
		public static String game_facebook_url="";
		public static String game_home_url="";
		
		//游戏最新版本
		public static String latest_version;
		public static String down_url;
		
		
		public static ArrayList<String> LMSkuItems=new ArrayList<String>();
		
		//ixintui广告id
		public static int IXinTuiAppKey=1568467640;
		
		//appcess追踪id
		public static String AppcessId="";
		//partytrack追踪key和id
		public static String PartyTrackAppKey;
		public static String PartyTrackEventID;
		public static String PartyTrackAppId;
		
		//储存pp状态,默认是拿不到的
		public static String PPReserve="";
		
		public static String LemonLogMode="1";
		
		
		//RSA加密是否打开
		public static int LemonRsaORNot=1;
		

		//判断SDK是否已经处理过，再次回调其他原生SDK state状态为1
		public static String LemonSdkPurchaseState="0";
		
		
		static Bundle bundle = new Bundle();
	static TalsaRen.IInitCallbackListener callbackListener;

	/**
	 * 供外部调用，准备广告配置请求参数并判断跨平台模式
	 */
	public static void initGet_adsTrack(Context context, String game_id,
			String union_id, String action,TalsaRen.IInitCallbackListener initCallbackListener) {

		callbackListener=initCallbackListener;
		CountDownLatch countDownLatch = new CountDownLatch(1);
		bundle.putString("domain", game_id);
		if (TalsaRenUtil.getLocalDeviceId(context) != null) {
			bundle.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
		} else {
			bundle.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
		}
		bundle.putString("udid2", TalsaRen.LMGooggleID);
	    
		bundle.putString("sdk_version", "3.17.26");
		bundle.putString("clientVersion", TalsaRen.ClientVersion);
		bundle.putString("union_id", union_id);
		bundle.putString("action", action);
		bundle.putString("device_model", System.getProperties().getProperty("http.agent"));
		if (action.equals(TalsaRen.ActionNameOpen)) {
			Thread thread1 = new TalsaRenInitThread(countDownLatch,context);
			thread1.start();
		} else if (action.equals(TalsaRen.ActionNameAutoRegist)) {
			Thread thread2 = new TalsaRenAutoRegistThread(countDownLatch);
			thread2.start();
		}
		
		/**
		 * 跨平台判断且获取值
		 */
		String LT_LOGIN_FLAG = TalsaRenManifestUtil.getInstance((Activity) context).GetParamFromManifest("LT_LOGIN_FLAG");
		DLog.i(TAG, "LT_LOGIN_FLAG : " + LT_LOGIN_FLAG);

		if (!TextUtils.isEmpty(LT_LOGIN_FLAG)) {
			if (LT_LOGIN_FLAG.equals("1")) {
				QuavoToMode.SDK_CROSS_MODE = true;
				DLog.i(TAG, "-------【Android&IOS账号互通】模式-开启--SDK_CROSS_MODE="+ QuavoToMode.SDK_CROSS_MODE);
			} else {
				QuavoToMode.SDK_CROSS_MODE = false;
				DLog.i(TAG, "-------【Android&IOS账号互通】模式-关闭--SDK_CROSS_MODE="+ QuavoToMode.SDK_CROSS_MODE);
			}
		} else {
			QuavoToMode.SDK_CROSS_MODE = false;
			DLog.i(TAG, "-------【Android&IOS账号互通】模式-关闭--SDK_CROSS_MODE="+ QuavoToMode.SDK_CROSS_MODE);
		}
	}
	
	
}
