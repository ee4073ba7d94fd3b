/*
 * Runs the WeChat authorization flow and then either logs the user in or binds WeChat to the
 * current account, depending on the type given to the constructor. The constructor saves its
 * activity, listener and type in static fields and sends the WeChat SendAuth request. getCode then
 * takes the returned code, and getAccess_token exchanges it on a worker thread for a unionid and
 * access token. iLogin passes those to Weixin_autoRegist for "login" or Weixin_autoBind for
 * "bind". The steps talk only through static fields, so the constructor must run before getCode
 * for the type, activity and listener to be set.
 */
package com.quavoto.authorization;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.https.TalsaRenHttpsUtil;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenBreakPoint;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.progressdialog.TalsaRenProgressDialogUtil;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.QuavoToMode;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromWechat;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Holds the whole flow's state in static fields, so only one authorization can be in progress at a
 * time. Creating a new instance overwrites the activity, listener and type of any earlier one.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TalsaRenLemonWechatHttpAuthorizationObject {
    /**
     * Both credentials are read once, when the class loads, from TalsaRenAdstrack. If APP_ID is
     * null at that point, no IWXAPI is ever created.
     */
    public static final String APP_SECRET = TalsaRenAdstrack.wechat_secret;
    public static final String APP_ID = TalsaRenAdstrack.wechat_key;
    private static final String TAG = "ElteLioWechatHttpObject";
    /**
     * Either "login" or "bind". iLogin ignores any other value, and null as well.
     */
    private static String mtype = null;
    /**
     * Used as the context for the WeChat API, toasts, tracking and breakpoints. iLogin passes it
     * to Weixin_autoRegist, which casts it to Activity.
     */
    static Activity payContent;
    static String newData = "";
    /**
     * Told of the login result and of errors. The bind path never calls it.
     */
    private static TalsaRen.ILemonLoginCenterListener lemonLoginCenterListener;
    private static Boolean isAndroid = Boolean.valueOf(false);
    /**
     * Set together with UNIONID by getAccess_token after a successful exchange. iLogin needs both
     * to be non-empty.
     */
    public static String ACCESS_TOKEN = null;
    public static String UNIONID = null;

    /**
     * Created once by createWxapi and reused afterwards. It stays null while APP_ID is null.
     */
    public static IWXAPI api;

    /**
     * Entry point for the authorization code returned by WeChat. It returns at once, because the
     * exchange runs on a separate thread.
     */
    public static void getCode(String code)
    {
        com.tencent.mm.sdk.platformtools.Log.e(TAG, "code:" + code);
        getAccess_token(code);
    }

    /**
     * Saves the caller's state into the static fields before WechatLogin runs, because later steps
     * read those fields rather than this instance.
     */
    public TalsaRenLemonWechatHttpAuthorizationObject(Activity context, String type, TalsaRen.ILemonLoginCenterListener lemon_loginListener) {
        payContent = context;
        lemonLoginCenterListener = lemon_loginListener;
        mtype = type;
        WechatLogin();
    }

    /**
     * Dispatches the exchanged credentials by mtype. Weixin_autoRegist also receives the saved
     * listener, while binding needs only the context and credentials. It runs on getAccess_token's
     * worker thread.
     */
    public static void iLogin() {
        DLog.i(TAG, "unionid:" + UNIONID);
        // With an empty id or token, or a null type, nothing is dispatched and nobody is told.
        if ((!TextUtils.isEmpty(UNIONID)) && (!TextUtils.isEmpty(ACCESS_TOKEN)) && (mtype != null)) {
            if (mtype.equals("login")) {
                Weixin_autoRegist(payContent, UNIONID, ACCESS_TOKEN, lemonLoginCenterListener);
            } else if (mtype.equals("bind")) {
                Weixin_autoBind(payContent, UNIONID, ACCESS_TOKEN);
            }
        }
    }

    /**
     * Creates and registers the shared IWXAPI lazily. Calling it again once api exists does
     * nothing.
     */
    public static void createWxapi(Activity activity) {

        DLog.i(TAG, "WechatID:" + APP_ID);

        // The saved payContent is preferred over the activity argument. The argument is used only
        // when no instance has stored an activity yet.
        if (payContent != null) {
            if (APP_ID != null) {
                if (api == null)
                {
                    api = WXAPIFactory.createWXAPI(payContent, APP_ID, true);
                    api.registerApp(APP_ID);
                }
            }
        } else {
            if (APP_ID != null){
                if (api == null)
                {
                    api = WXAPIFactory.createWXAPI((Context) activity, APP_ID, true);
                    api.registerApp(APP_ID);
                }
            }
        }

    }

    /**
     * Shows the progress dialog before sending the request. Every failure path after this must
     * stop the dialog, or it stays on screen.
     */
    private void WechatLogin() {
        createWxapi(payContent);
        TalsaRenProgressDialogUtil.getInstance().startProgressDialog(payContent);
        // The request is sent only when api exists and the WeChat client reports itself installed.
        // Otherwise the dialog is closed and a toast about the missing client is shown.
        if ((api != null) && (api.isWXAppInstalled())) {
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for access to the user's profile, which the later call to
            // talsarenGetUserFromWechat relies on for the nickname, gender and avatar.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo";
            api.sendReq(req);
            DLog.i(TAG, "api: " + api.toString());
        } else {
            TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
            Toast.makeText(payContent, "请先安装微信客户端再尝试登录", 0).show();
        }
    }

    /**
     * Performs the code-for-token exchange on a new thread, because HttpsGet blocks. The success
     * path continues straight into iLogin on that same thread.
     */
    public static void getAccess_token(final String code) {
        new Thread(new Runnable() {
            public void run() {
                 // The code is appended without URL encoding, along with the app id and secret.
                 // grant_type=authorization_code selects the code exchange.
                 String path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + TalsaRenLemonWechatHttpAuthorizationObject.APP_ID + "&secret=" + APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
                try {
                    String res = TalsaRenHttpsUtil.HttpsGet(path, "");
                    DLog.i("ElteLioWechatHttpObject", "res received");
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject != null) {
                        // getString throws when a key is absent, for example in a reply that has
                        // no unionid. That jumps to the catch below, and no static field is set.
                        String openid = jsonObject.getString("openid").toString().trim();
                        String unionid = jsonObject.getString("unionid").toString().trim();
                        String access_token = jsonObject.getString("access_token").toString().trim();
                        DLog.i("ElteLioWechatHttpObject", "openid :" + openid + "unionid:" + unionid);
                        TalsaRenLemonWechatHttpAuthorizationObject.ACCESS_TOKEN = access_token;
                        TalsaRenLemonWechatHttpAuthorizationObject.UNIONID = unionid;
                        // Runs only after both statics are assigned, because iLogin reads them
                        // rather than taking parameters.
                        iLogin();
                    }
                } catch (Exception e) {
                    // Catches failures of the exchange and also any exception thrown while iLogin
                    // runs on this thread.
                    e.printStackTrace();
                    TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                    // Only the login type reports the failure, with code -1. For "bind", the
                    // failure only closes the dialog.
                    if ("login".equals(mtype)) {
                        lemonLoginCenterListener.onComplete("wechat", -1, e.getMessage(), "");
                    }
                }
            }
        }).start();
    }

    /**
     * Registers or logs in the WeChat account with the backend and fills the shared TalsaRen login
     * fields. It then picks one of several follow-up routes. context must be an Activity, because
     * later steps cast it for runOnUiThread.
     */
    public static void Weixin_autoRegist(final Context context, final String unionid, final String access_token, final TalsaRen.ILemonLoginCenterListener lemon_loginlistener) {
        Bundle parameters = new Bundle();
        parameters.putString("mob_id", unionid);
        parameters.putString("safe_code", TalsaRen.SAFE_CODE);
        parameters.putString("access_token", access_token);
        parameters.putString("openid", unionid);
        parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
        parameters.putString("expand_mark", "wechat");

        // The udid falls back to the MAC address when getLocalDeviceId returns null.
        // getLocalDeviceId is called a second time to get the value.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("udid2", TalsaRen.LMGooggleID);
        parameters.putString("mac", TalsaRen.MAC);
        parameters.putString("product_id", TalsaRen.GAME_ID);
        parameters.putString("union_id", TalsaRen.UNION_ID);
        parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
        parameters.putString("game_code", TalsaRen.GAMECODE);
        parameters.putString("sdk_version", "3.17.26");
        // The signature is md5 over the plain concatenation of unionid, game code and key. For
        // example, unionid "u1", GAMECODE "g" and KEY "k" sign "u1gk".
        parameters.putString("sign", TalsaRenUtil.md5(unionid + TalsaRen.GAMECODE + TalsaRen.KEY));
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        // Transport errors close the dialog and report distinct codes: -4 for a malformed URL, -2
        // for an I/O error and -3 for file not found.
        TalsaRen.asyncRequest(TalsaRen.API_FREGIST_URL, parameters, "POST", 1, new TalsaRen.IRequestListener() {
            public void onMalformedURLException(MalformedURLException e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("wechat", -4, e.getMessage(), "");
            }

            public void onIOException(IOException e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("wechat", -2, e.getMessage(), "");
            }

            public void onFileNotFoundException(FileNotFoundException e) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                lemon_loginlistener.onComplete("wechat", -3, e.getMessage(), "");
            }

            // The dialog is closed first, because every branch below ends the visible wait. Only
            // code 0 continues. Any other code shows the server message and does not call the
            // listener.
            public void onComplete(final int code, final String message, final String data) {
                TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                int twoConfirm = -1;
                DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "code: " + code + "  msg: " + message);
                if (code == 0) {
                    try {
                        // This delayed message, 18000 ms or 18 seconds, is queued before parsing,
                        // so it is sent even if the JSON below fails to parse.
                        Message purchaseMsg = new Message();
                        purchaseMsg.what = TalsaRenHandlerMessageNum.purchaseTimer;
                        TalsaRen.TalsaRenHandler.sendMessageDelayed(purchaseMsg, 18000L);
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "开始发送18秒延迟消息。。。");
                        // user_id, sign and real_name are required, because getString and getInt
                        // throw when they are missing. is_regster is optional and becomes "" when
                        // absent, which does not count as a registration.
                        JSONObject json_data = new JSONObject(data);
                        String userid = json_data.getString("user_id");
                        String token = json_data.getString("sign");
                        json_data.optString("isCanPromotion");
                        String is_regster = json_data.optString("is_regster");
                        int real_name = json_data.getInt("real_name");
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "real_name=" + real_name);
                        TalsaRen.LOGIN_AUTH_USERID = userid;
                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                        TalsaRen.LOGIN_AUTH_DATA = data;
                        TalsaRen.LOGIN_AUTH_REALNAME = real_name;
                        TalsaRen.LOGIN_AUTH_ISREGISTER = is_regster;
                        TalsaRen.LOGIN_AUTH_PERSONTYPE = "wechat";
                        Map<String, String> userInfoMap = TalsaRenLemonGetUserInfoFromWechat.talsarenGetUserFromWechat(unionid, access_token);
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "用户信息：" + userInfoMap.size() + "  " + userInfoMap.toString());
                        String nick = userInfoMap.get("nick");
                        String gender = userInfoMap.get("gender");
                        String headimgurl = userInfoMap.get("headimgurl");
                        TalsaRenAdstrack.show_name = nick;
                        Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "nick:" + nick);
                        Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "gender:" + gender);
                        Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "headimgurl:" + headimgurl);
                        // Adds headImg, nickname and sex to the server's JSON, in that order. The
                        // result replaces LOGIN_AUTH_DATA, and that enriched string is what the
                        // listener receives.
                        String newData1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
                        String newData2 = TalsaRenJsonUtil.addKey(newData1, "nickname", nick);
                        String newData = TalsaRenJsonUtil.addKey(newData2, "sex", gender);
                        TalsaRen.LOGIN_AUTH_DATA = newData;
                        // optInt returns 0 when twoConfirm is absent, so a missing key falls
                        // through to the other branches. The -1 start value is kept only when
                        // parsing fails, and in that case the method has already returned.
                        twoConfirm = json_data.optInt("twoConfirm");
                        TalsaRen.LOGIN_AUTH_MOBILE = json_data.optString("mobile");
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "twoConfirm: " + twoConfirm + " mobile: " + TalsaRen.LOGIN_AUTH_MOBILE);
                    } catch (Exception e) {
                        TalsaRenProgressDialogUtil.getInstance().stopProgressDialog();
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, ":Parse Json error:" + e.getMessage());
                        TalsaRenExceptionUtil.handle(e);
                        lemon_loginlistener.onComplete("wechat", -1, e.getMessage(), "");
                        return;
                    }
                    // The partner-ship screen is independent of the branches below. It is built on
                    // the UI thread with the raw, unenriched data whenever the shared flag equals
                    // "1".
                    if ((TalsaRen.LOGIN_AUTH_ISCANPROMOTION != null) && (TalsaRen.LOGIN_AUTH_ISCANPROMOTION.equals("1"))) {
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "弹出推广员界面.....");
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                new TalsaRenLemonPartnerShip(context, code, message, data, lemon_loginlistener).createPartnerShip();
                            }
                        });
                    }
                    // Exactly one route follows. twoConfirm 1 hands off to the login check.
                    // Otherwise a real_name other than 1, in fast-login real-name mode, hands off
                    // to the real-name handler. Otherwise the login finishes here.
                    if (twoConfirm == 1) {
                        // With an empty mobile, this branch ends without opening the login check
                        // or calling the listener.
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_MOBILE)) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    TalsaRenLemonLoginCheck.TalsaRenLemonLoginCheck(context, TalsaRen.LOGIN_AUTH_MOBILE, "wechat", unionid, code, message, data, lemon_loginlistener);
                                }
                            });
                        }
                    } else if ((TalsaRen.LOGIN_AUTH_REALNAME != 1) && (QuavoToMode.SDK_REALNAME_MODE_FASTLOGIN)) {
                        // The handler message carries "wechat@" followed by the unionid, for
                        // example "wechat@u1". The listener is not called here.
                        DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "TalsaRenLemonrealname");
                        Message msg = new Message();
                        msg.what = TalsaRenHandlerMessageNum.RealName;
                        msg.obj = "wechat@" + unionid;
                        TalsaRen.TalsaRenHandler.sendMessage(msg);
                    } else {
                        // Final success path. It records tracking, dismisses the open dialogs,
                        // stores the account and then notifies the listener.
                        TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_LOGIN");
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                            ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                        }
                        if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null) && (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1"))) {
                            if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                                ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                            }
                            TalsaRenBreakPoint.getInstance(context).startBreakPoint("SDK_LOGINVIEW_UNION_WECHAT_REGIST");
                        }
                        // With no stored accounts, the first-time login center dialog is
                        // dismissed. Otherwise the TalsaRenLemonLoginCenterTwice dialog is
                        // dismissed.
                        int accountCount = TalsaRen.db.count_lemonaccount();
                        if (accountCount == 0) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLoginCenter.dialogLoginCenter;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        } else if (accountCount != 0) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLoginCenterTwice.dialog;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        // Each remaining dialog is dismissed through the handler, and only when it
                        // currently exists.
                        if (TalsaRenLemonRegist.dialogRegist != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonRegist.dialogRegist;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        if (TalsaRenLemonBindAccount.dialogBindAccount != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonBindAccount.dialogBindAccount;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        if (TalsaRenLemonLogin.dialogLogin != null) {
                            Message msg = new Message();
                            msg.what = TalsaRenHandlerMessageNum.dialogDismiss;
                            msg.obj = TalsaRenLemonLogin.dialogLogin;
                            TalsaRen.TalsaRenHandler.sendMessage(msg);
                        }
                        // The notice request carries the context itself as its payload.
                        Message noticeMsg = new Message();
                        noticeMsg.what = TalsaRenHandlerMessageNum.NoticeShow;
                        noticeMsg.obj = context;
                        TalsaRen.TalsaRenHandler.sendMessage(noticeMsg);
                        // Chooses insert_lemonaccount_pwd when lacksLemonUserid reports the user
                        // id as absent. Otherwise it calls updateLemonData, so repeated logins
                        // update the existing entry instead of adding another.
                        if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                            TalsaRen.db.insert_lemonaccount_pwd("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        } else {
                            TalsaRen.db.updateLemonData("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        }
                        // The "Twice" store is filled with an insert when its count is 0 and with
                        // an update otherwise.
                        int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                        if (twiceCount == 0) {
                            TalsaRen.db.insert_lemonaccount_pwdTwice("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        } else {
                            TalsaRen.db.updateLemonDataTwice("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                        }
                        // The listener gets the enriched data, not the raw response string.
                        lemon_loginlistener.onComplete("wechat", code, message, TalsaRen.LOGIN_AUTH_DATA);
                    }
                } else {
                    // The dialog was already closed above. Nothing further happens for a non-zero
                    // code.
                    TalsaRenMyToast.showMessage(context,message);
                }
            }
        });
    }

    /**
     * Links the WeChat identity to the account that is already logged in, using LOGIN_AUTH_USERID,
     * LOGIN_AUTH_MOBID and LOGIN_AUTH_TOKEN. A login must therefore have filled those fields
     * first.
     */
    public static void Weixin_autoBind(final Context context, final String unionid, final String access_token) {
        Bundle parameters = new Bundle();
        parameters.putString("username", unionid);
        parameters.putString("password", "");
        // username and openid both carry the unionid, and the password is sent empty.
        parameters.putString("user_id", TalsaRen.LOGIN_AUTH_USERID);
        parameters.putString("mob_id", TalsaRen.LOGIN_AUTH_MOBID);
        parameters.putString("safe_code", TalsaRen.SAFE_CODE);
        parameters.putString("expand_mark", "longtu");
        parameters.putString("yk_expand_mark", "wechat");
        parameters.putString("access_token", access_token);
        parameters.putString("oauth_consumer_key", TalsaRenAdstrack.wechat_key);
        parameters.putString("openid", unionid);
        parameters.putString("product_id", TalsaRen.GAME_ID);
        parameters.putString("game_code", TalsaRen.GAMECODE);
        parameters.putString("sign", TalsaRen.LOGIN_AUTH_TOKEN);
        // This signature uses the user id, product id and key, for example "7" + "g1" + "k". The
        // login request signs different fields.
        parameters.putString("signature", TalsaRenUtil.md5(TalsaRen.LOGIN_AUTH_USERID + TalsaRen.GAME_ID + TalsaRen.KEY));
        parameters.putString("union_id", TalsaRen.UNION_ID);
        parameters.putString("child_union_id", TalsaRen.UNION_SUB_ID);
        parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));

        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }

        parameters.putString("udid2", TalsaRen.LMGooggleID);
        parameters.putString("mac", TalsaRen.MAC);

        parameters.putString("sdk_version", "3.17.26");

        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        // Transport errors are shown only as toasts with the exception message.
        TalsaRen.asyncRequest(TalsaRen.YK_ACCOUNT, parameters, "POST", 0, new TalsaRen.IRequestListener() {
            public void onMalformedURLException(MalformedURLException e) {
                TalsaRenMyToast.showMessage(context, e.getMessage());
            }

            public void onIOException(IOException e) {
                TalsaRenMyToast.showMessage(context, e.getMessage());
            }

            public void onFileNotFoundException(FileNotFoundException e) {
                TalsaRenMyToast.showMessage(context, e.getMessage());
            }

            // A non-zero code shows the code and message on separate lines. Only code 0 updates
            // the shared state.
            public void onComplete(int code, String message, String data) {
                DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "code : " + code + " message : " + message + " data : " + data);
                if (code != 0) {
                    TalsaRenMyToast.showMessage(context, code + "\n" + message);
                }
                if (code == 0) {
                    // The success dialog is shown only if it exists and its activity is not
                    // finishing. The check runs on the UI thread, because this callback may run
                    // elsewhere.
                    Runnable runnable = new Runnable() {
                        public void run() {
                            if ((TalsaRenWebviewBindAccount.bindSuccessDialog != null) && (!((Activity) TalsaRenWebviewBindAccount.bindCtx).isFinishing())) {
                                TalsaRenWebviewBindAccount.bindSuccessDialog.show();
                            }
                        }
                    };
                    ((Activity) context).runOnUiThread(runnable);
                    // LOGIN_AUTH_DATA first holds the raw response and is then replaced by the
                    // copy enriched with headImg, nickname and sex.
                    TalsaRen.LOGIN_AUTH_DATA = data;
                    Map<String, String> userInfoMap = TalsaRenLemonGetUserInfoFromWechat.talsarenGetUserFromWechat(unionid, access_token);
                    DLog.i(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "用户信息：" + userInfoMap.size() + "  " + userInfoMap.toString());
                    String nick = userInfoMap.get("nick");
                    String gender = userInfoMap.get("gender");
                    String headimgurl = userInfoMap.get("headimgurl");
                    TalsaRenAdstrack.show_name = nick;
                    Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "nick:" + nick);
                    Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "gender:" + gender);
                    Log.e(TalsaRenLemonWechatHttpAuthorizationObject.TAG, "headimgurl:" + headimgurl);
                    String newData1 = TalsaRenJsonUtil.addKey(data, "headImg", headimgurl);
                    String newData2 = TalsaRenJsonUtil.addKey(newData1, "nickname", nick);
                    String newData = TalsaRenJsonUtil.addKey(newData2, "sex", gender);
                    TalsaRen.LOGIN_AUTH_DATA = newData;
                    TalsaRen.LOGIN_AUTH_PERSONTYPE = "wechat";
                    // Tracking here uses payContent rather than the context parameter, so it
                    // depends on the activity saved by the constructor.
                    TalsaRenBreakPoint.getInstance(TalsaRenLemonWechatHttpAuthorizationObject.payContent).startBreakPoint("SDK_LOGINVIEW_REGIST");
                    if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        ITrackingIO.getInstance(TalsaRenLemonWechatHttpAuthorizationObject.payContent).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);
                    }
                    if ((TalsaRen.LOGIN_AUTH_ISREGISTER != null) && (TalsaRen.LOGIN_AUTH_ISREGISTER.equals("1"))) {
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                            ITrackingIO.getInstance(TalsaRenLemonWechatHttpAuthorizationObject.payContent).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                        }
                    }
                    // The insert-or-update rule matches the login path, so a bound WeChat entry
                    // can be found again by user id.
                    if (TalsaRen.db.lacksLemonUserid(TalsaRen.LOGIN_AUTH_USERID)) {
                        TalsaRen.db.insert_lemonaccount_pwd("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonData("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    }
                    int twiceCount = TalsaRen.db.count_lemonaccountTwice();
                    if (twiceCount == 0) {
                        TalsaRen.db.insert_lemonaccount_pwdTwice("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    } else {
                        TalsaRen.db.updateLemonDataTwice("wechat", TalsaRenAdstrack.show_name, unionid, access_token, TalsaRen.LOGIN_AUTH_USERID);
                    }
                }
            }
        });
    }
}
