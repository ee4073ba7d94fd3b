/*
 * Points the SDK at either the test server or the production server by assigning every endpoint
 * URL field on TalsaRen, plus its KEY, in one call. The choice depends only on isDebug. Both
 * branches assign the same set of fields with the same paths and differ mostly in host. Other
 * classes read these fields when they send requests; for example, TalsaRenPurchasePayMark posts to
 * PAY_MARK. This method therefore has to run before any of them.
 */
package com.talsaren.android.resource.constant;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;

public class TalsaRenURLMessage {
	
	
	/**
	 * 设置请求服务器的url
	 * @param isDebug
	 * @param language
	 */
	public static void getUrlMessage(String language, boolean isDebug) {
		// A new endpoint must be added to both branches. A field set in only one branch keeps
		// whatever value it had before whenever the other mode is chosen.
		if (isDebug) {
			// isDebug is true here, so this turns logging on. The release branch never touches
			// ENABLE_LOG, so in that mode it stays at its earlier value.
			TalsaRenUtil.ENABLE_LOG = isDebug;
			TalsaRen.PURCHASE_URL = "http://testp.gamestudio.example/pay/mpay";
			TalsaRen.API_REGIST_URL = "http://testp.gamestudio.example/apimob/regist";
			TalsaRen.API_LOGIN_URL = "http://testp.gamestudio.example/apimob/login";
			TalsaRen.API_FREGIST_URL = "http://testp.gamestudio.example/apimob/fplay";
			TalsaRen.ADS_CONFIGURATION = "http://testp.gamestudio.example/apimob/unionConfig";
			// PAY_MARK uses the same payment host in both branches, as does WEB_FORUM_URL. These
			// two do not move to the test host in debug mode.
			TalsaRen.PAY_MARK = "http://mobpay.gamestudio.example/apimob/paymark";
			TalsaRen.YK_PAY = "http://testp.gamestudio.example/apimob/ykpay";
			TalsaRen.YK_ACCOUNT = "http://testp.gamestudio.example/apimob/ykaccount";
			TalsaRen.BIND_ACCOUNT_ACTION = "http://testp.gamestudio.example/user/bindAccountAction";
			// VALIDN ends in r=, so callers append the value for that parameter directly onto the
			// string.
			TalsaRen.VALIDN = "http://testp.gamestudio.example/api/validn?code=android1&r=";

			TalsaRen.CHECK_USER_INFO = "http://testp.gamestudio.example/apimob/userinfo";
			TalsaRen.CHANGE_PWD = "http://testp.gamestudio.example/apimob/changepwd";
			TalsaRen.BIND_ACCOUNT = "http://testp.gamestudio.example/apimob/account";
			TalsaRen.API_FIND_PW_URL = "http://testp.gamestudio.example/user/sdkfindpwd";
			TalsaRen.API_REALNAME_URL = "http://testp.gamestudio.example/apimob/upUserCard";

			TalsaRen.SERVER_LIST = "http://testp.gamestudio.example/apimob/serverlist";

			TalsaRen.PURCHASE_LOG_FILE = "http://testp.gamestudio.example/apimob/upload";
			TalsaRen.COUNT_FOR_SDK = "http://testp.gamestudio.example/user/countForSDK";
			TalsaRen.ADD_EVENT_LOG = "http://testp.gamestudio.example/apimob/addeventlog";

			TalsaRen.REQUEST_NOTICE_MSG = "http://testp.gamestudio.example/apimob/getNocice";
			TalsaRen.REG_Code = "http://testp.gamestudio.example/apimob/checkregcode";

			TalsaRen.WEB_MESSAGE_NUM_URL = "http://testp.gamestudio.example/webview/newsnum";
			TalsaRen.WEB_MESSAGE_URL = "http://testp.gamestudio.example/webview/newsList";
			TalsaRen.IS_BIND_MOB_URL = "http://testp.gamestudio.example/user/isBindMob";
			TalsaRen.BIND_MOB_URL = "http://testp.gamestudio.example/user/bindMob";
			TalsaRen.IS_GET_GIFT = "http://testp.gamestudio.example/user/isGetGift";
			TalsaRen.ADD_GIFT_DATA = "http://testp.gamestudio.example/user/addGiftData";
			// WEB_USERCENTER_URL and API_PHONE_LOGIN_TWICE both end in tokenLogin, but they sit
			// under different paths, user and apimobnew, so they are separate endpoints.
			TalsaRen.WEB_USERCENTER_URL = "http://testp.gamestudio.example/user/tokenLogin";
			TalsaRen.WEB_QUESTION_ASK_URL = "http://testp.gamestudio.example/question/index";
			TalsaRen.WEB_FORUM_URL = "http://forum.gamestudio.example";
			TalsaRen.EXT_PROMOTER = "http://testp.gamestudio.example/upromoter/extPromoter";

			// The seven phone-login endpoints all sit under apimobnew, not under the apimob and
			// user paths used above.
			TalsaRen.API_PHONE_LOGIN_SEND = "http://testp.gamestudio.example/apimobnew/mobile_code"; //发送验证码
			TalsaRen.API_PHONE_LOGIN_REGIST = "http://testp.gamestudio.example/apimobnew/mobile_regist"; //手机注册
			TalsaRen.API_PHONE_LOGIN_REGIST2 = "http://testp.gamestudio.example/apimobnew/associatedAccount"; //手机注册初始
			TalsaRen.API_PHONE_LOGIN = "http://testp.gamestudio.example/apimobnew/mobile_login"; //手机登录
			TalsaRen.API_PHONE_LOGIN_TWICE = "http://testp.gamestudio.example/apimobnew/tokenLogin"; //手机自动登录
			TalsaRen.API_PHONE_LOGIN_SEND_VOICE = "http://testp.gamestudio.example/apimobnew/sendVoicecode"; //发送语音验证码
			TalsaRen.API_PHONE_LOGIN_TWO_LOGIN = "http://testp.gamestudio.example/apimobnew/twoLogin"; //二次登录

			// KEY gets the same value in both branches, so switching modes does not change it.
			TalsaRen.KEY = "YOUR_API_KEY";
		} else {
			// Release branch: the same fields and paths as the debug branch above, on the
			// production host instead of the test host.
			TalsaRen.PURCHASE_URL = "http://p.gamestudio.example/pay/mpay";
			TalsaRen.API_REGIST_URL = "http://p.gamestudio.example/apimob/regist";
			TalsaRen.API_LOGIN_URL = "http://p.gamestudio.example/apimob/login";
			TalsaRen.API_FREGIST_URL = "http://p.gamestudio.example/apimob/fplay";
			TalsaRen.ADS_CONFIGURATION = "http://p.gamestudio.example/apimob/unionConfig";
			TalsaRen.PAY_MARK = "http://mobpay.gamestudio.example/apimob/paymark";
			TalsaRen.YK_PAY = "http://p.gamestudio.example/apimob/ykpay";
			TalsaRen.YK_ACCOUNT = "http://p.gamestudio.example/apimob/ykaccount";
			TalsaRen.BIND_ACCOUNT_ACTION = "http://p.gamestudio.example/user/bindAccountAction";
			TalsaRen.VALIDN = "http://p.gamestudio.example/api/validn?code=android1&r=";

			TalsaRen.CHECK_USER_INFO = "http://p.gamestudio.example/apimob/userinfo";
			TalsaRen.CHANGE_PWD = "http://p.gamestudio.example/apimob/changepwd";
			TalsaRen.BIND_ACCOUNT = "http://p.gamestudio.example/apimob/account";
			TalsaRen.API_FIND_PW_URL = "http://p.gamestudio.example/user/sdkfindpwd";
			TalsaRen.API_REALNAME_URL = "http://p.gamestudio.example/apimob/upUserCard";

			TalsaRen.SERVER_LIST = "http://p.gamestudio.example/apimob/serverlist";

			TalsaRen.PURCHASE_LOG_FILE = "http://p.gamestudio.example/apimob/upload";
			TalsaRen.COUNT_FOR_SDK = "http://p.gamestudio.example/user/countForSDK";

			TalsaRen.ADD_EVENT_LOG = "http://p.gamestudio.example/apimob/addeventlog";

			TalsaRen.REQUEST_NOTICE_MSG = "http://p.gamestudio.example/apimob/getNocice";
			TalsaRen.REG_Code = "http://p.gamestudio.example/apimob/checkregcode";

			TalsaRen.WEB_MESSAGE_NUM_URL = "http://p.gamestudio.example/webview/newsnum";
			TalsaRen.WEB_MESSAGE_URL = "http://p.gamestudio.example/webview/newsList";
			TalsaRen.IS_BIND_MOB_URL = "http://p.gamestudio.example/user/isBindMob";
			TalsaRen.BIND_MOB_URL = "http://p.gamestudio.example/user/bindMob";
			TalsaRen.IS_GET_GIFT = "http://p.gamestudio.example/user/isGetGift";
			TalsaRen.ADD_GIFT_DATA = "http://p.gamestudio.example/user/addGiftData";
			TalsaRen.WEB_USERCENTER_URL = "http://p.gamestudio.example/user/tokenLogin";
			TalsaRen.WEB_QUESTION_ASK_URL = "http://p.gamestudio.example/question/index";
			TalsaRen.WEB_FORUM_URL = "http://forum.gamestudio.example";
			TalsaRen.EXT_PROMOTER = "http://p.gamestudio.example/upromoter/extPromoter";

			TalsaRen.API_PHONE_LOGIN_SEND = "http://p.gamestudio.example/apimobnew/mobile_code"; //发送验证码
			TalsaRen.API_PHONE_LOGIN_REGIST = "http://p.gamestudio.example/apimobnew/mobile_regist"; //手机注册
			TalsaRen.API_PHONE_LOGIN_REGIST2 = "http://p.gamestudio.example/apimobnew/associatedAccount"; //手机注册初始
			TalsaRen.API_PHONE_LOGIN = "http://p.gamestudio.example/apimobnew/mobile_login"; //手机登录
			TalsaRen.API_PHONE_LOGIN_TWICE = "http://p.gamestudio.example/apimobnew/tokenLogin"; //手机自动登录
			TalsaRen.API_PHONE_LOGIN_SEND_VOICE = "http://p.gamestudio.example/apimobnew/sendVoicecode"; //发送语音验证码
			TalsaRen.API_PHONE_LOGIN_TWO_LOGIN = "http://p.gamestudio.example/apimobnew/twoLogin"; //二次登录

			TalsaRen.KEY = "YOUR_API_KEY";
		}
	}
}
