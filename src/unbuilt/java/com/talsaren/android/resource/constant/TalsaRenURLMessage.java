/*
 * Points the SDK at either the test or the release server set by writing the KEY field and a long
 * list of URL fields into TalsaRen's public statics. Nothing in this class sets those fields at
 * any other time, so it has to run before request code reads them; until then they hold whatever
 * TalsaRen gave them. Both branches assign the same fields in the same order, so calling it again
 * with the other flag overwrites every one of them and the last call wins.
 */
package com.talsaren.android.resource.constant;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;

public class TalsaRenURLMessage {

	/**
	 * 版本测试/正式入口
	 * @param language  语言表示
	 * @param isDebug true/false
	 */
	public static void getUrlMessage(String language, boolean isDebug) {
		// A true isDebug selects the test hosts and also turns logging on, while false selects the
		// production hosts.
		if (isDebug) {
			// Only this branch writes ENABLE_LOG, and since isDebug is true here it always stores
			// true. A release call therefore leaves logging as it already was.
			TalsaRenUtil.ENABLE_LOG=isDebug;
			TalsaRen.PURCHASE_URL = "http://testp.gamesdk.example/pay/mpay";
			TalsaRen.API_REGIST_URL = "http://testp.gamesdk.example/apimob/regist";
			TalsaRen.API_LOGIN_URL = "http://testp.gamesdk.example/apimob/login";
			TalsaRen.API_FREGIST_URL = "http://testp.gamesdk.example/apimob/fplay";
			TalsaRen.ADS_CONFIGURATION = "http://testp.gamesdk.example/apimob/unionConfig";
			// Unlike its neighbours, PAY_MARK gets the same host in both branches.
			// TalsaRenPurchasePayMark posts its purchase reports to this field.
			TalsaRen.PAY_MARK = "http://mobpay.gamesdk.example/apimob/paymark";
			TalsaRen.YK_PAY = "http://testp.gamesdk.example/apimob/ykpay";
			TalsaRen.YK_ACCOUNT = "http://testp.gamesdk.example/apimob/ykaccount";
			TalsaRen.BIND_ACCOUNT_ACTION = "http://testp.gamesdk.example/user/bindAccountAction";
			// VALIDN ends with an empty r parameter, so callers can append the value for r
			// directly to the string.
			TalsaRen.VALIDN = "http://testp.gamesdk.example/api/validn?code=android1&r=";
			TalsaRen.CHECK_USER_INFO = "http://testp.gamesdk.example/apimob/userinfo";
			TalsaRen.CHANGE_PWD = "http://testp.gamesdk.example/apimob/changepwd";
			TalsaRen.BIND_ACCOUNT = "http://testp.gamesdk.example/apimob/account";
			TalsaRen.API_FIND_PW_URL = "http://testp.gamesdk.example/user/sdkfindpwd";
			TalsaRen.API_REALNAME_URL = "http://testp.gamesdk.example/apimob/upUserCard";
			TalsaRen.SERVER_LIST = "http://testp.gamesdk.example/apimob/serverlist";
			TalsaRen.PURCHASE_LOG_FILE = "http://testp.gamesdk.example/apimob/upload";
			TalsaRen.COUNT_FOR_SDK = "http://testp.gamesdk.example/user/countForSDK";
			TalsaRen.ADD_EVENT_LOG = "http://testp.gamesdk.example/apimob/addeventlog";
			TalsaRen.REQUEST_NOTICE_MSG = "http://testp.gamesdk.example/apimob/getNocice";
			TalsaRen.REG_Code = "http://testp.gamesdk.example/apimob/checkregcode";
			TalsaRen.WEB_MESSAGE_NUM_URL = "http://testp.gamesdk.example/webview/newsnum";
			TalsaRen.WEB_MESSAGE_URL = "http://testp.gamesdk.example/webview/newsList";
			TalsaRen.IS_BIND_MOB_URL = "http://testp.gamesdk.example/user/isBindMob";
			TalsaRen.BIND_MOB_URL = "http://testp.gamesdk.example/user/bindMob";
			TalsaRen.IS_GET_GIFT = "http://testp.gamesdk.example/user/isGetGift";
			TalsaRen.ADD_GIFT_DATA = "http://testp.gamesdk.example/user/addGiftData";
			TalsaRen.WEB_USERCENTER_URL = "http://testp.gamesdk.example/user/tokenLogin";
			TalsaRen.WEB_QUESTION_ASK_URL = "http://testp.gamesdk.example/question/index";
			// The forum address is the same in both branches.
			TalsaRen.WEB_FORUM_URL = "http://forum.gamesdk.example";
			TalsaRen.EXT_PROMOTER = "http://testp.gamesdk.example/upromoter/extPromoter";
			// The phone-login entries use a separate path prefix from the apimob entries, on the
			// same host as the rest of this branch.
			TalsaRen.API_PHONE_LOGIN_SEND = "http://testp.gamesdk.example/apimobnew/mobile_code";
			TalsaRen.API_PHONE_LOGIN_REGIST = "http://testp.gamesdk.example/apimobnew/mobile_regist";
			TalsaRen.API_PHONE_LOGIN_REGIST2 = "http://testp.gamesdk.example/apimobnew/associatedAccount";
			TalsaRen.API_PHONE_LOGIN = "http://testp.gamesdk.example/apimobnew/mobile_login";
			TalsaRen.API_PHONE_LOGIN_TWICE = "http://testp.gamesdk.example/apimobnew/tokenLogin";
			TalsaRen.API_PHONE_LOGIN_SEND_VOICE = "http://testp.gamesdk.example/apimobnew/sendVoicecode";
			TalsaRen.API_PHONE_LOGIN_TWO_LOGIN = "http://testp.gamesdk.example/apimobnew/twoLogin";
			// KEY receives the same value in both branches, so switching between test and release
			// changes the hosts but not the key.
			TalsaRen.KEY = "YOUR_APP_KEY";
		} else {
			// Each assignment in this branch mirrors the debug assignment above, in the same
			// order, with the test host replaced by the production host.
			TalsaRen.PURCHASE_URL = "http://p.gamesdk.example/pay/mpay";
			TalsaRen.API_REGIST_URL = "http://p.gamesdk.example/apimob/regist";
			TalsaRen.API_LOGIN_URL = "http://p.gamesdk.example/apimob/login";
			TalsaRen.API_FREGIST_URL = "http://p.gamesdk.example/apimob/fplay";
			TalsaRen.ADS_CONFIGURATION = "http://p.gamesdk.example/apimob/unionConfig";
			TalsaRen.PAY_MARK = "http://mobpay.gamesdk.example/apimob/paymark";
			TalsaRen.YK_PAY = "http://p.gamesdk.example/apimob/ykpay";
			TalsaRen.YK_ACCOUNT = "http://p.gamesdk.example/apimob/ykaccount";
			TalsaRen.BIND_ACCOUNT_ACTION = "http://p.gamesdk.example/user/bindAccountAction";
			TalsaRen.VALIDN = "http://p.gamesdk.example/api/validn?code=android1&r=";
			TalsaRen.CHECK_USER_INFO = "http://p.gamesdk.example/apimob/userinfo";
			TalsaRen.CHANGE_PWD = "http://p.gamesdk.example/apimob/changepwd";
			TalsaRen.BIND_ACCOUNT = "http://p.gamesdk.example/apimob/account";
			TalsaRen.API_FIND_PW_URL = "http://p.gamesdk.example/user/sdkfindpwd";
			TalsaRen.API_REALNAME_URL = "http://p.gamesdk.example/apimob/upUserCard";
			TalsaRen.SERVER_LIST = "http://p.gamesdk.example/apimob/serverlist";
			TalsaRen.PURCHASE_LOG_FILE = "http://p.gamesdk.example/apimob/upload";
			TalsaRen.COUNT_FOR_SDK = "http://p.gamesdk.example/user/countForSDK";
			TalsaRen.ADD_EVENT_LOG = "http://p.gamesdk.example/apimob/addeventlog";
			TalsaRen.REQUEST_NOTICE_MSG = "http://p.gamesdk.example/apimob/getNocice";
			TalsaRen.REG_Code = "http://p.gamesdk.example/apimob/checkregcode";
			TalsaRen.WEB_MESSAGE_NUM_URL = "http://p.gamesdk.example/webview/newsnum";
			TalsaRen.WEB_MESSAGE_URL = "http://p.gamesdk.example/webview/newsList";
			TalsaRen.IS_BIND_MOB_URL = "http://p.gamesdk.example/user/isBindMob";
			TalsaRen.BIND_MOB_URL = "http://p.gamesdk.example/user/bindMob";
			TalsaRen.IS_GET_GIFT = "http://p.gamesdk.example/user/isGetGift";
			TalsaRen.ADD_GIFT_DATA = "http://p.gamesdk.example/user/addGiftData";
			TalsaRen.WEB_USERCENTER_URL = "http://p.gamesdk.example/user/tokenLogin";
			TalsaRen.WEB_QUESTION_ASK_URL = "http://p.gamesdk.example/question/index";
			TalsaRen.WEB_FORUM_URL = "http://forum.gamesdk.example";
			TalsaRen.EXT_PROMOTER = "http://p.gamesdk.example/upromoter/extPromoter";
			TalsaRen.API_PHONE_LOGIN_SEND = "http://p.gamesdk.example/apimobnew/mobile_code";
			TalsaRen.API_PHONE_LOGIN_REGIST = "http://p.gamesdk.example/apimobnew/mobile_regist";
			TalsaRen.API_PHONE_LOGIN_REGIST2 = "http://p.gamesdk.example/apimobnew/associatedAccount";
			TalsaRen.API_PHONE_LOGIN = "http://p.gamesdk.example/apimobnew/mobile_login";
			TalsaRen.API_PHONE_LOGIN_TWICE = "http://p.gamesdk.example/apimobnew/tokenLogin";
			TalsaRen.API_PHONE_LOGIN_SEND_VOICE = "http://p.gamesdk.example/apimobnew/sendVoicecode";
			TalsaRen.API_PHONE_LOGIN_TWO_LOGIN = "http://p.gamesdk.example/apimobnew/twoLogin";
			TalsaRen.KEY = "YOUR_APP_KEY";
		}

	}
}
