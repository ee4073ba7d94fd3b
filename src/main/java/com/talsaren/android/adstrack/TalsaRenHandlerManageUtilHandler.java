/*
 * Runs on a given Looper's thread the work that touches dialogs, popups, float views, web views
 * and text fields. Each Message's what code picks a branch, and msg.obj carries that branch's
 * input. The sender must match the type each branch casts to: PopupWindow, Dialog, Context,
 * Activity, String or HashMap. Most branches read or write static fields on TalsaRen,
 * TalsaRenAdstrack, QuavoToMode and the screen classes, not state on this handler, so senders must
 * fill those fields before posting. The one local helper, isGamePortalUrl, gates the QR-scan
 * request so it is posted only to one host family.
 */
package com.talsaren.android.adstrack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Package-private handler built from a Looper and a Context. The Context serves branches that take
 * no context from the message, such as the activation-code, welcome, real-name and tracking
 * branches, and is cast to Activity for the bind-phone web view.
 */
class TalsaRenHandlerManageUtilHandler extends Handler {
    /**
     * Fixed at construction and never reassigned; used wherever msg.obj carries no context of its
     * own.
     */
    private final Context context;

    TalsaRenHandlerManageUtilHandler(Looper looper, Context ctx) {
        super(looper);
        this.context = ctx;
    }

    private static boolean isGamePortalUrl(String url) {
        String host;
        try {
            host = new URL(url).getHost();
        } catch (MalformedURLException e) {
            return false;
        }
        // Checked before toLowerCase, which would otherwise throw on a null host.
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("p.gameportal.example") || host.endsWith(".p.gameportal.example");
    }

    /**
     * Runs on the constructor's Looper. A null message is ignored, and an unknown what value
     * matches no case and has no effect. Some branches return instead of break; nothing follows
     * the switch, so the effect is the same.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                // For this case and the next two, msg.obj is the window or dialog itself, and a
                // null obj is skipped.
                case TalsaRenHandlerMessageNum.popupwindowDismiss:
                    PopupWindow popupwindow = (PopupWindow) msg.obj;
                    if (popupwindow != null) {
                        popupwindow.dismiss();
                    }
                    break;
                case TalsaRenHandlerMessageNum.dialogDismiss:
                    Dialog dialog = (Dialog) msg.obj;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
                case TalsaRenHandlerMessageNum.dialogShow:
                    Dialog di = (Dialog) msg.obj;
                    if (di != null) {
                        di.show();
                    }
                    break;
                case TalsaRenHandlerMessageNum.VersionUpdate:
                    // An out-of-line flag of 0 skips the update. Any other value runs the version
                    // manager with the Context from msg.obj, but only once
                    // TalsaRenAdstrack.latest_version has been set.
                    if (TalsaRenOutOfLine.LemonOutOfLine == 0) {
                        DLog.i("info", "线下赛不需要版本升级");
                    } else {
                        DLog.i("info", "需要版本升级");
                        Context versionContext = (Context) msg.obj;
                        if (TalsaRenAdstrack.latest_version != null) {
                            TalsaRenLemonVersionManage.talsaRenVersionManage(versionContext, TalsaRenAdstrack.latest_version);
                        }
                    }
                    break;
                case TalsaRenHandlerMessageNum.NoticeShow:
                    Context ctx = (Context) msg.obj;
                    TalsaRen.lemonNotice(ctx);//最新通知公告弹框
                    break;
                case TalsaRenHandlerMessageNum.MainHandler:
                    Context ctxs = (Context) msg.obj;
                    // Opens the login center with the listener stored on TalsaRen, so that
                    // listener needs assigning before this message is posted.
                    TalsaRenLemonLoginCenter.lemonLoginCenter(ctxs, TalsaRen.iLemonLoginCenterListener);
                    break;
                case TalsaRenHandlerMessageNum.floatViewShow:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "开始进入Handler重新创建floatView");

                    // msg.obj is a map read by the keys context (an Activity), serverId, rid and
                    // channelId.
                    if (QuavoToMode.SDK_FLOATVIEW_MODE) {
                        HashMap myHashMap = new HashMap();
                        myHashMap = (HashMap) msg.obj;
                        Activity context1 = (Activity) myHashMap.get("context");
                        String serverId = (String) myHashMap.get("serverId");
                        String roleid = (String) myHashMap.get("rid");
                        String channelid = (String) myHashMap.get("channelId");
                        // The stored boolean under key 001 is the user's float-view setting, read
                        // with the handler's own context. When it is false the method returns
                        // before any existing float view is removed, so one already shown stays.
                        boolean issetfloatview = TalsaRenFloatViewSharedPreferences.TalsaRenFloatViewGetBool(context, "001");
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "当前用户的悬浮窗显示设置：" + issetfloatview);
                        if (!issetfloatview || !QuavoToMode.SDK_FLOATVIEW_MODE) {
                            DLog.i(TalsaRenHandlerManageUtil.TAG, "不显示悬浮窗--用户的设置为【永久隐藏悬浮窗】");
                            return;
                        }
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "开始进入Handler重新创建floatView:" + context1);
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "开始进入Handler重新创建floatView:" + serverId);
                        // Any earlier float view is removed first so that only one is attached. If
                        // the Activity is null or finishing, no new view is created and the static
                        // field still refers to the removed one.
                        if (TalsaRen.floatView != null) {
                            DLog.i(TalsaRenHandlerManageUtil.TAG, "开始进入Handler重新创建floatView,之前创建了，先移除");
                            TalsaRen.floatView.removeView();
                        }

                        if (context1 != null && !context1.isFinishing()) {
                            DLog.i(TalsaRenHandlerManageUtil.TAG, "开始进入Handler重新创建floatView,开始new floatView");
                            TalsaRen.floatView = new TalsaRenMyfloatView(context1, serverId, roleid, channelid);
                            TalsaRen.floatView.show();
                        }
                    }
                    break;

                case TalsaRenHandlerMessageNum.floatViewDismiss:
                    // msg.obj must be an Activity, since isFinishing is called on it whenever a
                    // float view exists.
                    Activity activity = (Activity) msg.obj;
                    // Nothing is removed while the Activity is finishing. Otherwise the static
                    // field is cleared, so a later floatViewShow skips its own removal step.
                    if (TalsaRen.floatView != null && !activity.isFinishing()) {
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "floatview开始移除");
                        TalsaRen.floatView.removeView();
                        TalsaRen.floatView = null;
                    }
                    break;
                case TalsaRenHandlerMessageNum.webviewJs:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "webview js我进来了...");
                    // Calls the JavaScript function named by funcJs with imageLink and Image_name
                    // as two single-quoted arguments. Example: funcJs f, link a.png and name b
                    // give javascript:f('a.png','b'). mWebView and all three values are static
                    // fields that must be set before posting.
                    TalsaRenWebviewPersonCenter.mWebView.loadUrl(
                            "javascript:"
                                    + TalsaRenWebviewPersonCenter.funcJs + "('"
                                    + TalsaRenWebviewPersonCenter.imageLink + "','"
                                    + TalsaRenWebviewPersonCenter.Image_name + "')");
                    DLog.i(TalsaRenHandlerManageUtil.TAG,
                            "javascript:"
                                    + TalsaRenWebviewPersonCenter.funcJs + "('"
                                    + TalsaRenWebviewPersonCenter.imageLink + "','"
                                    + TalsaRenWebviewPersonCenter.Image_name + "')");
                    break;
                case TalsaRenHandlerMessageNum.LoginRegCode:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "我要开始输入激活码了..");
                    String limited_reg_desc = (String) msg.obj;
                    // The string from msg.obj is passed through, along with the handler's own
                    // context, to the activation-code check.
                    TalsaRenCheckRegCode.TalsaRenCheckRegCode(context, limited_reg_desc);
                    break;
                case TalsaRenHandlerMessageNum.welcomeMessageShow:
                    // The welcome dialog is a shared instance; show uses the stored show_name, and
                    // welcomeMessageCancel closes that same instance.
                    TalsaRenWelcomeDialog.getInstance().show(context, TalsaRenAdstrack.show_name);
                    break;
                case TalsaRenHandlerMessageNum.welcomeMessageCancel:
                    TalsaRenWelcomeDialog.getInstance().cancel();
                    break;
                case TalsaRenHandlerMessageNum.CodeScan_fastlogin:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "扫到二维码之后，显示到textview..fastlogin");
                    String code_num1 = (String) msg.obj;
                    // Writes the scanned code into a static EditText owned by the fast-login
                    // screen. The register and promotion cases do the same for their screens, so
                    // each field must be set when its message arrives.
                    TalsaRenLemonFastLogin.edtinvitecode.setText(code_num1);
                    break;
                case TalsaRenHandlerMessageNum.CodeScan_regist:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "扫到二维码之后，显示到textview..regist");
                    String code_num = (String) msg.obj;
                    TalsaRenLemonRegist.edtRegistCodeNum.setText(code_num);
                    break;
                case TalsaRenHandlerMessageNum.RealName:
                    /**
                     * 登录进游戏后实名认证
                     */
                    String type = (String) msg.obj;
                    // msg.obj has the form type@account, and Pattern.quote makes @ a literal
                    // separator. Example: guest@12345 splits into guest and 12345. guest@ keeps
                    // only guest, because trailing empty parts are dropped, so the length check
                    // returns. A second @ adds a third part, which is ignored.
                    String[] strs = type.split(Pattern.quote("@"));
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "登录的实名认证的strs==》strs：" + strs.toString());
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "登录的实名认证的strs==》strs.length：" + strs.length);
                    if (strs.length < 2) {
                        return;
                    }
                    // Both parts must be non-empty; for example, @123 splits into an empty type
                    // and 123, and stops here.
                    if (TextUtils.isEmpty(strs[0]) || TextUtils.isEmpty(strs[1])) {
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "登录的实名认证的类型是==》strs[0]：" + strs[0] + "  strs[1]: " + strs[1]);
                        return;
                    }
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "登录的实名认证的类型是==》type：" + strs[0]);
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "登录的账号没有实名认证，弹出实名认证界面");
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "实名认证账号：" + strs[1]);
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "实名认证密码：" + "******");
                    // Each known type opens real-name verification with that type, the account
                    // from strs[1] and the stored auth token. Only the login type uses the stored
                    // show_name and login_userpwd instead, ignoring strs[1]. Any other type does
                    // nothing.
                    if (strs[0].equals("sinaweibo")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("sinaweibo", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("login")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("login", context, TalsaRenAdstrack.show_name, TalsaRenAdstrack.login_userpwd, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("qq")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("qq", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("wechat")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("wechat", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("guest")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("guest", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("mobile")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("mobile", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    } else if (strs[0].equals("jd")) {
                        TalsaRenLemonRealName.TalsaRenLemonrealname("jd", context, strs[1], TalsaRen.LOGIN_AUTH_TOKEN, TalsaRen.iLemonLoginCenterListener);
                    }
                    break;

                case TalsaRenHandlerMessageNum.CodeScan_promotion:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "扫到二维码之后，显示到textview.promotion");
                    String code_num2 = (String) msg.obj;
                    TalsaRenLemonPromotion.edtPromotionNum.setText(code_num2);

                    // When index is 1, the promotion screen is shown again with the arguments
                    // saved in its static fields.
                    if (TalsaRenLemonPromotion.index == 1) {
                        TalsaRenLemonPromotion.show(TalsaRenLemonPromotion.contexts, TalsaRenLemonPromotion.types,
                                TalsaRenLemonPromotion.codes, TalsaRenLemonPromotion.messages, TalsaRenLemonPromotion.datas,
                                TalsaRenLemonPromotion.lemon_loginListeners);
                    }
                    break;
                case TalsaRenHandlerMessageNum.edtTextClear_promotion:
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "推广码提交服务器后清空输入框");
                    // Clears the same static EditText that CodeScan_promotion fills.
                    TalsaRenLemonPromotion.edtPromotionNum.setText("");

                    break;
                case TalsaRenHandlerMessageNum.purchaseTimer:
                    // Sets the global purchase flag; the delay comes from whoever posts this
                    // message, and nothing here resets the flag.
                    QuavoToMode.SDK_PURCHASE_MODE = true;
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "收到18秒的延迟消息。。。/n是否允许充值？" + QuavoToMode.SDK_PURCHASE_MODE);
                    break;
                case TalsaRenHandlerMessageNum.CodeScan_pc:
                    /**
                     * 扫到二维码之后的网络请求
                     */
                    String code_num4 = (String) msg.obj;
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "扫到二维码之后，进行网络请求.pc :" + code_num4);
                    // The parameters are built before the URL check, so a rejected scan still
                    // computes the signature and local IP first.
                    Bundle parameters = new Bundle();
                    parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
                    parameters.putString("userId", TalsaRen.LOGIN_AUTH_USERID);
                    parameters.putString("token", TalsaRen.LOGIN_AUTH_TOKEN);
                    parameters.putString("gameCode", TalsaRen.GAMECODE);
                    // sign is TalsaRenUtil.md5 of token, game code and key joined in that order
                    // with no separator; reordering them or adding a separator changes the value.
                    parameters.putString("sign", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_TOKEN + TalsaRen.GAMECODE + TalsaRen.KEY));
                    parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
                    parameters.putString("productId", TalsaRen.GAME_ID);
                    parameters.putString("mac", TalsaRen.MAC);
                    parameters.putString("clientVersion", TalsaRen.ClientVersion);
                    parameters.putString("sdk_version", "3.17.26");
                    parameters.putString("network", TalsaRenUtil.getLocalNetwordTypeName(context));
                    // Only non-empty codes whose host passes isGamePortalUrl are posted; any other
                    // code shows a toast and returns.
                    if (TextUtils.isEmpty(code_num4) || !isGamePortalUrl(code_num4)) {
                        DLog.i(TalsaRenHandlerManageUtil.TAG, "请扫正确的二维码");
                        TalsaRenMyToast.showMessage(context, "请扫正确的二维码");
                        return;
                    }
                    // POSTs to the scanned URL itself. Every listener callback only logs, so this
                    // branch gives the user no feedback on success or failure.
                    TalsaRen.asyncRequest(code_num4, parameters,
                            "POST", 0, new TalsaRen.IRequestListener() {
                                public void onComplete(int code, String message, String data) {
                                    DLog.i(TalsaRenHandlerManageUtil.TAG, "msg_38返回结果 : onComplete: " + code + " " + message + " " + data);
                                }

                                public void onIOException(IOException e) {
                                    DLog.i(TalsaRenHandlerManageUtil.TAG, "msg_38返回结果 : onIOException: " + e);
                                }

                                public void onMalformedURLException(MalformedURLException e) {
                                    DLog.i(TalsaRenHandlerManageUtil.TAG, "msg_38返回结果 : onMalformedURLException: " + e);
                                }

                                public void onFileNotFoundException(FileNotFoundException e) {
                                    DLog.i(TalsaRenHandlerManageUtil.TAG, "msg_38返回结果 : onFileNotFoundException: " + e);
                                }

                            });
                    break;
                case TalsaRenHandlerMessageNum.ShowWebviewBind:
                    /**
                     * 获取绑定手机号的url并显示
                     */
                    Bundle parameters2 = new Bundle();
                    parameters2.putString("pid", TalsaRen.GAME_ID);
                    parameters2.putString("uid", TalsaRen.LOGIN_AUTH_USERID);
                    parameters2.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
                    parameters2.putString("product_id", TalsaRen.GAME_ID);
                    // The query string comes from TalsaRenUtil.encodeUrl over four parameters: pid
                    // and product_id both carry GAME_ID, and sign carries the token itself. The
                    // log prints only the base URL, and the cast below needs the handler built
                    // with an Activity.
                    String url2 = TalsaRen.BIND_MOB_URL + "?" + TalsaRenUtil.encodeUrl(parameters2);
                    Log.i(TalsaRenHandlerManageUtil.TAG, "usercenter url=" + TalsaRen.BIND_MOB_URL);
                    new TalsaRenFloatWebview((Activity) context, url2).show();
                    break;
                case TalsaRenHandlerMessageNum.trackingioMsg:
                    String action_trackingio = (String) msg.obj;
                    // Stays empty unless one of the action branches finds an app id; an empty
                    // value skips SDK init.
                    String appid_trackingio = "";
                    if (action_trackingio.equals(TalsaRen.ActionNameOpen)) {
                        boolean ishavetrackingidata = TalsaRen.AdHashMapOpen.containsKey("trackingio");
                        // For the open action the id comes from the trackingio entry of
                        // AdHashMapOpen. If that entry or its appid is missing, it falls back to
                        // number1 of the default union-config row in the local database, when that
                        // column exists.
                        if (!ishavetrackingidata || ishavetrackingidata && TalsaRen.AdHashMapOpen.get("trackingio").get("appid") == null) {
                            if (TalsaRen.db.isHaveColumn(TalsaRenUnionConfig.segment, TalsaRenUnionConfig.trackingio_channel)) {
                                HashMap hashmap = new HashMap();
                                hashmap = TalsaRen.db.select_defaultunionConfig_allvalue(TalsaRenUnionConfig.segment, TalsaRenUnionConfig.trackingio_channel);
                                appid_trackingio = hashmap.get("number1").toString();
                            }
                        } else {
                            appid_trackingio = TalsaRen.AdHashMapOpen.get("trackingio").get("appid");
                        }
                    } else if (action_trackingio.equals(TalsaRen.ActionNameAutoRegist)) {
                        boolean ishavetrackingidata = TalsaRen.AdHashMapAutoRegist.containsKey("trackingio");
                        // The auto-register and register actions have no database fallback: a
                        // missing entry or appid leaves the id empty.
                        if (!ishavetrackingidata || ishavetrackingidata && TalsaRen.AdHashMapAutoRegist.get("trackingio").get("appid") == null) {
                        } else {
                            appid_trackingio = TalsaRen.AdHashMapAutoRegist.get("trackingio").get("appid");
                        }
                    } else if (action_trackingio.equals(TalsaRen.ActionNameRegist)) {
                        boolean ishavetrackingidata = TalsaRen.AdHashMapRegist.containsKey("trackingio");
                        if (!ishavetrackingidata || ishavetrackingidata && TalsaRen.AdHashMapRegist.get("trackingio").get("appid") == null) {
                        } else {
                            appid_trackingio = TalsaRen.AdHashMapRegist.get("trackingio").get("appid");
                        }
                    }
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "trackingio数据启动：" + action_trackingio);
                    DLog.i(TalsaRenHandlerManageUtil.TAG, "取trackingio数据：" + appid_trackingio);
                    // Any other action string also leaves the id empty, so ITrackingIO initSDK
                    // runs only for the three known actions and only with a resolved id.
                    if (!TextUtils.isEmpty(appid_trackingio)) {
                        ITrackingIO.getInstance(context).initSDK(appid_trackingio);
                    }
                    break;
            }
        }
    }

}
