package com.talsaren.android.adstrack;

import android.os.Message;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.utils.DLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * 子线程请求数据
 */
public class TalsaRenAutoRegistThread extends Thread {
	private static String TAG = "ElteLioAutoRegistThread";
	private CountDownLatch countDownLatch;

	public TalsaRenAutoRegistThread(CountDownLatch countDownLatch) {
		this.countDownLatch = countDownLatch;
	}

	@Override
	public void run() {
		System.out.println(this.getName() + "TalsaRenAutoRegistThread线程开始" + "  "
				+ System.currentTimeMillis());
		try {
			String url = "";
			String flag = "";
			DLog.i(TAG, TalsaRenAdstrack.bundle.toString());
			url = TalsaRenUtil.openUrl(TalsaRen.ADS_CONFIGURATION, "POST",
					TalsaRenAdstrack.bundle, flag);
			DLog.i(TAG, url);
			JSONObject json = new JSONObject(url);
			String info_code = json.getString("code");
			String info = json.getString("info");
			DLog.i(TAG, "ad_info_code:" + info_code);
			DLog.i(TAG, "ad_info_info:" + info);
			int code = Integer.parseInt(info_code);
			
			if (code == 0) {
				JSONObject json_obj = new JSONObject(info);

				if(!json_obj.isNull("weibo")){
				JSONObject sina_obj = json_obj.getJSONObject("weibo");
				DLog.i(TAG, sina_obj + "");
				if (sina_obj != null) {
					DLog.i(TAG, "sinakey:" + sina_obj.getString("key"));
					DLog.i(TAG, "sina_secret:***");
					DLog.i(TAG, "sina_callbackurl:" + sina_obj.getString("callbackurl"));
					DLog.i(TAG, "sina_isforbidden:" + sina_obj.getString("is_forbidden"));
					HashMap<String, String> sinaMap = new HashMap<String, String>();
					sinaMap.put("key", sina_obj.getString("key"));
					sinaMap.put("secret", sina_obj.getString("secret"));
					sinaMap.put("callbackurl",sina_obj.getString("callbackurl"));
					sinaMap.put("sina_isforbidden", sina_obj.getString("is_forbidden"));
					TalsaRen.AdHashMapAutoRegist.put("weibo", sinaMap);
				}
				}
				
				if(!json_obj.isNull("tencentweibo")){
				JSONObject qqweibo_obj = json_obj.getJSONObject("tencentweibo");
				if (qqweibo_obj != null) {
					DLog.i(TAG, "qqweibo_key:" + qqweibo_obj.getString("key"));
					DLog.i(TAG, "qqweibo_secret:***");
					DLog.i(TAG, "qqweibo_callbackurl:"+ qqweibo_obj.getString("callbackurl"));
					HashMap<String, String> qqweiboMap = new HashMap<String, String>();
					qqweiboMap.put("key", qqweibo_obj.getString("key"));
					qqweiboMap.put("secret", qqweibo_obj.getString("secret"));
					qqweiboMap.put("callbackurl",qqweibo_obj.getString("callbackurl"));

					TalsaRen.AdHashMapAutoRegist.put("tencentweibo", qqweiboMap);
				}

				}
				
				if(!json_obj.isNull("jd")){
				JSONObject jd_obj = json_obj.getJSONObject("jd");
				if (jd_obj != null) {
					DLog.i(TAG, "jd_key:" + jd_obj.getString("key"));
					DLog.i(TAG, "jd_secret:***");
					DLog.i(TAG, "jd_callbackurl:" + jd_obj.getString("callbackurl"));
					HashMap<String, String> jdMap = new HashMap<String, String>();
					jdMap.put("key", jd_obj.getString("key"));
					jdMap.put("secret", jd_obj.getString("secret"));
					jdMap.put("callbackurl", jd_obj.getString("callbackurl"));
					TalsaRen.AdHashMapAutoRegist.put("jd", jdMap);
				}

				}
				
				
				if(!json_obj.isNull("googleplus")){
				JSONObject googleplus_obj = json_obj.getJSONObject("googleplus");
				DLog.i(TAG, googleplus_obj + "");
				if (googleplus_obj != null) {
					TalsaRenAdstrack.googleClientId = googleplus_obj.getString("googleClientId");
					TalsaRenAdstrack.googleApiKey = googleplus_obj.getString("googleApiKey");
					DLog.i(TAG, "googleClientId:"+googleplus_obj.getString("googleClientId"));
					DLog.i(TAG,"googleApiKey:" + googleplus_obj.getString("googleApiKey"));
					HashMap<String, String> googleMap = new HashMap<String, String>();
					googleMap.put("googleClientId",googleplus_obj.getString("googleClientId"));
					googleMap.put("googleApiKey",googleplus_obj.getString("googleApiKey"));
					TalsaRen.AdHashMapAutoRegist.put("googleplus", googleMap);
				}

				}
				
				
				if(!json_obj.isNull("qq")){
				JSONObject qq_obj = json_obj.getJSONObject("qq");
				DLog.i(TAG, qq_obj + "");
				if (qq_obj != null) {
					// 更新QQ key
					TalsaRenAdstrack.qq_key = qq_obj.getString("key");
					TalsaRenAdstrack.qq_secret = qq_obj.getString("secret");
					if (qq_obj.has("callbackurl")) {
						TalsaRenAdstrack.qq_callbackurl = qq_obj.getString("callbackurl");
					}
					DLog.i(TAG, "qq_key:" + qq_obj.getString("key"));
					DLog.i(TAG, "qq_secret:***");
					DLog.i(TAG, "qq_callbackurl:" + qq_obj.optString("callbackurl"));
					HashMap<String, String> qqMap = new HashMap<String, String>();
					qqMap.put("key", qq_obj.getString("key"));
					qqMap.put("secret", qq_obj.getString("secret"));
					qqMap.put("callbackurl",
							qq_obj.optString("callbackurl"));
					TalsaRen.AdHashMapAutoRegist.put("qq", qqMap);

				}

				}
				
				
				if(!json_obj.isNull("inmobi")){
					JSONObject inmobi_obj = json_obj.getJSONObject("inmobi");
					DLog.i(TAG, "inmobi_appId:" + inmobi_obj.getString("AppId"));
					HashMap<String, String> inmobiMap = new HashMap<String, String>();
					inmobiMap.put("AppId", inmobi_obj.getString("AppId"));
					TalsaRen.AdHashMapAutoRegist.put("inmobi", inmobiMap);
					Message msg_inmobi = new Message();
					msg_inmobi.what = TalsaRenHandlerMessageNum.inmobiMsg;
					msg_inmobi.obj = TalsaRen.ActionNameAutoRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg_inmobi);
				}
				
				if(!json_obj.isNull("trackingio")){
					JSONObject trackingio_obj = json_obj.getJSONObject("trackingio");
					DLog.i(TAG, "trackingio_appId:" + trackingio_obj.getString("appid"));
					HashMap<String, String> trackingioMap = new HashMap<String, String>();
					trackingioMap.put("appid", trackingio_obj.getString("appid"));
					TalsaRen.AdHashMapAutoRegist.put("trackingio", trackingioMap);
					Message msg_trackingio = new Message();
					msg_trackingio.what = TalsaRenHandlerMessageNum.trackingioMsg;
					msg_trackingio.obj=TalsaRen.ActionNameAutoRegist;
					TalsaRen.TalsaRenHandler.sendMessage(msg_trackingio);
				}
				
				if (!json_obj.isNull("floatUrl")) {
					//获取facebook游戏推荐链接
					JSONObject float_url_obj = json_obj.getJSONObject("floatUrl");
					TalsaRenAdstrack.game_facebook_url=float_url_obj.getString("floatBookUrl");
					TalsaRenAdstrack.game_home_url=float_url_obj.getString("floatHomeUrl");
					DLog.i(TAG, "game_facebook_url:"+TalsaRenAdstrack.game_facebook_url);
					DLog.i(TAG, "game_Home_url:"+TalsaRenAdstrack.game_home_url);
				 }
				
				
				if (!json_obj.isNull("lm_version")) {
					//获取最新版本信息
					JSONObject version_obj = json_obj.getJSONObject("lm_version");
					TalsaRenAdstrack.latest_version=version_obj.getString("latest_version");
					TalsaRenAdstrack.down_url=version_obj.getString("down_url");
					DLog.i(TAG, "latest_version:"+TalsaRenAdstrack.latest_version);
					DLog.i(TAG, "down_url:"+TalsaRenAdstrack.down_url);
					
					Message msg_version = new Message();
					msg_version.what = TalsaRenHandlerMessageNum.VersionUpdate;
					msg_version.obj = TalsaRen.LM_ctx;
					TalsaRen.TalsaRenHandler.sendMessageAtFrontOfQueue(msg_version);
				 }
				
				if(!json_obj.isNull("android_product_id")){
					JSONObject Item_obj = json_obj.getJSONObject("android_product_id");
					DLog.i(TAG, "开始解析android_product_id");
					Iterator it=Item_obj.keys();
					while(it.hasNext()){
						String key=it.next().toString();
						DLog.i(TAG, "商品Item："+key);
						TalsaRenAdstrack.LMSkuItems.add(key);
					}			  
				 }
				
			}
		
		} catch (Exception e) {
			// 请求或解析失败时忽略
		} finally {
			countDownLatch.countDown();
		}

		System.out.println(this.getName() + "AutoRegist_ad线程结束" + "  "
				+ System.currentTimeMillis());
	}

}
