/*
 * Static entry point of a game SDK. The host game calls its static methods and forwards its
 * activity lifecycle and permission results to it. init stores the game's configuration and device
 * identifiers in public static fields, checks the local database tables, and then does one of two
 * things: it asks for runtime permissions, or it starts the ad-tracking setup that reports back
 * through IInitCallbackListener. Account, gift and purchase calls put their parameters in a Bundle
 * and pass it to asyncRequest, which runs the request on a new thread and calls the listener on
 * that same thread. Login, registration and binding write the user id and token into static
 * fields, and later calls read them. UI work such as the float view, login center and push message
 * is sent as Messages to TalsaRenHandler, so that handler must exist before those methods run.
 */
package com.talsaren.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.encrypt.lemonrsa.TalsaRenRsa;
import com.encrypt.lemonrsa.TalsaRenTicket;
import com.renvonix.TalsaRenFloatWebview;
import com.renvonix.TalsaRenMyfloatView;
import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.adstrack.TalsaRenHandlerManageUtil;
import com.talsaren.android.purchase.alipay.TalsaRenAliPay;
import com.talsaren.android.resource.constant.TalsaRenURLMessage;
import com.talsaren.android.resource.string.TalsaRenCountryEnum;
import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.resource.string.TalsaRenGlobalVariable;
import com.talsaren.android.sdkinfo.TalsaRenVersion;
import com.talsaren.android.trackingio.ITrackingIO;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.talsaren.android.utils.TalsaRenJsonUtil;
import com.talsaren.android.utils.TalsaRenMyToast;
import com.talsaren.android.view.vedio.TalsaRenVideoViewActivity;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;
import com.talsaren.android.webview.webpersoncenter.TalsaRenWebviewPersonCenter;
import com.talsaren.android.webview.webpurchase.TalsaRenWebviewPurchase;
import com.quavoto.TalsaRenLemonLoginCenter;
import com.quavoto.TalsaRenLemonLoginCenterTwice;
import com.quavoto.TalsaRenLemonLogout;
import com.quavoto.QuavoToMode;
import com.quavoto.authorization.TalsaRenLemonSharePreference;
import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.quavoto.event.TalsaRenAddEventLog;
import com.sqlite.TalsaRenDBHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

/**
 * Every member is static, so the class is used as a global holder of SDK state, not as a screen of
 * its own. Values set by one call, such as the token from login, stay in place for the later calls
 * in the same process.
 */
public class TalsaRen extends Activity {

    private static final String TAG = "ElteLio";

    /**
     * Permission requests in this class pass the literal 999, not this constant, and only results
     * whose code equals this constant are handled. Keep the two values equal.
     */
    public static final int PERMISSION_REQUEST_CODE = 999; // 动态权限请求码

    /**
     * Set by init to the context the game passed in. computeSafeCode and the error toast in
     * isBindPhoneNum read it later, so init must run before either of them.
     */
    public static Context LM_ctx;

    public static String ClientVersion = "";// 客户端包版本号
    public static String FASTLOGIN_ID = "";
    public static String FASTLOGIN_PASSWORD = "";
    /**
     * Filled by computeSafeCode with an MD5 hex string and sent as safe_code by bind and
     * autoRegist. It stays empty until the permission checks have passed.
     */
    public static String SAFE_CODE = "";
    /**
     * Appended to the MD5 input for the autoRegist sign and the guest-purchase sign. Nothing in
     * this class assigns it, so any value has to come from outside.
     */
    public static String KEY = "";// 设置密匙默认为""
    public static int HTTPORSDK = 1;
    /* 游戏ID */
    public static String GAME_ID = "";
    /**
     * Sent as udid2 only in the guest purchase check inside webPurchase.
     */
    public static String LMGooggleID = "";
    public static String PURCHASE_URL = "";
    public static String PURCHASE_LOG_FILE = "";
    /* 渠道统计地址 */
    public static String COUNT_FOR_SDK = "";
    /* 事件埋点上报地址 */
    public static String ADD_EVENT_LOG = "";
    /* 公告数据地址 */
    public static String REQUEST_NOTICE_MSG = "";
    /* 服务器邀请码 */
    public static String REG_Code = "";

    /* 注册或者登录监听器 */
    protected static ILoginListener LOGIN_LISTENER = null;
    /* 购买监听器 */
    public static IPurchaseListener PURCHASE_LISTENER = null;
    /* api 实名接口 */
    public static String API_REALNAME_URL = "";
    /* api 注册 接口 */
    public static String API_REGIST_URL = "";
    /* api 快速注册 接口 */
    public static String API_FREGIST_URL = "";
    /* api 登录 接口 */
    public static String API_LOGIN_URL = "";
    /* api 手机登录 接口 */
    public static String API_PHONE_LOGIN = "";
    /**
     * asyncRequest returns without calling the listener when its URL is null or empty. A call made
     * before its endpoint field is filled therefore produces no callback at all.
     */
    public static String API_PHONE_LOGIN_TWICE = "";
    public static String API_PHONE_LOGIN_SEND = "";// 短信发送
    public static String API_PHONE_LOGIN_SEND_VOICE = "";// 语音发送
    public static String API_PHONE_LOGIN_TWO_LOGIN = "";// 秒注册秒登录
    public static String API_PHONE_LOGIN_REGIST = "";
    public static String API_PHONE_LOGIN_REGIST2 = "";
    /* api 找回密码 接口 */
    public static String API_FIND_PW_URL = "";
    /* web 个人中心 接口 */
    public static String WEB_USERCENTER_URL = "";// 个人中心
    /* api 获取区服 接口 */
    public static String SERVER_LIST = "";
    /**
     * The endpoint fields from here on hold strings that other classes read. The only ones this
     * class reads are ADD_GIFT_DATA, IS_BIND_MOB_URL, IS_GET_GIFT, YK_PAY, WEB_USERCENTER_URL,
     * BIND_ACCOUNT and CHANGE_PWD.
     */
    public static String PAY_MARK = "";
    /* 游客充值验证地址 */
    public static String YK_PAY = "";

    public static String YK_ACCOUNT = "";

    public static String BIND_ACCOUNT_ACTION = "";
    public static String VALIDN = "";

    /* 用户消息地址 */
    public static String WEB_MESSAGE_NUM_URL = "";
    public static String WEB_MESSAGE_URL = "";

    public static String WEB_QUESTION_ASK_URL = "";
    public static String WEB_FORUM_URL = "";
    public static String WEB_HOME_URL = "";

    public static String EXT_PROMOTER = "";

    // 获取是否绑定手机的接口地址
    public static String IS_BIND_MOB_URL = "";
    // 是否可以领取绑定手机礼包的接口地址
    public static String IS_GET_GIFT = "";
    /**
     * Endpoint for isUserReceiveAward. The request uses plain mode and only logs the reply.
     */
    public static String ADD_GIFT_DATA = "";
    // 绑定手机号码接口
    public static String BIND_MOB_URL = "";

    /**
     * Unlike the fields above, these three start as null. TextUtils.isEmpty treats null as empty,
     * so asyncRequest skips bind and changePwd until they are set.
     */
    public static String BIND_ACCOUNT;
    public static String CHANGE_PWD;
    public static String CHECK_USER_INFO;

    /**
     * Each public API that takes a listener stores it here and replaces the previous one. Only the
     * most recent caller of each kind receives later callbacks that read these fields.
     */
    public static IInitCallbackListener iInitCallbackListener = null;
    public static IWebPersonCenterListener web_Person_CenterListener = null;
    public static ILemonLoginCenterListener iLemonLoginCenterListener = null;
    public static ILemonFloatViewListener iLemonFloatViewListener = null;
    public static ILemonBindPhoneNumListener bindPhoneNumListener = null;
    public static ILemonRegCodeListener IlemonRegCodeListener;

    /**
     * Action codes passed to TalsaRenAdstrack.initGet_adsTrack. "1" is used when init completes,
     * "2" after a successful autoRegist and "3" after a successful regist.
     */
    public static String ActionNameOpen = "1";
    public static String ActionNameAutoRegist = "2";
    public static String ActionNameRegist = "3";

    public static final String DEBUG_KEY = "88888888";
    public static final String MOBILE_KEY = "";
    /**
     * Not read or written anywhere in this class.
     */
    public static String ADS_CONFIGURATION = "";
    public static String UNION_ID = "";
    public static String UNION_SUB_ID = "";
    public static String UNION_PROMOTION_ID = "";
    // 定义游戏编号
    public static String GAMECODE = "";
    public static Handler ad_handler = null;

    public static String UpdateApk = "";
    public static String MAC = "";
    /**
     * LOGIN_AUTH_USERID and LOGIN_AUTH_TOKEN are overwritten from the "user_id" and "sign" fields
     * of login, regist, bind and autoRegist replies. isLogin, webPersonCenter and qrSweepForPC
     * treat a non-empty token as being logged in.
     */
    public static String LOGIN_AUTH_MOBID = "";
    public static String LOGIN_AUTH_USERID = "";
    /* 本地存储的user_id */
    public static String LOGIN_AUTH_USERID2 = "";
    public static String LOGIN_AUTH_TOKEN = "";
    public static String LOGIN_AUTH_DATA = "";
    public static String LOGIN_AUTH_CHANNEL = "";
    public static String LOGIN_AUTH_MOBILE = "";
    public static int LOGIN_AUTH_REALNAME = 0;
    /**
     * When set to "guest", webPurchase adds a server check before paying and qrSweepForPC refuses
     * to scan. An empty value is handled like a non-guest account.
     */
    public static String LOGIN_AUTH_PERSONTYPE = "";
    public static String LOGIN_AUTH_ISCANPROMOTION = "0";
    public static String LOGIN_AUTH_ISREGISTER = "";

    public static String PHONE_LOGIN_SEND_NUM = "";
    public static String PHONE_LOGIN_SEND_CONTENT = "";

    public static String LANG = "";
    public static Map<String, HashMap<String, String>> AdHashMapOpen = new HashMap<String, HashMap<String, String>>();
    public static Map<String, HashMap<String, String>> AdHashMapAutoRegist = new HashMap<String, HashMap<String, String>>();
    public static Map<String, HashMap<String, String>> AdHashMapRegist = new HashMap<String, HashMap<String, String>>();

    // FlowView start
    public static Handler TalsaRenHandler;
    /**
     * Created lazily by lemonSDKonstart and lemonSDKonResume with handlers that ignore every
     * message. lemonSDKonDestory calls removeCallbacksAndMessages on both without a null check.
     */
    public static Handler TalsaRenHandlerStart;
    public static Handler TalsaRenHandlerResume;
    /**
     * Opened in init. lemonSDKonDestory closes it and sets it to null, and the next init opens it
     * again through getInsatnce.
     */
    public static TalsaRenDBHelper db;
    /**
     * floatView is the live float button. The three ids are remembered by createFlowView so that
     * lemonSDKonRestart can show the button again. floatViewIsHave is set by lemonSDKonStop when
     * it removes a visible button.
     */
    public static TalsaRenMyfloatView floatView;
    public static String floatViewServerID;
    public static String floatViewroleID;
    public static String floatViewchannelID;
    public static boolean floatViewIsHave = false;
    // FlowView end

    public static Handler facebook_ad_handler;
    public static Handler twitterHandler;
    public static Handler lemonTwitterHandler;
    public static Handler chartboost_start_handler;

    // 动态请求权限start
    public static boolean misRequirePermission = false; // 是否已跳转系统设置手动开启权限

    /**
     * Holds the result of the last checkSelfPermission call in init, and each permission checked
     * overwrites it. Only the comparison inside the loop reads it.
     */
    public static int PERMISSION_GRANTED;
    /**
     * Points at TalsaRenPermissions.permissions once init has run. lemonSDKonRestart re-requests
     * this whole list after the user comes back from the app settings page.
     */
    public static String[] mPermissions;// 自动申请的权限

    /**
     * Must be called with an Activity, because the permission request casts ctx. The static fields
     * are filled first, because TalsaRenURLMessage, the ad tracking setup and computeSafeCode read
     * them afterwards. If a permission is missing, the method returns early and
     * onRequestPermissionsResult finishes the job later.
     */
    public static void init(Context ctx, String lang, String game_id, String client_version, String union_id, String union_sub_id, String gameCode, boolean isDebug,
            IInitCallbackListener iInitCallbackListener) {
        // The version string logged here is the same literal that the request methods send as
        // sdk_version. Change them together.
        Log.i(TAG, "Init SDK:3.17.26");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.i(TAG, "time: " + format.format(System.currentTimeMillis()));
        Log.i(TAG, "isDebug？:" + isDebug);
        LANG = lang;
        ClientVersion = client_version;
        GAME_ID = game_id;
        GAMECODE = gameCode;
        UNION_ID = union_id;
        UNION_SUB_ID = union_sub_id;
        MAC = TalsaRenDeviceMessageUtil.getLocalMacAddress(ctx);
        // Must be set before computeSafeCode runs, because that method reads the context only from
        // this field.
        TalsaRen.LM_ctx = ctx;
        TalsaRen.iInitCallbackListener = iInitCallbackListener;
        // Set before getUrlMessage is called below, which receives this debug flag and the
        // language.
        TalsaRenVersion.SDK_ISDEBUG = isDebug;

        // The country is fixed to ZH_CN whatever the lang argument is.
        TalsaRenGlobalVariable.getInstance().Country = TalsaRenCountryEnum.ZH_CN;

        // This user id comes from shared preferences into LOGIN_AUTH_USERID2. It is kept apart
        // from LOGIN_AUTH_USERID, which only a successful server reply fills.
        LOGIN_AUTH_USERID2 = TalsaRenLemonSharePreference.getInstance(ctx).getUserid();
        LOGIN_AUTH_CHANNEL = TalsaRenLemonSharePreference.getInstance(ctx).getChannelid();
        DLog.i(TAG, "sharePreference userid ：" + LOGIN_AUTH_USERID2);
        DLog.i(TAG, "sharePreference channelid ：" + LOGIN_AUTH_CHANNEL);
        TalsaRenGetStringFromResource.getInstance().getItemFromStringArray();
        TalsaRenURLMessage.getUrlMessage(lang, TalsaRenVersion.SDK_ISDEBUG);
        db = TalsaRenDBHelper.getInsatnce(ctx);
        // The two passes over the same seven table names only write their results to the debug
        // log. Neither result changes what init does next.
        boolean tb1 = db.tableIsExist("TABLE_NAME_ACCOUNT");
        boolean tb2 = db.tableIsExist("TABLE_NAME_LEMON_ACCOUNT");
        boolean tb3 = db.tableIsExist("TABLE_NAME_LEMON_ACCOUNTTWICE");
        boolean tb4 = db.tableIsExist("TABLE_NAME_UNIONCONFIG");
        boolean tb5 = db.tableIsExist("TABLE_NAME_LEMONJPUSHMSG");
        boolean tb6 = db.tableIsExist("TABLE_NAME_GOOGLEPURCHASE");
        boolean tb7 = db.tableIsExist("TABLE_NAME_ACCOUNT_FAST_LOGIN");
        DLog.i(TAG, tb1);
        DLog.i(TAG, tb2);
        DLog.i(TAG, tb3);
        DLog.i(TAG, tb4);
        DLog.i(TAG, tb5);
        DLog.i(TAG, tb6);
        DLog.i(TAG, tb7);
        boolean _tb1 = db.tableIsExistNotCreateTable("TABLE_NAME_ACCOUNT");
        boolean _tb2 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMON_ACCOUNT");
        boolean _tb3 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMON_ACCOUNTTWICE");
        boolean _tb4 = db.tableIsExistNotCreateTable("TABLE_NAME_UNIONCONFIG");
        boolean _tb5 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMONJPUSHMSG");
        boolean _tb6 = db.tableIsExistNotCreateTable("TABLE_NAME_GOOGLEPURCHASE");
        boolean _tb7 = db.tableIsExistNotCreateTable("TABLE_NAME_ACCOUNT_FAST_LOGIN");
        DLog.i(TAG, "_:" + _tb1);
        DLog.i(TAG, "_:" + _tb2);
        DLog.i(TAG, "_:" + _tb3);
        DLog.i(TAG, "_:" + _tb4);
        DLog.i(TAG, "_:" + _tb5);
        DLog.i(TAG, "_:" + _tb6);
        DLog.i(TAG, "_:" + _tb7);
        // Run before the permission branch, so it happens even when init returns early to wait for
        // a permission answer.
        TalsaRenHandlerManageUtil.TalsaRen_HandlerManage(ctx);

        TalsaRenAliPay.getInsatnce(ctx).check(ctx);

        // Saved flag that records whether permissions were completed before. The two branches
        // below differ only in this: the false branch saves the flag as true before it starts ad
        // tracking, and the true branch leaves it alone.
        boolean flag = TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeGetBool(ctx);

        DLog.i(TAG + "权限", "flag： " + flag);
        // 动态配置权限
        if (!flag) {
            // The test is true whenever mPermissions is not already the very same array object.
            // After this line both names always refer to one array.
            if (mPermissions == null || mPermissions != TalsaRenPermissions.permissions) {
                mPermissions = TalsaRenPermissions.permissions;
            }

            // From Android M on, permissions are checked one at a time. The first one not granted
            // causes a request for the full list and a return, so ad tracking and computeSafeCode
            // are skipped until CheckPermissions sees every permission granted. Older versions
            // grant permissions at install, so they go straight on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String n : TalsaRenPermissions.permissions) {
                    PERMISSION_GRANTED = ContextCompat.checkSelfPermission(ctx, n);
                    DLog.i(TAG + "权限", "n： " + n);
                    if (PERMISSION_GRANTED != PackageManager.PERMISSION_GRANTED) {
                        DLog.i(TAG + "权限", "TalsaRen.PERMISSION_GRANTED:" + PERMISSION_GRANTED + "\n" + "PackageManager.PERMISSION_GRANTED: "
                                + PackageManager.PERMISSION_GRANTED);
                        // The request asks for the whole list, not just the missing permission,
                        // and it uses the same code that onRequestPermissionsResult matches.
                        ActivityCompat.requestPermissions((Activity) ctx, TalsaRenPermissions.permissions, 999);
                        return;
                    }

                }
                TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(ctx, true);
                TalsaRenAdstrack.initGet_adsTrack(ctx, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
            } else {
                TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(ctx, true);
                TalsaRenAdstrack.initGet_adsTrack(ctx, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
            }

        } else {
            // This branch mirrors the one above for a user who has already passed the permission
            // step, except that the saved flag is not written again.
            if (mPermissions == null || mPermissions != TalsaRenPermissions.permissions) {
                mPermissions = TalsaRenPermissions.permissions;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String n : TalsaRenPermissions.permissions) {
                    PERMISSION_GRANTED = ContextCompat.checkSelfPermission(ctx, n);
                    DLog.i(TAG + "权限", "n： " + n);
                    if (PERMISSION_GRANTED != PackageManager.PERMISSION_GRANTED) {
                        DLog.i(TAG + "权限", "TalsaRen.PERMISSION_GRANTED:" + PERMISSION_GRANTED + "\n" + "PackageManager.PERMISSION_GRANTED: "
                                + PackageManager.PERMISSION_GRANTED);
                        ActivityCompat.requestPermissions((Activity) ctx, TalsaRenPermissions.permissions, 999);
                        return;
                    }

                }
                TalsaRenAdstrack.initGet_adsTrack(ctx, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
            } else {
                TalsaRenAdstrack.initGet_adsTrack(ctx, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
            }
        }

        // Reached only when no permission request was made. After a request, CheckPermissions
        // calls computeSafeCode instead.
        computeSafeCode();
    }

    /**
     * Builds SAFE_CODE as the MD5 of three values joined together: the device id (or the MAC
     * address when the device id is null), a random number and a timestamp. A new value is made on
     * every call, so calling init again gives a different code.
     */
    private static void computeSafeCode() {
        String mob_id;
        if (TalsaRenUtil.getLocalDeviceId(TalsaRen.LM_ctx) != null) {
            mob_id = TalsaRenUtil.getLocalDeviceId(TalsaRen.LM_ctx);
        } else {
            mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(TalsaRen.LM_ctx);
        }

        // Six uniform values are scaled by 10 up to 1,000,000 and added, then cut down to an int.
        // The result lies between 0 and 1,111,110. If every draw returned 0.5, the string would be
        // "555555".
        String radmon = String.valueOf((int) (Math.random() * 10 + Math.random() * 100 + Math.random() * 1000 + Math.random() * 10000 + Math.random() * 100000 + Math.random()
                * 1000000));
        // SS formats milliseconds with at least two digits. For example, 7 ms becomes "07" and 123
        // ms becomes "123", so the timestamp is 13 or 14 characters long.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSS");
        Date curDate = new Date(System.currentTimeMillis());
        String timestamp = formatter.format(curDate);

        SAFE_CODE = TalsaRenUtil.md5(mob_id + radmon + timestamp);
        DLog.i(TAG, "TalsaRen.SAFE_CODE=" + SAFE_CODE);
    }

    /**
     * The host activity must forward its onRequestPermissionsResult here with an Activity context.
     * Only PERMISSION_REQUEST_CODE is handled. If nothing was denied, CheckPermissions has already
     * finished init. Otherwise one of two dialogs is shown: a retry dialog, or a dialog that leads
     * to the settings page.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final Context contexts) {
        switch (requestCode) {
        case PERMISSION_REQUEST_CODE:
            int deniedCount = CheckPermissions(permissions, grantResults, contexts);
            if (deniedCount > 0) {
                // 如果点击中了“不在询问”则询问用户是否开启权限
                String[] needPermissions = new String[deniedCount];
                int needIndex = 0;
                boolean isNolongerShowPermission = false;
                for (int i = 0; i < grantResults.length; i++) {
                    // 已授予的权限跳过
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        continue;
                    }
                    needPermissions[needIndex++] = permissions[i];
                    // shouldShowRequestPermissionRationale功能：
                    // 1.首次打开App时提示，返回false；
                    // 2.上次弹窗被拒绝，返回true；
                    // 3.上次弹窗被拒绝，并且勾选了不再提示，返回false；
                    // 4.设备策略禁止当前App使用该权限，返回false；
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) contexts, permissions[i])) {
                        isNolongerShowPermission = true;
                    }
                }
                boolean showRationale = isNolongerShowPermission;
                if (showRationale) {
                    showPermissionsAlert(contexts);
                } else {
                    // This dialog handles permissions that were denied but can still be requested.
                    // "Yes" re-requests only the denied permissions, and the result comes back
                    // into this method.
                    AlertDialog.Builder alert = new AlertDialog.Builder(contexts);

                    alert.setMessage("很抱歉，需要允许所有权限才能正常进行游戏").setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ConfirmPermission(needPermissions, contexts);
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The activity is finished first and then System.exit ends the whole
                            // process, so the game cannot run without the permissions.
                            if (!((Activity) contexts).isFinishing()) {
                                ((Activity) contexts).finish();
                            }
                            System.exit(0);
                        }
                    });
                    AlertDialog dialog = alert.create();
                    // Only touches outside the dialog are blocked from closing it. The dialog
                    // itself stays cancelable.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }

            break;
        }
    }

    /**
     * Counts the entries in grantResults that are not PERMISSION_GRANTED. When the count is zero,
     * it also finishes the work that init put off: it computes SAFE_CODE, saves the agree flag and
     * starts ad tracking with the stored init listener. An empty grantResults array gives zero and
     * takes the same path.
     */
    private static int CheckPermissions(String[] permissions, int[] grantResults, final Context context) {

        // 统计未授予的权限数量
        DLog.i(TAG, "CheckPermissions:" + "  permissions:" + permissions.toString() + "\ngrantResults :" + grantResults.toString());
        int deniedCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            // 记录未授予的权限
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                DLog.i(TAG, "CheckPermissions:" + "  permissions[i]:" + permissions[i]);
                deniedCount++;
            }
        }

        if (deniedCount == 0) {
            computeSafeCode();
            TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(context, true);
            TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
        }

        return deniedCount;
    }

    // 当权限被彻底拒绝时弹出提示框，点击是跳转到系统权限设置页
    private static void showPermissionsAlert(final Context contes) {
        android.app.AlertDialog.Builder alert = new AlertDialog.Builder(contes);

        alert.setMessage("很抱歉，需要允许所有权限才能正常进行游戏").setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings(contes);

            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!((Activity) contes).isFinishing()) {

                    ((Activity) contes).finish();
                }
                System.exit(0);
            }
        });
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    // 当权限被彻底拒绝时跳转到应用详情设置页
    private static void startAppSettings(Context context) {
        // Set before leaving the app, so that lemonSDKonRestart knows to request the permissions
        // again when the user returns.
        TalsaRen.misRequirePermission = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI scheme with this app's package name opens the settings detail page of
        // this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    // 再次向用户请求权限

    public static void ConfirmPermission(String[] needPermissions, Context context) {

        // Requests the given permissions with code 999, so the answer goes back through
        // onRequestPermissionsResult again.
        ActivityCompat.requestPermissions((Activity) context, needPermissions, 999);
    };

    // 动态请求权限end

    public interface IInitCallbackListener {
        void onComplete(int code, String message);
    }

    /**
     * The host activity's onActivityResult should be forwarded here. Only request 101011 with
     * RESULT_OK is handled: its "result" extra is read and logged. data must not be null in that
     * case.
     */
    public static void lemonSDKonActivityResult(int requestCode, int resultCode, Intent data) {

        DLog.i(TAG, "lemonSDKonActivityResult 开始执行");
        switch (requestCode) {

        case 101011:
            if (resultCode == RESULT_OK) {
                // 接受返回值
                Bundle bundle = data.getExtras();
                DLog.i(TAG, "lemonSDKonActivityResult--edtinvitecode=" + bundle.getString("result"));

            }
            break;
        }
    }

    /**
     * new Handler() with no arguments binds to the Looper of the calling thread. This method must
     * therefore run on a thread that has one, normally the main thread, and it must run before
     * lemonSDKonDestory.
     */
    public static void lemonSDKonstart(Context context) {

        if (TalsaRenHandlerStart == null) {
            TalsaRenHandlerStart = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                    default:
                        break;
                    }

                }

            };
        }
    }

    /**
     * Same lazy creation as lemonSDKonstart. The handler ignores every message, and
     * lemonSDKonDestory needs it to be non-null.
     */
    public static void lemonSDKonResume(Context context) {

        DLog.i(TAG, "lemonOnResume开始执行");
        if (TalsaRenHandlerResume == null) {
            TalsaRenHandlerResume = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                    default:
                        break;
                    }

                }

            };
        }

    }

    /**
     * First, if the user was sent to the settings page, the full permission list is requested
     * again. Then, if lemonSDKonStop removed a visible float button, the same show message that
     * createFlowView sends is posted again with the remembered ids. Exceptions are caught and
     * ignored.
     */
    public static void lemonSDKonRestart(final Context context) {
        if (misRequirePermission) {
            misRequirePermission = false;
            ConfirmPermission(mPermissions, context); // 从设置页返回后再次请求权限
        }

        try {
            DLog.i(TAG, "开始进入onRestart()方法");

            if (floatViewIsHave && floatViewServerID != null && floatViewroleID != null && floatViewchannelID != null) {

                DLog.i(TAG, "开始进入重新创建floatView");

                DLog.i(TAG, "开始进入重新创建floatView：" + floatViewServerID);

                DLog.i(TAG, "开始进入重新创建floatView：" + context);
                Message msg = new Message();
                // The map keys must match those used by createFlowView, because the handler reads
                // "context", "serverId", "rid" and "channelId".
                msg.what = TalsaRenHandlerMessageNum.floatViewShow;
                Map<String, Object> floatViewMap = new HashMap<String, Object>();
                floatViewMap.put("context", context);
                floatViewMap.put("serverId", floatViewServerID);
                floatViewMap.put("rid", floatViewroleID);
                floatViewMap.put("channelId", floatViewchannelID);
                msg.obj = floatViewMap;
                TalsaRenHandler.sendMessage(msg);

            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes a visible float button and sets floatViewIsHave, so that lemonSDKonRestart can show
     * it again. Exceptions from removeView are caught and ignored.
     */
    public static void lemonSDKonStop(Context context) {
        try {
            if (floatView != null) {
                floatViewIsHave = true;
                DLog.i(TAG, "floatview开始消失");
                floatView.removeView();
                floatView = null;
            }
        } catch (Exception e) {

        }
    }

    public static void lemonSDKonPause(Context context) {
        try {
            DLog.i(TAG, "开始进入onPause()方法");

            if (LANG.equals("520020")) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Clears every pending message and callback on the three handlers. It then removes the float
     * button, closes the two login dialogs if they exist, and closes the database. All three
     * handlers must exist, so lemonSDKonstart and lemonSDKonResume have to run first.
     */
    public static void lemonSDKonDestory(Context context) {
        DLog.i(TAG, "ondestroy执行");
        TalsaRenHandler.removeMessages(10);
        TalsaRenHandler.removeCallbacksAndMessages(null);
        TalsaRenHandlerStart.removeCallbacksAndMessages(null);
        TalsaRenHandlerResume.removeCallbacksAndMessages(null);

        if (floatView != null) {
            DLog.i(TAG, "floatview开始移除");
            floatView.removeView();
            floatView = null;
        }

        if (TalsaRenLemonLoginCenter.dialogLoginCenter != null) {
            TalsaRenLemonLoginCenter.dialogLoginCenter.dismiss();

        }

        if (TalsaRenLemonLoginCenterTwice.dialog != null) {
            TalsaRenLemonLoginCenterTwice.dialog.dismiss();

        }

        // After this, db is null until init runs again.
        if (db != null) {
            db.close();
            db = null;
            DLog.i(TAG, "此时设置LemonDB为null");

        }
        try {
            // Any exception from the tracking SDK shutdown is ignored, so destroy always finishes.
            ITrackingIO.getInstance(context).exitSDK();
        } catch (Exception e) {

        }
    }

    /**
     * Starts the logo video activity and passes the orientation flag as an extra under its
     * KEY_SCREEN_ORIENTATION name.
     */
    public static void playLemonLogo(Context context, Boolean bScreenOrientationVertical) {
        Intent intent = new Intent(context, TalsaRenVideoViewActivity.class);
        intent.putExtra(TalsaRenVideoViewActivity.KEY_SCREEN_ORIENTATION, bScreenOrientationVertical);
        context.startActivity(intent);
    }

    /**
     * For lang "zh-cn3" a home URL is required, and without it the call gives up. The listener is
     * stored before the ids are checked, so a call with empty ids still replaces it. Valid ids are
     * remembered for lemonSDKonRestart, and the show request is posted to TalsaRenHandler.
     */
    public static void createFlowView(Context context, String serverId, String roleid, String channelId, ILemonFloatViewListener li) {

        if (LANG.equals("zh-cn3") && TextUtils.isEmpty(TalsaRenAdstrack.game_home_url)) {
            Log.i(TAG, "无论坛地址，创建浮动按钮失败");
            return;
        }
        iLemonFloatViewListener = li;
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleid) || TextUtils.isEmpty(channelId)) {
            Log.i(TAG, "创建浮动按钮 统一传入个人参数存在空 serverId  roleid  channelId");
            return;
        }
        floatViewServerID = serverId;
        floatViewroleID = roleid;
        floatViewchannelID = channelId;
        DLog.i(TAG, "floatview开始创建");
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.floatViewShow;
        Map<String, Object> floatViewMap = new HashMap<String, Object>();
        floatViewMap.put("context", context);
        floatViewMap.put("serverId", serverId);
        floatViewMap.put("rid", roleid);
        floatViewMap.put("channelId", channelId);
        msg.obj = floatViewMap;
        TalsaRenHandler.sendMessage(msg);
    }

    /**
     * Posts the dismiss message only while floatView is non-null. The handler receives the context
     * as msg.obj, and this method leaves the floatView field as it is.
     */
    public static void removeFlowView(Context context) {

        DLog.i(TAG, "floatview开始移除");
        if (floatView != null) {
            DLog.i(TAG, "floatview开始移除2");
            Message msg = new Message();
            msg.what = TalsaRenHandlerMessageNum.floatViewDismiss;
            msg.obj = context;
            TalsaRenHandler.sendMessage(msg);
        }

    }

    public interface ILemonFloatViewListener {
        void oncomplete(int code, String message);
    }

    // 上传已领取奖励的数据
    public static void isUserReceiveAward(String userid, String pid) {
        DLog.i(TAG, "开始进入上传已领取奖励接口");
        DLog.i(TAG, "union userid:" + userid + "  union pid:" + pid);
        // Both values are required. Without them nothing is sent and no request is made.
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(pid)) {
            DLog.i(TAG, "存在空值，上传中断");
            return;
        }

        Bundle parameters = new Bundle();
        parameters.putString("user_id", userid);
        parameters.putString("pid", pid);

        // Plain mode (0) with no caller to report to: the result is only logged and every failure
        // callback is empty.
        TalsaRen.asyncRequest(TalsaRen.ADD_GIFT_DATA, parameters, "POST", 0, new IRequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException ex) {

            }

            @Override
            public void onIOException(IOException ex) {

            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {

            }

            @Override
            public void onComplete(int code, String msg, String data) {
                DLog.i(TAG, "code: " + code + " msg: " + msg + " data:" + data);

            }
        });
    }

    /**
     * Uses ticket mode (1), so asyncRequest encrypts the password before sending. Every callback
     * runs on the worker thread. Errors follow a fixed code scheme: -2 for IOException, -3 for
     * FileNotFoundException and -4 for MalformedURLException. asyncRequest itself uses -1 for a
     * bad signature or a parse failure.
     */
    public static void login(final Context context, final String username, final String password, final ILoginListener loginListener) {
        Bundle parameters = new Bundle();
        parameters.putString("username", username);
        parameters.putString("password", password);
        // udid is the device id when one is available and the MAC address otherwise. The same
        // fallback appears in regist, autoRegist and webPurchase.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("mac", MAC);
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version", "3.17.26");
        // The http.agent system property is the platform's default user agent string, and it is
        // sent here as the device model.
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        asyncRequest(API_LOGIN_URL, parameters, "POST", 1, new IRequestListener() {

            public void onIOException(IOException ex) {
                loginListener.onComplete(-2, ex.getMessage(), null);
            }

            public void onFileNotFoundException(FileNotFoundException ex) {
                loginListener.onComplete(-3, ex.getMessage(), null);
            }

            public void onMalformedURLException(MalformedURLException ex) {
                loginListener.onComplete(-4, ex.getMessage(), null);
            }

            @SuppressWarnings("unused")
            public void onComplete(int code, String msg, String data) {
                try {
                    // Parsing is tried whatever the code is. A failed reply carries "" as data,
                    // which makes parsing fail, and that is only logged. The listener is always
                    // called afterwards with the unchanged code, message and data.
                    JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                    String userid = jsonObject.getString("user_id");
                    String token = jsonObject.getString("sign");
                    TalsaRen.LOGIN_AUTH_USERID = userid;
                    TalsaRen.LOGIN_AUTH_TOKEN = token;
                    if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        // Reports the login to the tracking SDK only when a user id was actually
                        // parsed.
                        ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);

                    }
                } catch (Exception ex) {
                    DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                }
                loginListener.onComplete(code, msg, data);
            }
        });
    }

    /**
     * Uses ticket mode like login. Only a reply with code 0 starts ad tracking with
     * ActionNameRegist and stores the new user id and token. Every reply is still passed on to the
     * listener.
     */
    public static void regist(final Context context, final String username, final String password, final ILoginListener loginListener) {
        Bundle parameters = new Bundle();
        parameters.putString("username", username);
        parameters.putString("password", password);
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version", "3.17.26");
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        asyncRequest(API_REGIST_URL, parameters, "POST", 1, new IRequestListener() {
            public void onIOException(IOException ex) {
                loginListener.onComplete(-2, ex.getMessage(), null);
            }

            public void onFileNotFoundException(FileNotFoundException ex) {
                loginListener.onComplete(-3, ex.getMessage(), null);
            }

            public void onMalformedURLException(MalformedURLException ex) {
                loginListener.onComplete(-4, ex.getMessage(), null);
            }

            @SuppressWarnings("unused")
            public void onComplete(int code, String message, String data) {
                if (code == 0) {
                    // The ad tracking result only goes to the log. The caller's loginListener is
                    // called right after this call returns, without waiting for it.
                    TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameRegist, new IInitCallbackListener() {

                        @Override
                        public void onComplete(int code, String message) {
                            DLog.i(TAG, "注册unionconfig：code=" + code + ";msg:" + message);

                        }
                    });

                    try {
                        JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                        String userid = jsonObject.getString("user_id");
                        String token = jsonObject.getString("sign");
                        TalsaRen.LOGIN_AUTH_USERID = userid;
                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                            ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                        }
                    } catch (Exception ex) {
                        DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                    }
                }
                loginListener.onComplete(code, message, data);
            }
        });
    }

    /**
     * Uses plain mode, so the reply goes through TalsaRenResponse instead of the ticket signature
     * check. The request carries the current SAFE_CODE and LOGIN_AUTH_TOKEN, so init and a
     * previous login or autoRegist should have filled them.
     */
    public static void bind(final Context context, final String username, final String password, final String udid, final IBindAccountListener bind_accountListener) {
        Bundle parameters = new Bundle();
        parameters.putString("mob_id", udid);
        parameters.putString("safe_code", SAFE_CODE);
        parameters.putString("username", username);
        parameters.putString("password", password);
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version", "3.17.26");
        parameters.putString("sign", LOGIN_AUTH_TOKEN);
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        asyncRequest(BIND_ACCOUNT, parameters, "POST", 0, new IRequestListener() {

            public void onIOException(IOException ex) {
                bind_accountListener.onComplete(-2, ex.getMessage(), null);
            }

            public void onFileNotFoundException(FileNotFoundException ex) {
                bind_accountListener.onComplete(-3, ex.getMessage(), null);
            }

            public void onMalformedURLException(MalformedURLException ex) {
                bind_accountListener.onComplete(-4, ex.getMessage(), null);
            }

            @SuppressWarnings("unused")
            public void onComplete(int code, String message, String data) {
                // The user id and token are overwritten from any reply that parses, even one with
                // a non-zero code. Only the tracking call and the data passed to the listener
                // depend on code 0.
                try {
                    JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                    String userid = jsonObject.getString("user_id");
                    String token = jsonObject.getString("sign");
                    TalsaRen.LOGIN_AUTH_USERID = userid;
                    TalsaRen.LOGIN_AUTH_TOKEN = token;

                } catch (Exception ex) {
                    DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                }
                if (code == 0) {
                    if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                        ITrackingIO.getInstance(context).setLoginSuccessBusiness(TalsaRen.LOGIN_AUTH_USERID);

                    }
                    bind_accountListener.onComplete(code, message, data);
                } else {
                    // On failure the listener gets an empty data string instead of the server's
                    // data.
                    bind_accountListener.onComplete(code, message, "");
                }
            }
        });

    }

    /**
     * Quick registration tied to a device id. The sign is MD5 of udid + GAMECODE + KEY. For
     * example, udid "u1" with GAMECODE "g1" hashes "u1g1" followed by KEY. On code 0 it starts ad
     * tracking with ActionNameAutoRegist and stores the returned credentials.
     */
    public static void autoRegist(final Context context, final String udid, final ILoginListener loginListener) {
        Bundle parameters = new Bundle();
        parameters.putString("mob_id", udid);
        parameters.putString("safe_code", SAFE_CODE);
        parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version", "3.17.26");
        // The server is expected to rebuild this hash from the same three parts, so their order
        // and the value of KEY must match the server's.
        parameters.putString("sign",
                TalsaRenUtil.md5(udid + GAMECODE + KEY));
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));

        asyncRequest(API_FREGIST_URL, parameters, "POST", 1, new IRequestListener() {

            @Override
            public void onComplete(int code, String message, String data) {
                if (code == 0) {
                    TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameAutoRegist, new IInitCallbackListener() {

                        @Override
                        public void onComplete(int code, String message) {
                            DLog.i(TAG, "注册unionconfig：code=" + code + ";msg:" + message);

                        }
                    });
                    try {
                        JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                        String userid = jsonObject.getString("user_id");
                        String token = jsonObject.getString("sign");
                        TalsaRen.LOGIN_AUTH_USERID = userid;
                        TalsaRen.LOGIN_AUTH_TOKEN = token;
                        if (!TextUtils.isEmpty(TalsaRen.LOGIN_AUTH_USERID)) {
                            ITrackingIO.getInstance(context).setRegisterWithAccountID(TalsaRen.LOGIN_AUTH_USERID);
                        }
                    } catch (Exception ex) {
                        DLog.i(TAG, ":Parse Json error:" + ex.getMessage());
                    }
                }
                loginListener.onComplete(code, message, data);
            }

            @Override
            public void onIOException(IOException ex) {
                loginListener.onComplete(-2, ex.getMessage(), null);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
                loginListener.onComplete(-3, ex.getMessage(), null);
            }

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
                loginListener.onComplete(-4, ex.getMessage(), null);
            }
        });

    }

    /**
     * A non-null, non-empty token counts as logged in. Login state is known from the token alone,
     * not from the user id.
     */
    public static boolean isLogin() {
        if (LOGIN_AUTH_TOKEN != null && !LOGIN_AUTH_TOKEN.equals("")) {
            return true;
        }
        return false;
    }

    // bindPhoneNum 是否绑定手机接口
    public static void isBindPhoneNum(Context context, ILemonBindPhoneNumListener listener) {
        // The callbacks below read this static field, not the argument. If a second call comes
        // before the first reply, both results go to the newer listener.
        TalsaRen.bindPhoneNumListener = listener;
        Bundle parameters = new Bundle();
        parameters.putString("uid", LOGIN_AUTH_USERID);
        parameters.putString("sign", LOGIN_AUTH_TOKEN);
        asyncRequest(TalsaRen.IS_BIND_MOB_URL, parameters, "GET", 0, new IRequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
                TalsaRen.bindPhoneNumListener.oncomplete(-4, ex.getMessage());
            }

            @Override
            public void onIOException(IOException ex) {
                TalsaRen.bindPhoneNumListener.oncomplete(-2, ex.getMessage());
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
                TalsaRen.bindPhoneNumListener.oncomplete(-3, ex.getMessage());
            }

            @Override
            public void onComplete(int code, String message, String data) {
                DLog.i(TAG, "code: " + code + " message: " + message + " data: " + data);
                // Codes 0 and 1 are treated as normal answers. Any other code also shows the
                // server message as a toast through LM_ctx before the listener is told.
                if (code != 0 && code != 1) {
                    TalsaRenMyToast.showMessage(TalsaRen.LM_ctx, message);
                }
                TalsaRen.bindPhoneNumListener.oncomplete(code, message);
            }

        });

    }

    // 是否可以获取绑定手机的礼包
    public static void isGetGift(final ILemonGetGiftListener getGiftListener) {
        // Gives the listener a simple yes or no. Only code 1 means a gift is available. Code 0,
        // any other code and every network failure all report false.
        Bundle par = new Bundle();
        par.putString("uid", LOGIN_AUTH_USERID);
        par.putString("pid", GAME_ID);
        par.putString("sign", LOGIN_AUTH_TOKEN);
        asyncRequest(IS_GET_GIFT, par, "POST", 0, new IRequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
                getGiftListener.oncomplete(false);
            }

            @Override
            public void onIOException(IOException ex) {
                getGiftListener.oncomplete(false);
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
                getGiftListener.oncomplete(false);
            }

            @Override
            public void onComplete(int code, String message, String data) {
                DLog.i(TAG, "code: " + code + " message: " + message + " data:" + data);
                if (code == 0) {
                    getGiftListener.oncomplete(false);
                } else if (code == 1) {
                    getGiftListener.oncomplete(true);
                } else {
                    getGiftListener.oncomplete(false);
                }

            }
        });

    }

    /**
     * No context or data goes with the message, so the handler has to open the binding page by
     * itself.
     */
    public static void showWebviewBind(Context context) {
        DLog.i(TAG, "into Talsaren.showWebviewBind");
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.ShowWebviewBind;
        TalsaRenHandler.sendMessage(msg);
    }

    /**
     * Plain mode POST signed with the current token. The log shows the user name but masks the
     * passwords and sign. Failures use the usual -2, -3 and -4 codes. An exception thrown by the
     * caller's listener in the success path is handed to TalsaRenExceptionUtil instead of ending
     * the worker thread.
     */
    public static void changePwd(final Context context, String user_name, String pwd, String oldpwd, final IChangePwdListener change_pwdListener) {
        Bundle parameters = new Bundle();
        parameters.putString("username", user_name);
        parameters.putString("password", pwd);
        parameters.putString("oldpwd", oldpwd);
        parameters.putString("sign", LOGIN_AUTH_TOKEN);
        parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
        DLog.i(TAG, "user_name:" + user_name);
        DLog.i(TAG, "password:***");
        DLog.i(TAG, "oldpwd:***");
        DLog.i(TAG, "sign:***");
        TalsaRen.asyncRequest(TalsaRen.CHANGE_PWD, parameters, "POST", 0, new TalsaRen.IRequestListener() {

            @Override
            public void onMalformedURLException(MalformedURLException ex) {
                ex.printStackTrace();
                change_pwdListener.onComplete(-4, ex.getMessage());
            }

            @Override
            public void onIOException(IOException ex) {
                ex.printStackTrace();
                change_pwdListener.onComplete(-2, ex.getMessage());
            }

            @Override
            public void onFileNotFoundException(FileNotFoundException ex) {
                ex.printStackTrace();
                change_pwdListener.onComplete(-3, ex.getMessage());
            }

            public void onComplete(final int code, String message, String data) {
                try {
                    change_pwdListener.onComplete(code, message);
                } catch (Exception e) {
                    TalsaRenExceptionUtil.handle(e);
                }

            }
        });

    }

    /**
     * lemonLoginCenter 账号中心接口
     * 
     * @param context
     * @param lemonLoginCenterListener
     */
    public static void lemonLoginCenter(final Context context, ILemonLoginCenterListener lemonLoginCenterListener) {
        // Stored before posting so that the login center can report to the latest listener. The
        // context goes to the handler as msg.obj.
        iLemonLoginCenterListener = lemonLoginCenterListener;
        DLog.i(TAG, "开始登陆：" + TalsaRen.TalsaRenHandler);
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.MainHandler;
        msg.obj = context;

        TalsaRen.TalsaRenHandler.sendMessage(msg);
    }

    public static void lemonLoginCenterLogout(final Context context, ILogoutListener lemonLogoutListener) {
        // Logout is handled entirely by TalsaRenLemonLogout with the listener passed in.
        TalsaRenLemonLogout.logout(context, lemonLogoutListener);
    }

    public static void lemonNotice(Context context) {

    }

    public static void lemonAddEvent(Context context, int event_code, ILemonAddEventLogListener lemonAddEventLog) {
        TalsaRenAddEventLog.talsaRenAddEventLog(context, event_code, lemonAddEventLog);

    }

    /**
     * There are three paths. If purchasing is not enabled yet, a toast is shown and the method
     * returns. If guest purchase is allowed, or the account is not "guest", or the type is empty,
     * it goes straight to mwebPurchase. A guest account first has to pass a YK_PAY check signed
     * with MD5 of user id + GAMECODE + KEY.
     */
    public static void webPurchase(final Activity context, String pay_ext, String item, String server_id, final IPurchaseListener web_purchaseListener) {
        DLog.i(TAG, "进入充值，是否已登录18秒：" + QuavoToMode.SDK_PURCHASE_MODE);
        if (QuavoToMode.SDK_PURCHASE_MODE == false) {
            TalsaRenMyToast.showMessage(context, "请稍后再试");
            return;
        }

        DLog.i(TAG, "进入充值，是否允许游客充值 ：" + QuavoToMode.SDK_GUEST_PUECHASE_MODE);
        DLog.i(TAG, "进入充值，充值账户类型 ：" + LOGIN_AUTH_PERSONTYPE);

        if (QuavoToMode.SDK_GUEST_PUECHASE_MODE) {
            mwebPurchase(context, pay_ext, item, server_id, web_purchaseListener);
        } else {
            if (!TextUtils.isEmpty(LOGIN_AUTH_PERSONTYPE)) {
                if ("guest".equals(LOGIN_AUTH_PERSONTYPE)) {
                    Bundle parameters = new Bundle();
                    parameters.putString("user_id", LOGIN_AUTH_USERID);
                    parameters.putString("sign", TalsaRenUtil.md5(LOGIN_AUTH_USERID + GAMECODE + KEY));
                    parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
                    if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                        parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
                    } else {
                        parameters.putString("udid", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                    }
                    parameters.putString("udid2", LMGooggleID);
                    parameters.putString("mac", MAC);
                    parameters.putString("product_id", GAME_ID);
                    parameters.putString("union_id", UNION_ID);
                    parameters.putString("child_union_id", UNION_SUB_ID);
                    parameters.putString("game_code", GAMECODE);
                    parameters.putString("sdk_version", "3.17.26");
                    parameters.putString("device_model", System.getProperties().getProperty("http.agent"));
                    asyncRequest(YK_PAY, parameters, "POST", 0, new IRequestListener() {

                        @Override
                        public void onComplete(int code, String message, String data) {
                            DLog.i(TAG, "code: " + code + " message: " + message + " data: " + data);
                            // Code 0 continues the purchase on the worker thread. Any other code
                            // shows the server message with an option to open the account binding
                            // page.
                            if (code == 0) {
                                mwebPurchase(context, pay_ext, item, server_id, web_purchaseListener);
                            } else {
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage(message).setCancelable(false).setPositiveButton("绑定账号", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intentbindaccount = new Intent(context, TalsaRenWebviewBindAccount.class);
                                                context.startActivity(intentbindaccount);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                };
                                // The ticket callback runs on the worker thread, so the dialog is
                                // built and shown on the UI thread. This is why context must be an
                                // Activity.
                                context.runOnUiThread(runnable);
                            }
                        }

                        // Network failures of the guest check are ignored, so neither the caller
                        // nor the user is told and the purchase does not start.
                        @Override
                        public void onMalformedURLException(MalformedURLException ex) {

                        }

                        @Override
                        public void onIOException(IOException ex) {

                        }

                        @Override
                        public void onFileNotFoundException(FileNotFoundException ex) {

                        }
                    });
                } else {
                    mwebPurchase(context, pay_ext, item, server_id, web_purchaseListener);
                }
            } else {
                mwebPurchase(context, pay_ext, item, server_id, web_purchaseListener);
            }

        }

    }

    /**
     * Stores the purchase listener, gathers the carrier, network and MAC, and opens the purchase
     * web page. pay_ext must have the form order@price. The part before the first "@" is sent as
     * the order, and the part after it is parsed as the float price for tracking. The listener is
     * stored even when the format check fails and nothing is opened.
     */
    static void mwebPurchase(final Activity context, String pay_ext, String item, String server_id, final IPurchaseListener web_purchaseListener) {
        PURCHASE_LISTENER = web_purchaseListener;

        String mcc = TalsaRenUtil.getLocalSimOperator(context);
        String network = TalsaRenUtil.getLocalNetwordTypeName(context);
        String mac = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);

        Bundle parameters = new Bundle();
        parameters.putString("item", item);
        parameters.putString("pid", GAME_ID);
        parameters.putString("sid", server_id);
        parameters.putString("mcc", mcc);
        parameters.putString("mac", mac);
        parameters.putString("network", network);

        // pay_ext 格式：订单号@价格
        if (pay_ext != null && pay_ext.contains("@")) {

            String[] strs = pay_ext.split(Pattern.quote("@"));
            parameters.putString("pay_ext", strs[0]);

            parameters.putString("sdk_version", "3.17.26");
            parameters.putString("union_id", UNION_ID);
            parameters.putString("child_union_id", UNION_SUB_ID);
            parameters.putString("game_code", GAMECODE);
            parameters.putString("channelId", LOGIN_AUTH_CHANNEL);
            parameters.putString("lang", LANG);
            parameters.putString("isTable", String.valueOf(TalsaRenUtil.isTablet(context)));
            parameters.putString("purchaseState", TalsaRenAdstrack.LemonSdkPurchaseState);

            DLog.i(TAG, "充值的pay_ext，quote后字符串数组的长度：" + strs.length);
            ITrackingIO.getInstance(context).setPaymentStart(strs[0], "APK", "CNY", Float.parseFloat(strs[1]));
            // The carrier field is added only for the four zh-cn language codes.
            if (LANG.equals("zh-cn") || LANG.equals("zh-cn2") || LANG.equals("zh-cn3") || LANG.equals("zh-cn4")) {
                String is_mut = TalsaRenUtil.getLocalSimOperator(context);
                DLog.i(TAG, "当前设备的SIM卡提供商：" + is_mut);
                // Three specific operator values are replaced by fixed strings. Any other value,
                // including an empty one or null, is sent as it is.
                if (is_mut != null && !is_mut.equals("") && is_mut.equals("46001")) {
                    is_mut = "10010";
                } else if (is_mut != null && !is_mut.equals("") && is_mut.equals("46002")) {
                    is_mut = "10086";
                } else if (is_mut != null && !is_mut.equals("") && is_mut.equals("46003")) {
                    is_mut = "10000";
                }
                parameters.putString("is_mut", is_mut);
            }

            // The user id, token and the jumpto path are placed in front of the URL-encoded
            // Bundle. The whole URL and the raw order and price strings are then handed to the
            // purchase activity.
            String purchase_url = TalsaRen.WEB_USERCENTER_URL + "?uid=" + LOGIN_AUTH_USERID + "&token=" + LOGIN_AUTH_TOKEN + "&jumpto=/pay/mpay&"
                    + TalsaRenUtil.encodeUrl(parameters);
            DLog.i(TAG, "purchase_url:" + purchase_url);

            Intent intent_pruchase = new Intent(context, TalsaRenWebviewPurchase.class);
            intent_pruchase.putExtra("purchase_url", purchase_url);
            intent_pruchase.putExtra("trackingio_billon", strs[0]);
            intent_pruchase.putExtra("trackingio_price", strs[1]);

            context.startActivity(intent_pruchase);

        } else {
            DLog.i(TAG, "支付的pay_ext格式不对==》订单号@价格");
        }

    }

    /**
     * webPersonCenter 个人中心接口
     * 
     * @param context
     * @param person_centerListener
     */
    public static void webPersonCenter(final Context context, String serverId, String rid, IWebPersonCenterListener person_centerListener) {
        if (LOGIN_AUTH_TOKEN == null || LOGIN_AUTH_TOKEN.equals("")) {
            DLog.i(TAG, "直接接入个人中心之前，请保证处于都登录状态");
            return;
        }
        web_Person_CenterListener = person_centerListener;

        String network = TalsaRenUtil.getLocalNetwordTypeName(context);

        Bundle par = new Bundle();
        par.putString("mac", MAC);
        par.putString("pid", GAME_ID);
        par.putString("uid", LOGIN_AUTH_USERID);
        par.putString("serverId", serverId);
        par.putString("token", LOGIN_AUTH_TOKEN);
        par.putString("clientVersion", ClientVersion);
        par.putString("sdk_version", "3.17.26");
        par.putString("rid", rid);
        par.putString("network", network);
        par.putString("product_id", GAME_ID);
        par.putString("jumpto", "/user/email");// 使用jumpto跳转到指定栏目
        String usercenter_url = WEB_USERCENTER_URL + "?" + TalsaRenUtil.encodeUrl(par);
        Intent intent_usercenter = new Intent(context, TalsaRenWebviewPersonCenter.class);
        intent_usercenter.putExtra("personcenter_url", usercenter_url);

        context.startActivity(intent_usercenter);
    }

    /**
     * The same page as webPersonCenter, but it also requires server, role and channel ids. It
     * reads the MAC again instead of using the stored one and shows the page in a floating web
     * view over the current Activity. The float-view listener is replaced only after every check
     * has passed.
     */
    public static void webPersonCenter_(final Context context, String serverId, String roleid, String channelId,
            ILemonFloatViewListener iLemonFloatViewListener) {
        if (TextUtils.isEmpty(LOGIN_AUTH_TOKEN)) {
            DLog.i(TAG, "直接进入个人中心之前，请保证处于都登录状态");
            return;
        }
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleid) || TextUtils.isEmpty(channelId)) {
            DLog.i(TAG, "进入游戏单独调用个人中心接口,统一层传值存在空！！");
            DLog.i(TAG, "serverId:" + serverId + " roleid:" + roleid + " channelId:" + channelId);
            return;
        }
        TalsaRen.iLemonFloatViewListener = iLemonFloatViewListener;
        Bundle par = new Bundle();

        par.putString("mac", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        par.putString("uid", LOGIN_AUTH_USERID);
        par.putString("pid", GAME_ID);
        par.putString("product_id", GAME_ID);
        par.putString("serverId", serverId);
        par.putString("rid", roleid);
        par.putString("channelId", channelId);
        par.putString("token", LOGIN_AUTH_TOKEN);
        par.putString("clientVersion", ClientVersion);
        par.putString("sdk_version", "3.17.26");
        par.putString("jumpto", "/user/email");// 使用jumpto跳转到指定栏目
        String usercenter_url = WEB_USERCENTER_URL + "?" + TalsaRenUtil.encodeUrl(par);
        Log.i(TAG, "usercenter url=" + usercenter_url);
        new TalsaRenFloatWebview((Activity) context, usercenter_url).show();

    }

    // PC扫码登录
    public static void qrSweepForPC(final Context context) {
        // Requires a token. A guest account gets an information dialog on the UI thread instead of
        // the scanner. Any other account opens the scan activity with type "pc".
        if (LOGIN_AUTH_TOKEN == null || LOGIN_AUTH_TOKEN.equals("")) {
            DLog.i(TAG, "扫一扫之前，请保证处于登录状态");
            TalsaRenMyToast.showMessage(context, "请先登录");
            return;
        }
        if (!TextUtils.isEmpty(LOGIN_AUTH_PERSONTYPE) && "guest".equals(LOGIN_AUTH_PERSONTYPE)) {
            // 游客身份需先绑定账号
            Runnable runnable = new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("您当前是游客身份请先绑定账号").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            };
            ((Activity) context).runOnUiThread(runnable);
        } else {
            Intent intent = new Intent(context, TalsaRenCodeScanActivity.class);
            intent.putExtra("type", "pc");
            context.startActivity(intent);
        }
    }

    /**
     * Callback interfaces for the game start here. The account and network ones follow the numeric
     * code convention used by the request methods above.
     */
    public interface ILemonRoleList {

        public void onComplete(int code, String returnMsg);

    }

    public interface ILemonAddEventLogListener {

        public void onComplete(int code, String msg);
    }

    public interface ILemonLoginCenterListener {
        void onComplete(String cp, int code, String message, String data);

    }

    public interface ILemonRegCodeListener {
        void oncomplete(int code, String message);

    }

    // 绑定手机
    public interface ILemonBindPhoneNumListener {
        void oncomplete(int code, String message);

    }

    // 是否可以领取绑定手机的礼包接口
    public interface ILemonGetGiftListener {
        /**
         * Gets only a yes or no. isGetGift maps every failure to false.
         */
        void oncomplete(Boolean isGift);

    }

    // 获取区服的回调
    public interface IServerListListener {
        void oncomplete(int code, String message);

    }

    // 修改密码的回调
    public interface IChangePwdListener {
        void onComplete(int code, String message);

    }

    public interface IRequestUploadFbListener {
        void onComplete(String data);

    }

    /**
     * 用于请求回调的接口类.
     */
    public interface IRequestUploadListener {
        void onComplete(int code, String message);

    }

    /**
     * 用于请求回调的接口类.
     */
    public interface IRequestListener {
        /**
         * Called on asyncRequest's worker thread. In ticket mode, code is the server's ticket
         * code, or -1 when the signature check or parsing fails, and data is either a JSON object
         * string or "".
         */
        void onComplete(int code, String message, String data);

        /**
         * For each request, either onComplete or exactly one of these exception callbacks is
         * called, never both.
         */
        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);

    }

    /**
     * 用于ticket请求回调的接口类.
     */
    public interface ITicketRequestListener {
        void onComplete(TalsaRenTicket data);

        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);

        void onJSONException(JSONException ex);

    }

    public interface IRequestWithoutTicketListener {
        /**
         * Receives the raw response text from asyncRequestWithoutTicket, without any parsing.
         */
        void onComplete(String data);

        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);
    }

    /**
     * 用于个人中心消息及数量回调的接口类.
     */
    public interface IWebPersonCenterListener {
        /**
         * Stored by webPersonCenter in web_Person_CenterListener.
         */
        void oncomplete(int code, String message);
    }

    public interface IWebfaceBookInvateListener {
        void oncomplete(int code, String mesage);
    }

    /**
     * 用于登录回调的接口类.
     */
    public interface ILoginListener {
        /**
         * Shared by login, regist and autoRegist. data is the decrypted JSON object string on
         * success and null for the three exception codes.
         */
        void onComplete(int code, String message, String data);

    }

    /**
     * 用于登出回调的接口类.
     */
    public interface ILogoutListener {
        void onComplete(int code, String message);

    }

    /**
     * 用于充值回调的接口类.
     */
    public interface IPurchaseListener {
        /**
         * Stored in PURCHASE_LISTENER when a purchase page is opened.
         */
        void onComplete(int code, String message);
    }

    public interface IGoogleInAppPurchaseV3Listener {
        void onComplete(int code, String message);
    }

    /**
     * 用于绑定回调的接口类.
     */
    public interface IBindAccountListener {
        /**
         * For bind, a non-zero code always comes with "" as data.
         */
        void onComplete(int code, String message, String data);

    }

    /**
     * Posts jpushMessageShow with no payload. The handler decides what to show.
     */
    public static void talsaRenJpush(Context lm_ctx) {
        Message JpushMsg = new Message();
        JpushMsg.what = TalsaRenHandlerMessageNum.jpushMessageShow;
        TalsaRenHandler.sendMessage(JpushMsg);

    }

    /**
     * 
     * @param requestUrl
     *            请求地址
     * @param parameters
     *            请求参数
     * @param httpMethod
     *            请求方法GET或POST
     * @param isTicket
     *            0 非ticket模式，1 ticket模式
     * @param requestListener
     *            请求回调
     */
    public static void asyncRequest(final String requestUrl, final Bundle parameters, final String httpMethod, final int isTicket, final IRequestListener requestListener) {
        // A null or empty URL is logged and dropped without calling the listener.
        if (TextUtils.isEmpty(requestUrl)) {
            DLog.i(TAG, "Async request url is empty.");
            return;
        }

        new Thread() {
            @Override
            public void run() {

                // The catch clauses at the end go from subclass to superclass.
                // FileNotFoundException and MalformedURLException are both IOExceptions, so they
                // must come before the general IOException clause to reach their own callbacks.
                try {

                    // 非ticket模式
                    if (isTicket == 0) {
                        // Plain mode sends the Bundle as it is, and TalsaRenResponse splits the
                        // reply into code, message and data.
                        String resp = TalsaRenUtil.openUrl(requestUrl, httpMethod, parameters, "");
                        TalsaRenResponse lemonResponse = new TalsaRenResponse(resp);
                        int code = lemonResponse.getCode();
                        String message = lemonResponse.getMessage();
                        String data = lemonResponse.getData();
                        DLog.i(TAG, "非 ticket response：" + code);
                        DLog.i(TAG, "非 ticket response：" + message);
                        DLog.i(TAG, "非 ticket response：" + data);

                        requestListener.onComplete(code, message, data);
                    }

                    // ticket 模式
                    else if (isTicket == 1) {

                        // Ticket mode copies "uid" into the ticket and replaces "password" in the
                        // caller's own Bundle with its RSA-encrypted form. Reusing the same Bundle
                        // for a second request would encrypt the already encrypted value.
                        TalsaRenTicket ticket = new TalsaRenTicket();
                        if (parameters != null) {
                            String uid = parameters.getString("uid");
                            if (!TextUtils.isEmpty(uid)) {
                                ticket.setUid(uid);
                            }

                            // 密码使用RSA加密后再发送
                            String password = parameters.getString("password");
                            if (!TextUtils.isEmpty(password)) {
                                String Pwd64base = TalsaRenRsa.rsaEncrypt(password);
                                parameters.remove("password");
                                parameters.putString("password", Pwd64base);
                            }

                        }

                        ticket.setParams(parameters);
                        Bundle ticketBundle = new Bundle();
                        // The whole parameter set is sent as one JSON field named "ticket".
                        ticketBundle.putString("ticket", ticket.toJson());
                        // 先获取response
                        String response = TalsaRenUtil.openUrl(requestUrl, httpMethod, ticketBundle, "");
                        DLog.i(TAG, "sendTicket Response:" + response);
                        String _message;
                        String _sdata;
                        int _code;
                        String mySign;
                        // 对response进行解析
                        try {
                            // The reply must look like {"ticket": {"code", "msg", "ticket_sdata",
                            // "ticket_sign"}}. If any field is missing, the catch below reports
                            // code -1.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectTicket = (JSONObject) jsonObject.getJSONObject("ticket");
                            _code = jsonObjectTicket.getInt("code");
                            _message = jsonObjectTicket.getString("msg");
                            _sdata = jsonObjectTicket.getString("ticket_sdata");
                            String sign = jsonObjectTicket.getString("ticket_sign");

                            // Code 130 is passed on at once with empty data, without checking the
                            // signature.
                            if (_code == 130) {
                                requestListener.onComplete(_code, _message, "");

                            } else {
                                // 校验服务器返回的签名
                                String sDataToSign = TalsaRenTicket.extractTicketSdata(response);
                                // The expected sign is MD5 of cert + the sdata text taken from the
                                // raw response + code + msg. For code 0 and msg "ok", the input
                                // ends with "0ok". Taking the raw text keeps the exact bytes that
                                // the server signed.
                                mySign = TalsaRenUtil.md5(TalsaRenTicket.cert + sDataToSign + _code + _message);

                                DLog.i(TAG, "服务器 md5Source：" + sDataToSign + _code + _message);
                                DLog.i(TAG, "服务器sign：" + sign);
                                DLog.i(TAG, "客户端sign：" + mySign);
                                if (sign.equals(mySign)) {

                                    DLog.i(TAG, "验证签名成功");

                                    JSONObject json_sdata = new JSONObject(_sdata);
                                    String data = json_sdata.getString("data");
                                    DLog.i(TAG, "解析之后得到的data:" + data);

                                    // An empty JSON array in data is reported as "". Anything else
                                    // must be a JSON object, otherwise the parse error below
                                    // becomes code -1.
                                    if (data.equals("[]")) {
                                        requestListener.onComplete(_code, _message, "");
                                    } else {
                                        JSONObject json_s = new JSONObject(data);
                                        DLog.i(TAG, "json_s:" + json_s);
                                        String json_ss = json_s.toString();
                                        requestListener.onComplete(_code, _message, json_ss);
                                    }
                                } else {
                                    // A signature mismatch is reported as code -1 with empty data,
                                    // and the server's code is dropped.
                                    _code = -1;
                                    _message = "验证签名失败";
                                    DLog.i(TAG, "验证签名失败");
                                    requestListener.onComplete(_code, _message, "");
                                }

                                DLog.i(TAG, "ticket response：" + _code);
                                DLog.i(TAG, "ticket response：" + _message);
                                DLog.i(TAG, "ticket response：" + _sdata);
                            }

                        } catch (Exception e) {
                            // Any parsing or JSON error in ticket mode becomes code -1, with the
                            // exception message as the message.
                            requestListener.onComplete(-1, e.getMessage(), "");
                        }
                    }

                } catch (FileNotFoundException ex) {
                    DLog.i(TAG, "onFileNotFoundException:" + ex.getMessage());
                    requestListener.onFileNotFoundException(ex);
                } catch (MalformedURLException ex) {
                    DLog.i(TAG, "MalformedURLException:" + ex.getMessage());
                    requestListener.onMalformedURLException(ex);
                } catch (IOException ex) {
                    DLog.i(TAG, "IOException:" + ex.getMessage());
                    requestListener.onIOException(ex);
                }
            }
        }.start();

    }

    /**
     * Same threading as asyncRequest, but the raw response string is passed on without parsing,
     * signing or encrypting. The URL is compared with equals, so it must not be null.
     */
    public static void asyncRequestWithoutTicket(final String requestUrl, final Bundle parameters, final String httpMethod,
            final TalsaRen.IRequestWithoutTicketListener requestListener) {
        if (requestUrl.equals("")) {
            DLog.i(TAG, "Async request url is empty.");
            return;
        }

        new Thread() {
            @Override
            public void run() {

                try {

                    // The Bundle is sent as given, so a password in it is not encrypted here.
                    String resp = TalsaRenUtil.openUrl(requestUrl, httpMethod, parameters, "");
                    requestListener.onComplete(resp);

                } catch (FileNotFoundException ex) {
                    DLog.i(TAG, "onFileNotFoundException:" + ex.getMessage());
                    requestListener.onFileNotFoundException(ex);
                } catch (MalformedURLException ex) {
                    DLog.i(TAG, "MalformedURLException:" + ex.getMessage());
                    requestListener.onMalformedURLException(ex);
                } catch (IOException ex) {
                    DLog.i(TAG, "IOException:" + ex.getMessage());
                    requestListener.onIOException(ex);
                }
            }
        }.start();

    }

    /**
     * Same shape as ILemonLoginCenterListener, with the cp string before the code.
     */
    public interface IPopupwindowLoginCenterListener {
        void onComplete(String cp, int code, String message, String data);

    }

    /**
     * 用于微信登录回调的接口类.
     */
    public interface IWeixinLoginListener {
        /**
         * The social login callbacks deliver the user id and token directly, not as a JSON data
         * string.
         */
        void onComplete(int code, String message, String userid, String token);

    }

    public interface IInstagramLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    /**
     * 用于facebook登陆回调的接口类.
     */
    public interface IFaceBookLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    public interface IGooglePlusLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    /**
     * 用于权限结果回调的接口类.
     */
    public interface IPermissions {
        /**
         * Gets only a single result code, with no message.
         */
        void onComplete(int code);

    }

    public interface ITwitterLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    public interface ISinaLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    public interface IQQLoginListener {
        void onComplete(int code, String message, String userid, String token);

    }

    /**
     * The share callbacks return only a code and a message.
     */
    public interface IFacebookShareListener {
        void onComplete(int code, String message);

    }

    public interface ITwitterShareListener {
        void onComplete(int code, String message);

    }

    public interface ISinaShareListener {
        void onComplete(int code, String message);

    }

    public interface IQQShareListener {
        void onComplete(int code, String message);

    }

    /**
     * Last of the share callbacks. It has the same two-argument shape as the others.
     */
    public interface IQQWeiboShareListener {
        void onComplete(int code, String message);

    }

}
