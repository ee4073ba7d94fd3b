/*
 * Creates one main-thread Handler, kept in the static field TalsaRen.TalsaRenHandler, that turns
 * numbered messages from other SDK code into UI and network work. This covers dialogs, popups, the
 * floating view, login and real-name screens, version updates, scanned-code fields, PC login, the
 * bind web page and tracking setup. A sender posts a Message whose what is a
 * TalsaRenHandlerMessageNum constant and whose obj holds the payload that case casts to.
 * TalsaRen_HandlerManage must run before anything posts to the handler.
 */
package com.talsaren.android.adstrack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.PopupWindow;

import com.renvonix.TalsaRenFloatViewSharedPreferences;
import com.renvonix.TalsaRenFloatWebview;
import com.renvonix.TalsaRenMyfloatView;
import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.outofline.TalsaRenOutOfLine;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.webview.webpersoncenter.TalsaRenWebviewPersonCenter;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.QuavoToMode;
import com.quavoto.activatecode.TalsaRenCheckRegCode;
import com.quavoto.authorization.TalsaRenLemonFastLogin;
import com.quavoto.authorization.TalsaRenLemonRealName;
import com.quavoto.authorization.TalsaRenLemonRegist;
import com.quavoto.notice.TalsaRenWelcomeDialog;
import com.quavoto.promotion.TalsaRenLemonPromotion;
import com.quavoto.util.TalsaRenLemonVersionManage;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRenHandlerManageUtil {
	static String TAG = "ElteLioHandlerManage";

	/**
	 * Installs the shared handler only when none exists, so later calls do nothing. Every case
	 * that uses the outer context keeps the one from the first call. The ShowWebviewBind case
	 * casts it to Activity, so that first context must be an Activity.
	 */
	public static void TalsaRen_HandlerManage(final Context context) {
		DLog.i(TAG,"此时开始进入LemonGame_HandlerManage");
		
		if(TalsaRen.TalsaRenHandler == null){
			DLog.i(TAG,"此时有进入LemonGame_HandlerManage");
			// Binding to the main looper runs every dialog, view and WebView call on the UI
			// thread, whichever thread posted the message.
			TalsaRen.TalsaRenHandler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (msg != null) {
						switch (msg.what) {
						case TalsaRenHandlerMessageNum.popupwindowDismiss:
							// obj must be a PopupWindow or null. A null is skipped, and any other
							// type throws ClassCastException when cast.
							PopupWindow pw = (PopupWindow) msg.obj;
							if(pw != null){
								pw.dismiss();
							}
							break;
						case TalsaRenHandlerMessageNum.dialogDismiss:
							Dialog dlg = (Dialog) msg.obj;
							if(dlg != null){
								dlg.dismiss();
							}
							break;
						case TalsaRenHandlerMessageNum.dialogShow:
							Dialog dialog_show = (Dialog) msg.obj;
							if(dialog_show != null){
								dialog_show.show();
							}
							break;
						case TalsaRenHandlerMessageNum.VersionUpdate:
							// When the out-of-line flag is 0 the update step is skipped entirely.
							// Otherwise obj must be a Context, and the update runs only once
							// TalsaRenAdstrack.latest_version has been set.
							if(TalsaRenOutOfLine.LemonOutOfLine == 0){
								DLog.i("info" , "线下赛不需要版本升级");
								break;
							}else{
								DLog.i("info" , "需要版本升级");
								Context contexts = (Context) msg.obj;
								if(TalsaRenAdstrack.latest_version != null){
									TalsaRenLemonVersionManage.talsaRenVersionManage(contexts, TalsaRenAdstrack.latest_version);
								}
							}
							break;
						case TalsaRenHandlerMessageNum.NoticeShow:
							Context notice_context = (Context) msg.obj;
							TalsaRen.lemonNotice(notice_context);
							break;
						case TalsaRenHandlerMessageNum.MainHandler:
							Context login_context = (Context) msg.obj;
							TalsaRenLemonLoginCenter.lemonLoginCenter(login_context, TalsaRen.iLemonLoginCenterListener);
							break;
						case TalsaRenHandlerMessageNum.floatViewShow:
							DLog.i(TAG, "开始进入Handler重新创建floatView");
							// The case is a no-op unless float-view mode is on. The saved
							// preference is read with the handler's captured context rather than
							// with the Activity in the map.
							if(QuavoToMode.SDK_FLOATVIEW_MODE){
								HashMap<String, Object> map = new HashMap<String,Object>();
								// For this case msg.obj must be a HashMap with the keys "context"
								// (an Activity), "serverId", "rid" and "channelId".
								map = (HashMap<String, Object>) msg.obj;
								Activity act = (Activity) map.get("context");
								String serverId = (String) map.get("serverId");
								String roleid = (String) map.get("rid");
								String channelid = (String) map.get("channelId");
								boolean msharedata = TalsaRenFloatViewSharedPreferences.TalsaRenFloatViewGetBool(context,"001");
								DLog.i(TAG, "当前用户的悬浮窗显示设置："+msharedata);
								if(msharedata == true && QuavoToMode.SDK_FLOATVIEW_MODE == true){
									DLog.i(TAG, "开始进入Handler重新创建floatView:"+act);
									DLog.i(TAG, "开始进入Handler重新创建floatView:"+serverId);
									//把之前的删除掉
									if(TalsaRen.floatView != null){
										DLog.i(TAG, "开始进入Handler重新创建floatView,之前创建了，先移除");
										TalsaRen.floatView.removeView();
									}
									// A null or finishing Activity still loses the old view but
									// gets no new one, so floatView then points at the removed
									// view.
									if(act != null && !act.isFinishing()){
										DLog.i(TAG, "开始进入Handler重新创建floatView,开始new floatView");
										TalsaRen.floatView = new TalsaRenMyfloatView(act,serverId,roleid,channelid);
										TalsaRen.floatView.show();
									}
								}else{
									DLog.i(TAG, "不显示悬浮窗--用户的设置为【永久隐藏悬浮窗】");
								}
							}
							break;
						case TalsaRenHandlerMessageNum.floatViewDismiss:
							Activity activity = (Activity) msg.obj;
							// obj must be a non-null Activity. The view is removed and the field
							// cleared only while that Activity is not finishing.
							if(TalsaRen.floatView != null && !activity.isFinishing()){
								DLog.i(TAG, "floatview开始移除");
								TalsaRen.floatView.removeView();
								TalsaRen.floatView = null;
							}
							break;
						case TalsaRenHandlerMessageNum.webviewJs:
							DLog.i(TAG, "webview js我进来了...");
							// Builds a JavaScript call from static WebView fields. For example,
							// funcJs "setImg", imageLink "a.png" and Image_name "b" load
							// javascript:setImg('a.png','b'). mWebView must already exist.
							TalsaRenWebviewPersonCenter.mWebView.loadUrl("javascript:"+TalsaRenWebviewPersonCenter.funcJs+"("+"'"+TalsaRenWebviewPersonCenter.imageLink+"'"+","+"'"+TalsaRenWebviewPersonCenter.Image_name+"'"+")");
							DLog.i(TAG, "javascript:"+TalsaRenWebviewPersonCenter.funcJs+"("+"'"+TalsaRenWebviewPersonCenter.imageLink+"'"+","+"'"+TalsaRenWebviewPersonCenter.Image_name+"'"+")");
							break;
						case TalsaRenHandlerMessageNum.LoginRegCode:
								DLog.i(TAG, "我要开始输入激活码了..");
								String limited_reg_desc = (String) msg.obj;
								// obj is the description text shown with the activation-code
								// prompt, opened on the captured context.
								TalsaRenCheckRegCode.TalsaRenCheckRegCode(context,limited_reg_desc);
							break;
						case TalsaRenHandlerMessageNum.welcomeMessageShow:
							// The welcome dialog is a shared instance, so show and cancel here act
							// on the same object.
							TalsaRenWelcomeDialog welcome = TalsaRenWelcomeDialog.getInstance();
							welcome.show(context, TalsaRenAdstrack.show_name);
							break;
						case TalsaRenHandlerMessageNum.welcomeMessageCancel:
							TalsaRenWelcomeDialog welcomes = TalsaRenWelcomeDialog.getInstance();
							welcomes.cancel();
							break;
						case TalsaRenHandlerMessageNum.CodeScan_fastlogin:
							DLog.i(TAG, "扫到二维码之后，显示到textview..fastlogin");
							String code_num1 = (String) msg.obj;
							// The scanned code goes into a static field of the fast-login screen,
							// so that screen must have built its input view first.
							TalsaRenLemonFastLogin.edtinvitecode.setText(code_num1);
							break;
						case TalsaRenHandlerMessageNum.CodeScan_regist:
							DLog.i(TAG, "扫到二维码之后，显示到textview..regist");
							String code_num = (String) msg.obj;
							TalsaRenLemonRegist.edtRegistCodeNum.setText(code_num);
							break;
						case TalsaRenHandlerMessageNum.RealName:
							String type = (String) msg.obj;
							// obj has the form "type@account", and the split treats "@" literally.
							// "qq@123" gives ["qq","123"], while "qq@" gives ["qq"] because split
							// drops trailing empty strings. That case and a missing "@" both stop
							// at the length check below.
							final String[] strs = type.split(Pattern.quote("@"));; 
							DLog.i(TAG, "登录的实名认证的strs==》strs："+strs.toString());
							DLog.i(TAG, "登录的实名认证的strs==》strs.length："+strs.length);
							if(strs.length < 2 || TextUtils.isEmpty(strs[0]) || TextUtils.isEmpty(strs[1])){
								DLog.i(TAG, "登录的实名认证的类型是==》type："+type);
								break;
							}
							DLog.i(TAG, "登录的实名认证的类型是==》type："+strs[0]);
								DLog.i(TAG, "登录的账号没有实名认证，弹出实名认证界面");
								DLog.i(TAG, "实名认证账号："+strs[1]);
								DLog.i(TAG, "实名认证密码："+TalsaRen.LOGIN_AUTH_TOKEN);
								
								// The "login" type takes its account and password from stored
								// TalsaRenAdstrack values instead of strs[1]. Any type not listed
								// here falls through with no action.
								if(strs[0].equals("sinaweibo")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("sinaweibo", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("login")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("login", context, TalsaRenAdstrack.show_name, TalsaRenAdstrack.login_userpwd, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("qq")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("qq", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("wechat")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("wechat", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("guest")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("guest", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("mobile")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("mobile", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}else if(strs[0].equals("jd")){
									TalsaRenLemonRealName.TalsaRenLemonrealname("jd", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);;
								}
							break;
						case TalsaRenHandlerMessageNum.CodeScan_promotion:
							DLog.i(TAG, "扫到二维码之后，显示到textview.promotion");
							String code_nums = (String) msg.obj;
							TalsaRenLemonPromotion.edtPromotionNum.setText(code_nums);
							// When the promotion screen's index is 1, it is opened again with the
							// arguments it stored earlier, after the scanned code has been filled
							// in.
							if(TalsaRenLemonPromotion.index==1){
								TalsaRenLemonPromotion.show(TalsaRenLemonPromotion.contexts, TalsaRenLemonPromotion.types, TalsaRenLemonPromotion.codes, TalsaRenLemonPromotion.messages, TalsaRenLemonPromotion.datas, TalsaRenLemonPromotion.lemon_loginListeners);
							}
							break;
						case TalsaRenHandlerMessageNum.edtTextClear_promotion:
							DLog.i(TAG, "推广码提交服务器后清空输入框");
							TalsaRenLemonPromotion.edtPromotionNum.setText("");
							break;
						case TalsaRenHandlerMessageNum.purchaseTimer:
							// Enables purchasing; nothing in this handler turns the flag back off.
							QuavoToMode.SDK_PURCHASE_MODE = true;
							DLog.i(TAG, "收到18秒的延迟消息。。。/n是否允许充值？"+QuavoToMode.SDK_PURCHASE_MODE);
							break;
						case TalsaRenHandlerMessageNum.CodeScan_pc:
							String code_num2 = (String) msg.obj;
							DLog.i(TAG, "扫到二维码之后，进行网络请求.pc :"+code_num2);
							Bundle parameters = new Bundle();
							parameters.putString("mob_id",TalsaRen.LOGIN_AUTH_MOBID);
							parameters.putString("userId",TalsaRen.LOGIN_AUTH_USERID);
							parameters.putString("token",TalsaRen.LOGIN_AUTH_TOKEN);
							parameters.putString("gameCode",TalsaRen.GAMECODE);
							// The sign is the MD5 of token, game code and key joined with no
							// separators, matching the token and game code sent alongside it.
							parameters.putString("sign",TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_TOKEN+TalsaRen.GAMECODE+TalsaRen.KEY));
							parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
							parameters.putString("productId", TalsaRen.GAME_ID);
							parameters.putString("mac", TalsaRen.MAC);
							parameters.putString("clientVersion", TalsaRen.ClientVersion);
							parameters.putString("sdk_version", "3.17.26");
							parameters.putString("network", TalsaRenUtil.getLocalNetwordTypeName(context));
								// Only a non-empty code that isPcLoginUrl accepts is posted as a
								// POST request. Any other scan only shows a toast asking for a
								// correct QR code.
								if(!TextUtils.isEmpty(code_num2) && isPcLoginUrl(code_num2)){
									TalsaRen.asyncRequest(code_num2,parameters,"POST", 0,new TalsaRen.IRequestListener() {
										
										// The three failure callbacks are empty, so a failed
										// request shows nothing. Only onComplete reports the
										// server's message in a toast.
										@Override
										public void onMalformedURLException(MalformedURLException e) {
											
										}
										
										@Override
										public void onIOException(IOException e) {
											
										}
										
										@Override
										public void onFileNotFoundException(
												FileNotFoundException e) {
											
										}
										
										@Override
										public void onComplete(int code, String message, String data) {
											DLog.i(TAG, "code : " + code + " message : " + message + " data : " + data);
											TalsaRenMyToast.showMessage(context, message);
										}
									});
								}else{
									DLog.i(TAG, "请扫正确的二维码");
									TalsaRenMyToast.showMessage(context, "请扫正确的二维码");
								}
							break;
						case TalsaRenHandlerMessageNum.ShowWebviewBind:
							Bundle parameters_userce = new Bundle();
							parameters_userce.putString("pid", TalsaRen.GAME_ID);
							parameters_userce.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
							parameters_userce.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
							parameters_userce.putString("product_id", TalsaRen.GAME_ID);
							// Builds BIND_MOB_URL + "?" + the encoded parameters. The token
							// travels as "sign", and the game id is sent twice, as "pid" and as
							// "product_id".
							String usercenterUrl = TalsaRen.BIND_MOB_URL + "?" + TalsaRenUtil.encodeUrl(parameters_userce);
							Log.i(TAG, "usercenter url=" + usercenterUrl);
							TalsaRenFloatWebview   mFloatWebview = new TalsaRenFloatWebview((Activity) context,usercenterUrl);
							mFloatWebview.show();
							break;
						case TalsaRenHandlerMessageNum.trackingioMsg:
							String action_trackingio = (String) msg.obj;
							String appid_trackingio = "";
							// The open action prefers the appid from AdHashMapOpen. If that entry
							// or its appid is missing, it falls back to the "number1" value of the
							// default union-config row, read only when the database has that
							// column.
							if(action_trackingio.equals(TalsaRen.ActionNameOpen)){
								if(!TalsaRen.AdHashMapOpen.containsKey("trackingio") || TalsaRen.AdHashMapOpen.get("trackingio").get("appid") == null){
									if(TalsaRen.db.isHaveColumn(TalsaRenUnionConfig.segment, TalsaRenUnionConfig.trackingio_channel)){
										HashMap hashMap = TalsaRen.db.select_defaultunionConfig_allvalue(TalsaRenUnionConfig.segment, TalsaRenUnionConfig.trackingio_channel);
										appid_trackingio = hashMap.get("number1").toString();
									}
								}else{
									appid_trackingio = TalsaRen.AdHashMapOpen.get("trackingio").get("appid");
								}
							}else if(action_trackingio.equals(TalsaRen.ActionNameAutoRegist)){
								// The auto-register and register actions read only their own map
								// and have no database fallback. Any other action string leaves
								// the appid empty.
								if(TalsaRen.AdHashMapAutoRegist.containsKey("trackingio") && TalsaRen.AdHashMapAutoRegist.get("trackingio").get("appid") != null){
									appid_trackingio = TalsaRen.AdHashMapAutoRegist.get("trackingio").get("appid");
								}
							}else if(action_trackingio.equals(TalsaRen.ActionNameRegist)){
								if(TalsaRen.AdHashMapRegist.containsKey("trackingio") && TalsaRen.AdHashMapRegist.get("trackingio").get("appid") != null){
									appid_trackingio = TalsaRen.AdHashMapRegist.get("trackingio").get("appid");
								}
							}
							DLog.i(TAG, "trackingio数据启动："+action_trackingio);
							DLog.i(TAG, "取trackingio数据："+appid_trackingio);
							// An empty appid skips initialization, so unmatched actions or missing
							// config never start the tracking SDK.
							if(!TextUtils.isEmpty(appid_trackingio)){
								ITrackingIO.getInstance(context).initSDK(appid_trackingio);
							}
							break;
						}
					}
				}
			};
		}
	}

	/**
	 * Accepts a scanned string as a PC-login target only if its scheme is http or https and its
	 * host is the fixed domain or one of its subdomains. Scheme and host are compared
	 * case-insensitively after trimming.
	 */
	private static boolean isPcLoginUrl(String url) {
		Uri uri = Uri.parse(url.trim());
		String scheme = uri.getScheme();
		String host = uri.getHost();
		// A string with no scheme or host, such as plain digits or a relative path, parses with
		// null parts and is rejected here.
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.ROOT);
		if (!scheme.equals("http") && !scheme.equals("https")) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		// The endsWith check requires the leading dot, so a host that merely ends with the same
		// letters, without a dot before the domain, is rejected.
		return host.equals("p.gamehost.example") || host.endsWith(".p.gamehost.example");
	}
}
