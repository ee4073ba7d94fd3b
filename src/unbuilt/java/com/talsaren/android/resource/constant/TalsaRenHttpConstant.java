/*
 * Holds endpoint addresses and scopes for third-party sign-in and sharing. It has OAuth authorize
 * and token URLs for Weibo, Tencent Weibo, QQ, WeChat, Facebook, Google and JD, plus Twitter's
 * request-token, authorize, access-token and status endpoints. Most fields are public static but
 * not final, so any code can reassign them at runtime; only sinaSCOPE and googleRedirectUri are
 * final. Several authorize and token URLs already end in a question mark, so callers can append a
 * query string directly without adding a separator.
 */
package com.talsaren.android.resource.constant;

public class TalsaRenHttpConstant {
	
	public static String SINA_TOKEN = "https://api.weibo.com/oauth2/authorize?";
	public static String SINA_ACCESS_TOKEN = "https://api.weibo.com/oauth2/access_token?";

	public static String sina_HTTP_share = "https://api.weibo.com/2/statuses/update.json"; //分享主页链接地址
	public static String requestForSinaSharePic = "https://upload.api.weibo.com/2/statuses/upload.json";//分享图片的字符串
	/**
	 * Comma-separated Weibo permission list. Because it is built only by concatenating literals,
	 * the whole value is still a compile-time constant.
	 */
	public static final String sinaSCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog";
	public static String requestForSinaGetTokenInfo = "https://api.weibo.com/oauth2/get_token_info";
	
	public static String qqweiboRequestForCode = "https://open.t.qq.com/cgi-bin/oauth2/authorize?";
	public static String qqweiboRequestForaccesstoken = "https://open.t.qq.com/cgi-bin/oauth2/access_token?";
	public static String qqweiboRequestForShare = "https://open.t.qq.com/api/t/add"; //分享主页链接地址
	
	/* 腾讯的授权URL等信息 */
	public static String QQ_TOKEN = "https://graph.qq.com/oauth2.0/authorize?";
	public static String QQ_ACCESS_TOKEN = "https://graph.qq.com/oauth2.0/token?";
	public static String OpenidId_url = " ";

	public static String WECHAT_TOKEN = "https://api.weixin.qq.com/sns/oauth2/authorize?";
	public static String WECHAT_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?";
	
	//facebook授权
	public static String fb_Token = "https://www.facebook.com/dialog/oauth?";
	public static String fb_ACCESS_TOKEN = "https://graph.facebook.com/oauth/access_token?";
	public static String fb_user = "https://graph.facebook.com/me";
	public static String fb_share = "https://graph.facebook.com/me/feed/";
	
	//google授权
	public static final String googleRedirectUri = "http://localhost";
	/**
	 * The scopes here are separated by spaces, unlike the comma-separated Weibo list above.
	 */
	public static String googleScope = "email profile";
	
	public static String requestForTokenUrl =  "https://accounts.google.com/o/oauth2/auth";
	public static String requestForAccessToken  = "https://accounts.google.com/o/oauth2/token";
	public static String requestForUserInfo  = "https://www.googleapis.com/oauth2/v1/userinfo";
	
	public static String twitterRequestForTokenUrl = "https://api.twitter.com/oauth/request_token";
	public static String twitterAuthorizeUrl = "https://api.twitter.com/oauth/authorize";
	public static String twitterAccessTokenUrl = "https://api.twitter.com/oauth/access_token";
	public static String twitterUpdateUrl = "https://api.twitter.com/1.1/statuses/update.json";
	public static String twitterUpdateWithMediaUrl = "https://api.twitter.com/1.1/statuses/update_with_media.json";
	
	//微信帐号绑定
    public static String weixin_RequestForCode = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET";
	
	public static String JD_TOKEN = "https://oauth.jd.com/oauth/authorize?";
	public static String JD_ACCESS_TOKEN = "https://oauth.jd.com/oauth/token?";
}
