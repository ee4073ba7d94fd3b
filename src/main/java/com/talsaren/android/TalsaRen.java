/*
 * Static entry point of a game SDK. The host app calls init once with game, channel and language
 * values; init stores them in shared static fields, loads endpoint URLs, opens the local database,
 * checks runtime permissions and then asks the ads-track component for its configuration. Account
 * calls such as login, regist, bind, autoRegist and changePwd build a Bundle from those fields and
 * pass it to asyncRequest, which runs the HTTP call on a new thread and reports through an
 * IRequestListener. Successful account responses store user_id and sign in LOGIN_AUTH_USERID and
 * LOGIN_AUTH_TOKEN, which isLogin, the purchase flow and the person-center flow read later. UI
 * work such as the float view, login center, welcome notice and bind page is posted as messages to
 * the static TalsaRenHandler, which this class only reads, so it has to be assigned before those
 * calls.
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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import com.talsaren.android.resource.constant.TalsaRenHandlerMessageNum;

public class TalsaRen extends Activity{

    /**
     * Tag for the Log and DLog lines. VERSION below is logged by init and sent as sdk_version by
     * most requests, though changePwd, isBindPhoneNum, isGetGift and isUserReceiveAward do not
     * send it.
     */
    private static final String TAG = "ElteLio";
    // SDK版本号
    private static final String VERSION = "3.17.26";
    /**
     * Set by init and sent as clientVersion in both person-center URLs.
     */
    public static String ClientVersion = "";
    // 快速登录的id和密码
    public static String FASTLOGIN_ID = "";
    /**
     * Nothing in this class reads or writes these two fast-login fields.
     */
    public static String FASTLOGIN_PASSWORD = "";
    /**
     * Filled by computeSafeCode and sent as safe_code by bind and autoRegist. It stays empty until
     * computeSafeCode runs. That happens at the end of init when no permission prompt was needed,
     * or in CheckPermissions once every permission is granted.
     */
    public static String SAFE_CODE = "";
    public static final String DEBUG_KEY = "88888888";
    public static final String MOBILE_KEY = "";
    /**
     * Appended to the md5 input of the sign field in autoRegist and in the guest purchase check.
     * Nothing in this class assigns it, so it is whatever outside code has set, or empty.
     */
    public static String KEY = "";
    public static int HTTPORSDK = 1;
    /**
     * Game id from init. Sent as product_id or pid, and passed to every initGet_adsTrack call.
     */
    public static String GAME_ID = "";
    public static String LMGooggleID = "";
    /**
     * None of the URL and log-file fields below is assigned here. init calls
     * TalsaRenURLMessage.getUrlMessage with the language and debug flag before any request can
     * run. A URL that is still empty when a request is made makes asyncRequest return without
     * calling its listener.
     */
    public static String PURCHASE_URL = "";
    public static String PURCHASE_LOG_FILE = "";
    public static String COUNT_FOR_SDK = "";

    public static String ADD_EVENT_LOG = "";
    public static String REQUEST_NOTICE_MSG = "";

    public static String REG_Code = "";
    protected static ILoginListener LOGIN_LISTENER = null;
    /**
     * Set by mwebPurchase on every purchase attempt, so only the listener from the latest call is
     * kept.
     */
    public static IPurchaseListener PURCHASE_LISTENER= null;

    /**
     * Endpoint fields used by the request methods below. As with the fields above, an empty value
     * at call time turns the request into a silent no-op.
     */
    public static String API_REALNAME_URL = "";
    public static String API_REGIST_URL = "";
    public static String API_FREGIST_URL = "";
    public static String API_LOGIN_URL = "";
    public static String API_PHONE_LOGIN = "";
    public static String API_PHONE_LOGIN_TWICE = "";
    public static String API_PHONE_LOGIN_SEND = "";
    public static String API_PHONE_LOGIN_SEND_VOICE = "";
    public static String API_PHONE_LOGIN_TWO_LOGIN = "";
    public static String API_PHONE_LOGIN_REGIST = "";
    public static String API_PHONE_LOGIN_REGIST2 = "";
    public static String API_FIND_PW_URL = "";

    public static String WEB_USERCENTER_URL = "";

    public static String SERVER_LIST = "";

    public static String PAY_MARK = "";

    public static String YK_PAY = "";
    public static String YK_ACCOUNT = "";
    public static String BIND_ACCOUNT_ACTION = "";
    public static String VALIDN = "";
    public static String WEB_MESSAGE_NUM_URL = "";
    public static String WEB_MESSAGE_URL = "";
    public static String WEB_QUESTION_ASK_URL = "";
    public static String WEB_FORUM_URL = "";
    public static String WEB_HOME_URL = "";
	 /**
	  * Nothing in this class reads or writes this field.
	  */
	 public static String EXT_PROMOTER = "";

    /**
     * Endpoints for the bind-phone query (GET), the gift query, the gift upload and the phone
     * binding.
     */
    public static String IS_BIND_MOB_URL = "";
    public static String IS_GET_GIFT = "";
    public static String ADD_GIFT_DATA ="";
    public static String BIND_MOB_URL="";

    /**
     * Listener given to init. CheckPermissions reuses it, after a permission prompt, to finish the
     * ads-track call that init had to skip.
     */
    public static IInitCallbackListener iInitCallbackListener = null;
    /**
     * Listener stores written by webPersonCenter, lemonLoginCenter, createFlowView and
     * webPersonCenter_. Each new call replaces the earlier listener.
     */
    public static IWebPersonCenterListener web_Person_CenterListener = null;
    public static ILemonLoginCenterListener  iLemonLoginCenterListener=null;

    public static ILemonFloatViewListener iLemonFloatViewListener = null;
    public static ILemonRegCodeListener IlemonRegCodeListener =null;

    /**
     * Written by isBindPhoneNum. Its request callbacks read this field, not their own parameter,
     * so a second call made before the first reply arrives gets the first reply as well.
     */
    public static ILemonBindPhoneNumListener bindPhoneNumListener = null;
    /**
     * CHECK_USER_INFO, CHANGE_PWD and BIND_ACCOUNT start as null instead of "". asyncRequest uses
     * TextUtils.isEmpty, so null is treated the same as an empty URL.
     */
    public static String CHECK_USER_INFO;
    //修改密码接口
    public static String CHANGE_PWD;
    //绑定账号接口
    public static String BIND_ACCOUNT;

    /**
     * Action codes passed to initGet_adsTrack: "1" when init or CheckPermissions completes, "2"
     * after a successful autoRegist, "3" after a successful regist.
     */
    public static String ActionNameOpen = "1";
    public static String ActionNameAutoRegist = "2";
    public static String ActionNameRegist = "3";

    public static String ADS_CONFIGURATION = "";
    public static String UNION_ID = "";
    public static String UNION_SUB_ID = "";
    public static String UNION_PROMOTION_ID = "";
    public static String GAMECODE = "";

    /**
     * Handlers shared with other SDK parts. TalsaRenHandlerStart and TalsaRenHandlerResume are
     * created lazily by lemonSDKonstart and lemonSDKonResume. lemonSDKonDestory needs all three of
     * TalsaRenHandler, TalsaRenHandlerStart and TalsaRenHandlerResume to be non-null.
     */
    public static Handler ad_handler = null;
    public static Handler chartboost_start_handler;

    public static Handler facebook_ad_handler;
    /**
     * Target of every UI message posted by this class (float view, login center, welcome notice,
     * bind page, push message). It is never assigned here.
     */
    public static Handler TalsaRenHandler;

    public static Handler TalsaRenHandlerStart;
    public static Handler TalsaRenHandlerResume;
    public static String UpdateApk="";

    /**
     * Device MAC read once in init. login, the guest purchase check and webPersonCenter send this
     * cached value. mwebPurchase and webPersonCenter_ read the MAC again instead.
     */
    public static String MAC = "";
    public static String LOGIN_AUTH_MOBID = "";
    public static String LOGIN_AUTH_USERID = "";
    /**
     * Read from shared preferences in init. The LOGIN_AUTH_USERID and LOGIN_AUTH_TOKEN pair set by
     * server replies is separate from it.
     */
    public static String LOGIN_AUTH_USERID2 = "";
    /**
     * Session token. isLogin, webPersonCenter and qrSweepForPC treat a non-empty value as logged
     * in. login, regist, bind and autoRegist replace it with the sign field of their responses.
     */
    public static String LOGIN_AUTH_TOKEN = "";
    public static String LOGIN_AUTH_DATA = "";
    /**
     * Channel id from shared preferences in init. It is sent as channelId in the purchase URL.
     */
    public static String LOGIN_AUTH_CHANNEL = "";
    public static String LOGIN_AUTH_MOBILE = "";
    public static int LOGIN_AUTH_REALNAME = 0;//实名认证

    /**
     * 账户的类型，如游客为 guest
     */
    public static String LOGIN_AUTH_PERSONTYPE = "";
    /**
     * LOGIN_AUTH_PERSONTYPE, above, is compared with "guest" by webPurchase and qrSweepForPC.
     */
    public static String LOGIN_AUTH_ISCANPROMOTION = "0";
    public static String LOGIN_AUTH_ISREGISTER = "";

    public static String PHONE_LOGIN_SEND_NUM = "";
    public static String PHONE_LOGIN_SEND_CONTENT = "";
    /**
     * Opened by init and closed and set to null by lemonSDKonDestory. Another init call opens it
     * again.
     */
    public static TalsaRenDBHelper db = null;
    /**
     * Language string from init. "zh-cn3" gates float-view creation on a forum URL. The four zh-cn
     * variants make mwebPurchase add an is_mut parameter.
     */
    public static String LANG = "";

    public static Handler twitterHandler;
    public static Handler lemonTwitterHandler;


    public static Map<String, HashMap<String, String>> AdHashMapOpen = new HashMap<String, HashMap<String, String>>();
    public static Map<String, HashMap<String, String>> AdHashMapAutoRegist = new HashMap<String, HashMap<String, String>>();
    public static Map<String, HashMap<String, String>> AdHashMapRegist = new HashMap<String, HashMap<String, String>>();

    /**
     * Context kept by init. isBindPhoneNum shows its error toast on this context, not on the one
     * passed to it.
     */
    public static Context LM_ctx;

    /**
     * 初始化接口
     *
     * @param language    语言标示 如 “zh-cn”
     * @param gameId      游戏id
     * @param clientVersion 游戏版本号
     * @param unionId     渠道id
     * @param unionSid    子渠道id
     * @param gameCode    游戏code
     * @param isDebug     是否为调试模式
     * @param callbackListener  回调
     */
    public static void init(Context context, String language, String gameId,String clientVersion,
                            String unionId, String unionSid, String gameCode, boolean isDebug, IInitCallbackListener callbackListener) {
        Log.i(TAG, "Init SDK:"+VERSION);
        Log.i(TAG, "time: "+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
        Log.i(TAG,"isDebug？:"+isDebug);
        // Identifiers are stored before anything else because the later steps of init, and every
        // request, read them from these static fields.
        LANG = language;
        ClientVersion = clientVersion;
        GAME_ID = gameId;
        GAMECODE = gameCode;
        UNION_ID = unionId;
        UNION_SUB_ID = unionSid;
        MAC = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
        LM_ctx=context;
        iInitCallbackListener = callbackListener;
        TalsaRenVersion.SDK_ISDEBUG = isDebug;
        // SDK语言中标示国家
        TalsaRenGlobalVariable.getInstance().Country = TalsaRenCountryEnum.ZH_CN;
        // Restores the stored user id and channel id, so the channel is known for purchases before
        // any new login.
        LOGIN_AUTH_USERID2 = TalsaRenLemonSharePreference.getInstance(context).getUserid();
        LOGIN_AUTH_CHANNEL = TalsaRenLemonSharePreference.getInstance(context).getChannelid();
        DLog.i(TAG, "sharePreference userid ：" + LOGIN_AUTH_USERID2);
        DLog.i(TAG, "sharePreference channelid ：" + LOGIN_AUTH_CHANNEL);
        // 取字符串
        TalsaRenGetStringFromResource.getInstance().getItemFromStringArray();
        // 获取接口地址
        TalsaRenURLMessage.getUrlMessage(language, TalsaRenVersion.SDK_ISDEBUG);
        // The database instance must exist before the table checks below.
        db = TalsaRenDBHelper.getInsatnce(context);

        // The results of both tableIsExist and tableIsExistNotCreateTable are only logged. They do
        // not change the rest of init.
        boolean b1 = db.tableIsExist("TABLE_NAME_ACCOUNT");
        boolean b2 = db.tableIsExist("TABLE_NAME_LEMON_ACCOUNT");
        boolean b3 = db.tableIsExist("TABLE_NAME_LEMON_ACCOUNTTWICE");
        boolean b4 = db.tableIsExist("TABLE_NAME_UNIONCONFIG");
        boolean b5 = db.tableIsExist("TABLE_NAME_LEMONJPUSHMSG");
        boolean b6 = db.tableIsExist("TABLE_NAME_GOOGLEPURCHASE");
        boolean b7 = db.tableIsExist("TABLE_NAME_ACCOUNT_FAST_LOGIN");

        DLog.i(TAG, b1);
        DLog.i(TAG, b2);
        DLog.i(TAG, b3);
        DLog.i(TAG, b4);
        DLog.i(TAG, b5);
        DLog.i(TAG, b6);
        DLog.i(TAG, b7);

        boolean _b1 = db.tableIsExistNotCreateTable("TABLE_NAME_ACCOUNT");
        boolean _b2 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMON_ACCOUNT");
        boolean _b3 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMON_ACCOUNTTWICE");
        boolean _b4 = db.tableIsExistNotCreateTable("TABLE_NAME_UNIONCONFIG");
        boolean _b5 = db.tableIsExistNotCreateTable("TABLE_NAME_LEMONJPUSHMSG");
        boolean _b6 = db.tableIsExistNotCreateTable("TABLE_NAME_GOOGLEPURCHASE");
        boolean _b7 = db.tableIsExistNotCreateTable("TABLE_NAME_ACCOUNT_FAST_LOGIN");

        DLog.i(TAG, "_:" + _b1);
        DLog.i(TAG, "_:" + _b2);
        DLog.i(TAG, "_:" + _b3);
        DLog.i(TAG, "_:" + _b4);
        DLog.i(TAG, "_:" + _b5);
        DLog.i(TAG, "_:" + _b6);
        DLog.i(TAG, "_:" + _b7);

        // Runs before the permission branch, so it is reached even when init later stops early for
        // a permission prompt.
        TalsaRenHandlerManageUtil.TalsaRen_HandlerManage(context);

        TalsaRenAliPay.getInsatnce(context).check(context);

        //读取本地是否有用户协议
        boolean flag = TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeGetBool(context);
        DLog.i("LongtuGame权限", "flag： "+flag);

        // The two branches below differ only in whether the agreement flag is written. When it was
        // not yet set, it is set to true just before the open ads-track call, once every
        // permission is found granted, or directly below API 23.
        if (!flag)//如果没有同意协议，来到这段代码
        {
            // Saved so lemonSDKonRestart can request the same list again after the user comes back
            // from the settings page.
            mPermissions = TalsaRenPermissions.permissions;
            // Runtime permissions only exist from API 23. Below that, no prompt is possible, so
            // ads-track starts straight away.
            if (Build.VERSION.SDK_INT >= 23) {
                //先检测，防止在同意权限后，重复申请
                for (String n : TalsaRenPermissions.permissions) {
                    // Keeps only the latest check result. For example, with three permissions
                    // where the second is denied, the loop stops at the second one, holding its
                    // denied value.
                    PERMISSION_GRANTED = ContextCompat.checkSelfPermission(context, n);
                    DLog.i("LongtuGame权限", "n： "+n);
                    if (PERMISSION_GRANTED != PackageManager.PERMISSION_GRANTED) {
                        DLog.i("LongtuGame权限", "TalsaRen.PERMISSION_GRANTED:" + PERMISSION_GRANTED + "\nPackageManager.PERMISSION_GRANTED: " + PackageManager.PERMISSION_GRANTED);
                        //一次性弹出所有该弹出的权限
                        ActivityCompat.requestPermissions((Activity) context, TalsaRenPermissions.permissions, PERMISSION_REQUEST_CODE);
                        // At the first denied permission, one request for the whole list is shown
                        // and init stops here. The ads-track call and computeSafeCode are skipped
                        // and later run from CheckPermissions when onRequestPermissionsResult
                        // reports all granted. The context must be an Activity for the request
                        // cast.
                        return;
                    }
                }

                TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(context,true);
                TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, callbackListener);

            } else {
                TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(context,true);
                TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, callbackListener);
            }
        } else {//程序已经有了用户协议
            mPermissions = TalsaRenPermissions.permissions;
            if (Build.VERSION.SDK_INT >= 23) {
                //先检测，防止在同意权限后，重复申请
                for (String n : TalsaRenPermissions.permissions) {
                    PERMISSION_GRANTED = ContextCompat.checkSelfPermission(context, n);
                    DLog.i("LongtuGame权限", "n： "+n);
                    if (PERMISSION_GRANTED != PackageManager.PERMISSION_GRANTED) {
                        DLog.i("LongtuGame权限", "TalsaRen.PERMISSION_GRANTED:" + PERMISSION_GRANTED + "\nPackageManager.PERMISSION_GRANTED: " + PackageManager.PERMISSION_GRANTED);
                        //一次性弹出所有该弹出的权限
                        ActivityCompat.requestPermissions((Activity) context, TalsaRenPermissions.permissions, PERMISSION_REQUEST_CODE);
                        return;
                    }
                }
                TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, callbackListener);

            } else {
                TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, callbackListener);
            }
        }

        // Reached only when no permission request was issued above.
        computeSafeCode(context);
    }

    // 生成safe_code注册的时候用
    private static void computeSafeCode(Context context) {
        // Uses the device id when TalsaRenUtil returns one and falls back to the MAC address.
        String mob_id = "";
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            mob_id = TalsaRenUtil.getLocalDeviceId(context);
        } else {
            mob_id = TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
        }
        // Random value from 0 to 1111110 inclusive, turned into decimal text with no padding, so
        // its length varies.
        String number = String.valueOf(new SecureRandom().nextInt(1111111));
        // Pattern is a two-digit year through seconds, then milliseconds printed with at least two
        // digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String timestamp = formatter.format(curDate);
        // The id, random number and timestamp are joined without separators and hashed with md5.
        // Because the random part and the time change on every call, each init or full permission
        // grant replaces SAFE_CODE with a new value.
        String new_id = mob_id + number + timestamp;
        SAFE_CODE = TalsaRenUtil.md5(new_id);
        DLog.i(TAG, "TalsaRen.SAFE_CODE" + "=" + SAFE_CODE);


    }

    /**
     * Permission list saved by init for the retry in lemonSDKonRestart.
     */
    public static String[] mPermissions;
    /**
     * Request code 999 is used for every permission request in this class, and it is the only code
     * onRequestPermissionsResult handles.
     */
    public static final int PERMISSION_REQUEST_CODE = 999;
    //用户是否同意权限
    public static int PERMISSION_GRANTED;
    /**
     * Set by startAppSettings and cleared by lemonSDKonRestart, which then requests mPermissions
     * again.
     */
    public static boolean misRequirePermission = false;


    /**
     * The host Activity must forward its own onRequestPermissionsResult here, passing itself as
     * contexts, because the dialogs and the finish call cast it to Activity.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final Context contexts) {
        int requestCode_ = requestCode;
        switch (requestCode_) {

            case PERMISSION_REQUEST_CODE: {
                // CheckPermissions counts the denials and, when there are none, finishes the work
                // init skipped. A positive count leads to one of the two dialogs below.
                int permissionsIndexes = CheckPermissions(permissions, grantResults, contexts);
                if (permissionsIndexes > 0) {    //判断权限是否被授权
                    // Sized to the number of denials and filled in the order of the results. For
                    // example, results [granted, denied, denied] give a two-element array of the
                    // second and third names.
                    final String[] needPermissions = new String[permissionsIndexes];
                    int j = 0;
                    boolean isNolongerShowPermission = false;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            needPermissions[j++] = permissions[i];
                            // After a denial, a false rationale answer means the system will not
                            // show a prompt for that permission again. One such permission is
                            // enough to send the user to the settings dialog instead of asking
                            // again.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity)contexts
                                    , permissions[i])) {
                                //说明该权限设置了不再提醒
                                isNolongerShowPermission = true;
                            }
                        }
                    }

                    // With the settings dialog, lemonSDKonRestart does the re-request after the
                    // user returns. With the other dialog, only the denied permissions are
                    // requested again, under the same code, so the result comes back through this
                    // method.
                    if (isNolongerShowPermission) {
                        showPermissionsAlert(contexts);
                    } else {

                        // The negative button finishes the Activity if needed and ends the whole
                        // process with System.exit(0).
                        AlertDialog.Builder alert = new AlertDialog.Builder(contexts);
                        alert.setMessage("很抱歉，需要允许所有权限才能正常进行游戏").setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TalsaRen.ConfirmPermission(needPermissions, contexts); //再次申请权限
                            }
                        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!((Activity) contexts).isFinishing()) {
                                    ((Activity) contexts).finish();
                                }
                                System.exit(0);
                            }
                        });
                        AlertDialog dialog = alert.create();
                        // Only touches outside the dialog are blocked. setCancelable is not
                        // called, so the back key can still dismiss it without either button
                        // running.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the number of denied entries in grantResults. When that number is 0, it runs the
     * delayed end of init: the safe code, the agreement flag set to true, and the open ads-track
     * call with the listener stored by init.
     */
    private static int CheckPermissions(String[] permissions, int[] grantResults,Context context) {
        DLog.i(TAG,"CheckPermissions: "+" permissions:"+permissions.toString()+"\n"+"grantResults :"+grantResults.toString());
        int deniedCount = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                DLog.i(TAG,"CheckPermissions: "+" permissions[i]:"+permissions[i]);
                deniedCount++;
            }
        }
        // A full grant on any later retry also lands here, so the ads-track call is made once per
        // fully granted result.
        if(deniedCount==0){
            computeSafeCode(context);
            TalsaRenUserAgreeSharedPreferences.TalsaRenUserAgreeSetBool(context,true);
            TalsaRenAdstrack.initGet_adsTrack(context, GAME_ID, UNION_ID, ActionNameOpen, iInitCallbackListener);
        }
        return deniedCount;
    }



    /**
     * Used when a permission can no longer be prompted for. The positive button opens the app's
     * settings page, and the negative button finishes the Activity and exits the process.
     */
    private static void showPermissionsAlert(final Context context){
        //弹出去设置界面提示
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage("很抱歉，需要允许所有权限才能正常进行游戏").setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TalsaRen.startAppSettings(context);
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!((Activity) context).isFinishing()) {
                    ((Activity) context).finish();
                }
                System.exit(0);
            }
        });
        AlertDialog dialog = alert.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sets misRequirePermission before leaving, so when the Activity restarts after the settings
     * page, lemonSDKonRestart requests the permissions again and the result goes back through
     * onRequestPermissionsResult.
     */
    private static void startAppSettings(Context context) {
        misRequirePermission = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with the app's own package name selects this app's details page.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Uses the shared code 999. The grant, retry, grant cycle repeats until every permission is
     * granted or the user picks the exit button.
     */
    public static void ConfirmPermission(String[] needPermissions,Context context){
        ActivityCompat.requestPermissions((Activity)context, needPermissions, PERMISSION_REQUEST_CODE);
    }


    /**
     * Only request code 101011 is handled, and then only when resultCode is RESULT_OK. RESULT_OK
     * is reachable as a bare name because this class extends Activity. The "result" extra is just
     * logged.
     */
    public static void lemonSDKonActivityResult(int requestCode, int resultCode, Intent data){
        DLog.i("ElteLio", "lemonSDKonActivityResult 开始执行");
        switch (requestCode) {
            // 用户输入邀请码
            case 101011:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    DLog.i("ElteLio", "lemonSDKonActivityResult--edtinvitecode="
                            + bundle.getString("result"));
                }
                break;
        }
    }

    /**
     * Creates the start handler once. A no-argument Handler binds to the calling thread's Looper,
     * so this has to be called on a thread that has one, normally the main thread. Its
     * handleMessage reads msg.what and takes no further action.
     */
    public static void lemonSDKonstart(Context context){

        if (TalsaRenHandlerStart == null) {
            TalsaRenHandlerStart = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                }
            };
        }
    }


    /**
     * Same lazy setup as lemonSDKonstart, for the resume handler. Calling both methods before
     * lemonSDKonDestory matters, because that method clears both handlers without checking them
     * for null.
     */
    public static void lemonSDKonResume(Context context){

        DLog.i("ElteLio", "lemonOnResume开始执行");

        if (TalsaRenHandlerResume == null) {
            TalsaRenHandlerResume = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int what = msg.what;
                }
            };
        }

    }



    /**
     * Lifecycle hook for the host's onRestart. It first repeats the permission request if the user
     * was sent to the settings page. Then, if lemonSDKonStop removed a float view and the ids from
     * createFlowView are still set, it posts the same show message again. Every exception in the
     * second part is swallowed.
     */
    public static void lemonSDKonRestart(Context context){
        if (misRequirePermission) {                        // 再次判断是否重启
            misRequirePermission = false;
            ConfirmPermission(mPermissions, context);
        }
        try {
            DLog.i(TAG, "开始进入onRestart()方法");
            // 重新创建浮动按钮
            if (floatViewIsHave && floatViewServerID != null
                    && floatViewroleID != null
                    && floatViewchannelID != null) {
                DLog.i(TAG, "开始进入重新创建floatView");
                DLog.i(TAG, "开始进入重新创建floatView：" + floatViewServerID);
                DLog.i(TAG, "开始进入重新创建floatView：" + context);

                Message msg = new Message();
                msg.what = TalsaRenHandlerMessageNum.floatViewShow;
                // The keys must match the ones createFlowView puts, because the same floatViewShow
                // handler reads both maps.
                HashMap floatViewMap = new HashMap();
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
     * Removes a showing float view when the game leaves the foreground and sets floatViewIsHave,
     * so lemonSDKonRestart rebuilds it. If no view is showing, the flag is left as it was.
     */
    public static void lemonSDKonStop(Context context){
        // 若切出游戏，注销floatview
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



    /**
     * Only logs. The body's result is not used, and any exception is swallowed.
     */
    public static void lemonSDKonPause(Context context){
        try {
            DLog.i(TAG, "开始进入onPause()方法");
            LANG.equals("520020");
        } catch (Exception e) {
        }
    }



    /**
     * Lifecycle hook for the host's onDestroy. Clearing every pending message also drops a welcome
     * cancel posted by lemonNotice that has not fired yet.
     */
    public static void lemonSDKonDestory(Context context){
        DLog.i(TAG, "ondestroy执行");
        TalsaRenHandler.removeMessages(10);
        // 删除所有回调消息
        TalsaRenHandler.removeCallbacksAndMessages(null);
        TalsaRenHandlerStart.removeCallbacksAndMessages(null);
        TalsaRenHandlerResume.removeCallbacksAndMessages(null);

        // The float view is removed directly here instead of through the handler, because the
        // handler's queue has just been emptied.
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
        // Closing and clearing the database means any later use needs another init.
        if (db != null) {
            db.close();
            db = null;
            DLog.i(TAG, "此时设置LemonDB为null");
        }
        try {
            // Failures from the tracking shutdown are ignored, so they cannot stop destruction.
            ITrackingIO.getInstance(context).exitSDK();
        } catch (Exception e) {
        }
    }




    /**
     * @param context play video
     * @param bScreenOrientationVertical whether if play video as portrait
     */
    public static void playLemonLogo(Context context, Boolean bScreenOrientationVertical) {
        // Starts the video activity. The orientation flag travels as an extra under the key that
        // the activity defines.
        Intent intent = new Intent(context,TalsaRenVideoViewActivity.class);
        intent.putExtra(TalsaRenVideoViewActivity.KEY_SCREEN_ORIENTATION, bScreenOrientationVertical);
        context.startActivity(intent);
    }

    /**
     * The float view currently shown. This class only reads and clears it: lemonSDKonStop,
     * lemonSDKonDestory and removeFlowView act on it.
     */
    public static TalsaRenMyfloatView floatView;
    /**
     * Ids saved by createFlowView and reused by lemonSDKonRestart to rebuild the view.
     */
    public static String floatViewServerID;
    public static String floatViewroleID;
    public static String floatViewchannelID;
    /**
     * Set to true by lemonSDKonStop when it removes a showing view. Nothing in this class sets it
     * back to false.
     */
    public static boolean floatViewIsHave = false;

    /**
     * @param context
     * @param serverId 区服id
     * @param roleid   角色id
     * @param channelId 渠道id
     * 创建浮动按钮
     * @param floatViewListener 回调
     */
    public static void createFlowView(Context context, String serverId,
                                      String roleid, String channelId,
                                      ILemonFloatViewListener floatViewListener) {
        // Only for the "zh-cn3" language, creation also requires a non-empty game_home_url from
        // the ads-track data.
        if (LANG.equals("zh-cn3")) {
            if (TextUtils.isEmpty(TalsaRenAdstrack.game_home_url)) {
                Log.i(TAG, "无论坛地址，创建浮动按钮失败");
                return;
            }
        }
        // The listener is stored before the id check below, so a call with empty ids still
        // replaces the earlier listener.
        iLemonFloatViewListener = floatViewListener;
        if(TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleid) || TextUtils.isEmpty(channelId)){
            Log.i(TAG,"创建浮动按钮 统一传入个人参数存在空 serverId  roleid  channelId");
            return;
        }
        // Saved only after the check, so lemonSDKonRestart never rebuilds with empty ids coming
        // from this method.
        floatViewServerID = serverId;
        floatViewroleID = roleid;
        floatViewchannelID = channelId;
        DLog.i(TAG, "floatview开始创建");

        // The view is built by whatever handles floatViewShow on TalsaRenHandler. This method only
        // posts the context and ids to it.
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.floatViewShow;
        HashMap floatViewMap = new HashMap();
        floatViewMap.put("context", context);
        floatViewMap.put("serverId", serverId);
        floatViewMap.put("rid", roleid);
        floatViewMap.put("channelId", channelId);
        msg.obj = floatViewMap;
        TalsaRenHandler.sendMessage(msg);
    }

    /**
     * @param context
     * 移除浮动按钮
     */
    public static void removeFlowView(Context context){
        DLog.i(TAG, "floatview开始移除");
        // The dismiss message is posted only while a float view is recorded. The handler receives
        // the context in msg.obj.
        if (floatView != null) {
            DLog.i(TAG, "floatview开始移除2");
            Message msg = new Message();
            msg.what = TalsaRenHandlerMessageNum.floatViewDismiss;
            msg.obj = context;
            TalsaRenHandler.sendMessage(msg);
        }
    }

    /**
     * 上传已领取
     * 用户领取了联运礼包后，调用该接口上传SDK后台数据
     * @param userid 用户唯一id，渠道账号id
     * @param pid 该游戏的id
     */
    public static void isUserReceiveAward(String userid, String pid){
        DLog.i(TAG,"开始进入上传已领取奖励接口");
        DLog.i(TAG,"union userid:"+userid + "  union pid:"+pid);

        // Both ids are required. With either one empty, nothing is sent.
        if(TextUtils.isEmpty(userid) || TextUtils.isEmpty(pid)){
            DLog.i(TAG,"存在空值，上传中断");
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("user_id", userid);
        parameters.putString("pid", pid);
        // Plain (non-ticket) request. The method has no listener, so the result is only logged,
        // and the three error callbacks take no action.
        asyncRequest(ADD_GIFT_DATA, parameters,
                "POST", 0, new IRequestListener() {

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
     * 用户登录
     * @param context
     * @param username 用户输入的账号
     * @param password 用户输入的密码
     * @param loginListener 登陆回调
     */
    public static void login(Context context, String username, String password, ILoginListener loginListener) {
        // Final copies let the anonymous listener below use the arguments.
        final Context context_ = context;
        final ILoginListener loginListener_ = loginListener;
        Bundle parameters = new Bundle();
        parameters.putString("username", username);
        parameters.putString("password", password);

        // Same device id lookup as computeSafeCode: the device id when present, otherwise the MAC
        // address.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid",
                    TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("mac", MAC);
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version",VERSION);
        // The JVM's http.agent property is sent as the device model.
        parameters.putString("device_model",System.getProperties()
                .getProperty("http.agent"));
        // Ticket mode (1). asyncRequest replaces the password with its RSA-encrypted form inside
        // this same Bundle and wraps all parameters in one signed ticket. Transport errors are
        // reported to the caller as -2 (IO), -3 (file not found) and -4 (malformed URL).
        asyncRequest(API_LOGIN_URL, parameters,
                "POST", 1, new IRequestListener() {
                    @Override
                    public void onIOException(IOException ex) {
                        loginListener_.onComplete(-2, ex.getMessage(), null);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        loginListener_.onComplete(-3, ex.getMessage(), null);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        loginListener_.onComplete(-4, ex.getMessage(), null);
                    }

                    @Override
                    public void onComplete(int code, String msg, String data) {
                        // Parsing is tried whatever the code is. If data has no user_id or sign,
                        // getString throws, the earlier session values stay, and only a log line
                        // is written. The caller always receives the server's code, message and
                        // data, on the request thread.
                        try {
                            JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                            String userid = jsonObject.getString("user_id");
                            String token = jsonObject.getString("sign");
                            LOGIN_AUTH_USERID = userid;
                            LOGIN_AUTH_TOKEN = token;
                            // Trackingio用户登录
                            if (!TextUtils.isEmpty(LOGIN_AUTH_USERID)) {
                                ITrackingIO.getInstance(context_).setLoginSuccessBusiness(LOGIN_AUTH_USERID);
                            }
                        } catch (Exception e) {
                            DLog.i(TAG, ":Parse Json error:" + e.getMessage());
                        }
                        loginListener_.onComplete(code, msg, data);
                    }


                });
    }




    /**
     * 注册
     * @param context 上下文
     * @param username 用户输入的账号
     * @param password 用户输入的密码
     * @param loginListener 登陆回调
     */
    public static void regist(Context context, String username, String password, ILoginListener loginListener) {
        final Context context_ = context;
        final ILoginListener loginListener_ = loginListener;
        Bundle parameters = new Bundle();
        parameters.putString("username", username);
        parameters.putString("password", password);
        // Same fallback as login. Unlike login, no mac parameter is sent.
        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid",
                    TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version",VERSION);
        parameters.putString("device_model",System.getProperties()
                .getProperty("http.agent"));

        // Ticket mode, so the password is RSA-encrypted in asyncRequest as in login.
        asyncRequest(
                API_REGIST_URL,
                parameters, "POST", 1,
                new IRequestListener() {
                    @Override
                    public void onIOException(IOException ex) {
                        loginListener_.onComplete(-2, ex.getMessage(), null);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        loginListener_.onComplete(-3, ex.getMessage(), null);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        loginListener_.onComplete(-4, ex.getMessage(), null);
                    }

                    @Override
                    public void onComplete(int code, String message, String data) {
                        // Only a successful registration reports action "3" to ads-track, whose
                        // result is just logged, and stores the new session. Other codes go
                        // straight to the caller.
                        if (code == 0) {
                            TalsaRenAdstrack.initGet_adsTrack(context_,
                                    GAME_ID, UNION_ID,
                                    ActionNameRegist,
                                    new IInitCallbackListener() {
                                        @Override
                                        public void onComplete(int code, String msg) {
                                            DLog.i(TAG, "注册unionconfig："+"code="+code+";msg:"+msg);
                                        }


                                    });

                            try {
                                JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                                String userid = jsonObject.getString("user_id");
                                String token = jsonObject.getString("sign");
                                LOGIN_AUTH_USERID = userid;
                                LOGIN_AUTH_TOKEN = token;
                                // Trackingio用户注册
                                if (!TextUtils.isEmpty(LOGIN_AUTH_USERID)) {
                                    ITrackingIO.getInstance(context_).setRegisterWithAccountID(LOGIN_AUTH_USERID);
                                }
                            } catch (Exception e) {
                                DLog.i(TAG, ":Parse Json error:" + e.getMessage());
                            }
                        }

                        loginListener_.onComplete(code, message, data);
                    }
                });
    }




    /**
     * 绑定账号
     * @param context 上下文
     * @param username 用户输入的账号
     * @param password 用户输入的密码
     * @param udid 手机设备号
     * @param bind_accountListener 接口回调
     */
    public static void bind(Context context, String username,
                            String password, final String udid,
                            final IBindAccountListener bind_accountListener) {
        final Context context_ = context;
        Bundle parameters = new Bundle();
        // The udid argument goes in as mob_id, alongside SAFE_CODE from init and the current
        // session token as sign.
        parameters.putString("mob_id", udid);
        parameters.putString("safe_code", SAFE_CODE);
        parameters.putString("username", username);
        parameters.putString("password", password);

        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version",VERSION);
        parameters.putString("sign",LOGIN_AUTH_TOKEN);
        parameters.putString("device_model",System.getProperties()
                .getProperty("http.agent"));

        // Plain mode (0), so unlike login and regist, the password is not RSA-encrypted by
        // asyncRequest.
        asyncRequest(BIND_ACCOUNT,
                parameters, "POST", 0,
                new IRequestListener() {
                    @Override
                    public void onIOException(IOException ex) {
                        bind_accountListener.onComplete(-2, ex.getMessage(), null);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        bind_accountListener.onComplete(-3, ex.getMessage(), null);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        bind_accountListener.onComplete(-4, ex.getMessage(), null);
                    }

                    @Override
                    public void onComplete(int code, String message, String data) {
                        // The session is replaced before the code is checked. A non-zero reply
                        // that still carries user_id and sign updates LOGIN_AUTH_USERID and
                        // LOGIN_AUTH_TOKEN.
                        try {
                            JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                            String userid = jsonObject.getString("user_id");
                            String token = jsonObject.getString("sign");
                            LOGIN_AUTH_USERID = userid;
                            LOGIN_AUTH_TOKEN = token;

                        } catch (Exception e) {
                            DLog.i(TAG, ":Parse Json error:" + e.getMessage());
                        }

                        // On success, tracking records a login and the caller gets the data. On
                        // any other code, the caller gets "" as data.
                        if (code == 0) {

                            // Trackingio用户登录
                            if (!TextUtils.isEmpty(LOGIN_AUTH_USERID)) {
                                ITrackingIO.getInstance(context_).setLoginSuccessBusiness(LOGIN_AUTH_USERID);
                            }
                            bind_accountListener.onComplete(code, message, data);
                        } else {
                            bind_accountListener.onComplete(code, message, "");
                        }

                    }
                });
    }




    /**
     *
     * 自动注册，在游客模式下，可以接着进行游戏
     * @param context 上下文
     * @param udid 手机设备号
     * @param loginListener 接口回调
     */
    public static void autoRegist(Context context, String udid, ILoginListener loginListener) {
        final Context context_ = context;
        final ILoginListener loginListener_ = loginListener;
        Bundle parameters = new Bundle();
        parameters.putString("mob_id", udid);
        parameters.putString("safe_code", SAFE_CODE);
        // Guest registration. It sends the caller's udid as mob_id and also the device id (or MAC)
        // as udid.
        parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));

        if (TalsaRenUtil.getLocalDeviceId(context) != null) {
            parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
        } else {
            parameters.putString("udid",
                    TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        }
        parameters.putString("product_id", GAME_ID);
        parameters.putString("union_id", UNION_ID);
        parameters.putString("child_union_id", UNION_SUB_ID);
        parameters.putString("game_code", GAMECODE);
        parameters.putString("sdk_version",VERSION);
        // Sign is md5 of the udid, GAMECODE and KEY joined directly. For example, udid "abc", game
        // code "g1" and an empty KEY give md5("abcg1").
        parameters.putString("sign",TalsaRenUtil.md5(udid + GAMECODE + KEY));
        parameters.putString("device_model",System.getProperties()
                .getProperty("http.agent"));
        // Ticket mode, but no password is present, so the ticket only wraps these parameters.
        asyncRequest(API_FREGIST_URL, parameters,
                "POST", 1, new IRequestListener() {

                    @Override
                    public void onComplete(int code, String message,
                                           String data) {

                        // A successful guest registration reports action "2" to ads-track (result
                        // only logged), stores the new session and records a registration in
                        // tracking.
                        if (code == 0) {
                            // 注册成功后，再次请求一次adsconfiguration数据
                            TalsaRenAdstrack.initGet_adsTrack(context_,
                                    GAME_ID, UNION_ID,
                                    ActionNameAutoRegist,
                                    new IInitCallbackListener() {
                                        @Override
                                        public void onComplete(int code, String msg) {
                                            DLog.i(TAG, "注册unionconfig："+"code="+code+";msg:"+msg);
                                        }


                                    });

                            try {
                                JSONObject jsonObject = TalsaRenJsonUtil.parseJson(data);
                                String userid = jsonObject.getString("user_id");
                                String token = jsonObject.getString("sign");
                                LOGIN_AUTH_USERID = userid;
                                LOGIN_AUTH_TOKEN = token;
                                // Trackingio用户注册
                                if (!TextUtils.isEmpty(LOGIN_AUTH_USERID)) {
                                    ITrackingIO.getInstance(context_).setRegisterWithAccountID(LOGIN_AUTH_USERID);
                                }
                            } catch (Exception e) {
                                DLog.i(TAG, ":Parse Json error:" + e.getMessage());
                            }
                        }
                        loginListener_.onComplete(code, message, data);
                    }

                    @Override
                    public void onIOException(IOException ex) {
                        loginListener_.onComplete(-2, ex.getMessage(), null);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        loginListener_.onComplete(-3, ex.getMessage(), null);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        loginListener_.onComplete(-4, ex.getMessage(), null);
                    }
                });
    }




    /**
     * True only when the token is non-null and non-empty. The token is not checked with the
     * server.
     */
    public static boolean isLogin() {
        if (LOGIN_AUTH_TOKEN != null && !LOGIN_AUTH_TOKEN.equals("")) {
            return true;
        }
        return false;
    }

    /**
     * 查询用户是否绑定，回调服务器返回数据
     * @param context 上下文
     * @param bindPhoneNumListener 接口回调
     */
    public static void isBindPhoneNum(final Context context, final ILemonBindPhoneNumListener bindPhoneNumListener) {
        // The callbacks below read this static field, so a newer call replaces the listener that
        // still-running requests will report to.
        TalsaRen.bindPhoneNumListener = bindPhoneNumListener;

        Bundle parameters = new Bundle();
        parameters.putString("uid",LOGIN_AUTH_USERID);
        parameters.putString("sign",LOGIN_AUTH_TOKEN);

        // GET request with the current user id and token.
        asyncRequest(IS_BIND_MOB_URL,
                parameters, "GET", 0, new IRequestListener() {
                    @Override
                    public void onIOException(IOException ex) {
                        TalsaRen.bindPhoneNumListener.oncomplete(-2, ex.getMessage());
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        TalsaRen.bindPhoneNumListener.oncomplete(-3, ex.getMessage());
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        TalsaRen.bindPhoneNumListener.oncomplete(-4, ex.getMessage());
                    }

                    @Override
                    public void onComplete(int code, String message, String data) {

                        DLog.i(TAG,"code: "+code+" message: "+message+" data: "+data);
                        // Codes 0 and 1 are normal answers. Any other server code is also shown as
                        // a toast on the context saved by init before the listener is called.
                        if (code != 0 && code != 1) {
                            TalsaRenMyToast.showMessage(LM_ctx,message);
                        }
                        TalsaRen.bindPhoneNumListener.oncomplete(code,message);

                    }
                });

    }

    /**
     * Boolean gift query. Only server code 1 gives true. Code 0, any other code and all three
     * transport errors give false.
     */
    public static void isGetGift(final ILemonGetGiftListener getGiftListener){
        Bundle parameters = new Bundle();
        parameters.putString("uid",LOGIN_AUTH_USERID);
        parameters.putString("pid",GAME_ID);
        parameters.putString("sign",LOGIN_AUTH_TOKEN);

        asyncRequest(IS_GET_GIFT,
                parameters, "POST", 0, new IRequestListener() {
                    @Override
                    public void onIOException(IOException ex) {
                        getGiftListener.oncomplete(false);
                    }

                    @Override
                    public void onFileNotFoundException(FileNotFoundException ex) {
                        getGiftListener.oncomplete(false);
                    }

                    @Override
                    public void onMalformedURLException(MalformedURLException ex) {
                        getGiftListener.oncomplete(false);
                    }

                    @Override
                    public void onComplete(int code, String message, String data) {
                        DLog.i(TAG,"code: "+code+" message: "+message+" data:"+data);
                        if (code == 0){
                            getGiftListener.oncomplete(false);
                        }else if (code == 1){
                            getGiftListener.oncomplete(true);
                        }else{
                            getGiftListener.oncomplete(false);
                        }
                    }
                });
    }

    /**
     * Only posts ShowWebviewBind to TalsaRenHandler. The context argument is not used.
     */
    public static void showWebviewBind(Context context) {
        DLog.i(TAG, "into Talsaren.showWebviewBind");
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.ShowWebviewBind;
        TalsaRenHandler.sendMessage(msg);

    }





    /**
     * 修改密码
     * @param context 上下文
     * @param user_name 账号名字
     * @param password 新的密码
     * @param oldpwd 原始的密码
     * @param change_pwdListener 接口请求的回调
     */
    public static void changePwd(final Context context,final String user_name,
                                 String password,String oldpwd,
                                 final IChangePwdListener change_pwdListener){
        // Plain mode, so both passwords are sent as given, without the RSA step used by ticket
        // requests.
        Bundle parameters = new Bundle();
        parameters.putString("username", user_name);
        parameters.putString("password", password);
        parameters.putString("oldpwd", oldpwd);
        parameters.putString("sign", LOGIN_AUTH_TOKEN);
        parameters.putString("device_model",System.getProperties()
                .getProperty("http.agent"));
        DLog.i(TAG, "user_name:" + user_name);
        asyncRequest(CHANGE_PWD, parameters, "POST", 0,
                new TalsaRen.IRequestListener() {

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
                    public void onFileNotFoundException(
                            FileNotFoundException ex) {
                        ex.printStackTrace();
                        change_pwdListener.onComplete(-3, ex.getMessage());
                    }

                    @Override
                    public void onComplete(int code, String message, String data) {
                        // An exception thrown by the caller's listener is passed to
                        // TalsaRenExceptionUtil instead of escaping the request thread.
                        try {
                            change_pwdListener.onComplete(code, message);

                        } catch (Exception e) {
                            TalsaRenExceptionUtil.handle(e);
                        }
                    }
                });

    }


    /**
     * 进入登录中心
     * @param context 上下文
     * @param lemonLoginCenterListener 接口回调
     */
    public static void lemonLoginCenter(Context context, ILemonLoginCenterListener lemonLoginCenterListener) {
        // The listener is kept statically for the login center to report to. The handler receives
        // the context in msg.obj.
        iLemonLoginCenterListener = lemonLoginCenterListener;
        DLog.i(TAG, "开始登陆：" + TalsaRenHandler);
        Message msg = new Message();
        msg.what = TalsaRenHandlerMessageNum.MainHandler;
        msg.obj = context;
        TalsaRenHandler.sendMessage(msg);
    }

    /**
     * 退出登录
     * @param context
     * @param lemonLogoutListener 回调
     */
    public static void lemonLoginCenterLogout(Context context, ILogoutListener lemonLogoutListener) {
        TalsaRenLemonLogout.logout(context, lemonLogoutListener);
    }

    /**
     * Shows the welcome message now and posts its cancel 3000 ms later. Both go through
     * TalsaRenHandler, so they are queued on that handler's thread.
     */
    public static void lemonNotice(Context context){
        // 登录后的欢迎提示，稍后收起
        TalsaRenHandler.sendEmptyMessage(TalsaRenHandlerMessageNum.welcomeMessageShow);
        TalsaRenHandler.sendEmptyMessageDelayed(TalsaRenHandlerMessageNum.welcomeMessageCancel, 3000);
    }


    /***
     * 添加事件日志
     * @param context 上下文
     * @param event_code 事件码
     * @param lemonAddEventLog 本接口回调
     */
    public static void lemonAddEvent(Context context, int event_code,
                                     ILemonAddEventLogListener lemonAddEventLog) {
        TalsaRenAddEventLog.talsaRenAddEventLog(context, event_code, lemonAddEventLog);
    }



/**
     * 普通，没有游客授权的支付
     * @param context
     * @param pay_ext 订单号@价格
     * @param item
     * @param server_id
     * @param web_purchaseListener 请求充值和充值结果回调
     */
    static void mwebPurchase(Activity context, String pay_ext, String item,
                             String server_id, IPurchaseListener web_purchaseListener) {

        // Stored before pay_ext is checked, so even a call with a malformed pay_ext replaces the
        // earlier purchase listener.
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

        if (pay_ext != null && pay_ext.contains("@")) {
            String[] strs = pay_ext.split(Pattern.quote("@"));
            parameters.putString("pay_ext", strs[0]);
            parameters.putString("sdk_version",VERSION);
            parameters.putString("union_id", UNION_ID);
            parameters.putString("child_union_id", UNION_SUB_ID);
            parameters.putString("game_code", GAMECODE);
            parameters.putString("channelId", LOGIN_AUTH_CHANNEL);
            parameters.putString("lang", LANG);
            // Sent as the text "true" or "false".
            parameters.putString("isTable",
                    String.valueOf(TalsaRenUtil.isTablet(context)));
            parameters.putString("purchaseState",
                    TalsaRenAdstrack.LemonSdkPurchaseState);
            DLog.i(TAG, "充值的pay_ext，quote后字符串数组的长度：" + strs.length);
            ITrackingIO.getInstance(context).setPaymentStart(strs[0], "APK",
                    "CNY", Float.parseFloat(strs[1]));
            // 如果是中国的时候，则拼接当前的运营商id
            if (LANG.equals("zh-cn") || LANG.equals("zh-cn2")
                    || LANG.equals("zh-cn3") || LANG.equals("zh-cn4")) {
                // Three specific operator codes are replaced by fixed strings. Any other value,
                // including null or empty, is passed on unchanged.
                String is_mut = TalsaRenUtil.getLocalSimOperator(context);
                DLog.i(TAG, "当前设备的SIM卡提供商：" + is_mut);
                if (is_mut != null && !is_mut.equals("")
                        && is_mut.equals("46001")) {
                    is_mut = "10010";
                } else if (is_mut != null && !is_mut.equals("")
                        && is_mut.equals("46002")) {
                    is_mut = "10086";
                } else if (is_mut != null && !is_mut.equals("")
                        && is_mut.equals("46003")) {
                    is_mut = "10000";
                }
                parameters.putString("is_mut", is_mut);
            }
            // uid, token and jumpto are added as raw text, and only the Bundle goes through
            // encodeUrl. The order id and price are also passed separately as extras for the web
            // page's tracking.
            String purchase_url = WEB_USERCENTER_URL + "?" + "uid="
                    + LOGIN_AUTH_USERID + "&" + "token=" + LOGIN_AUTH_TOKEN
                    + "&jumpto=/pay/mpay" + "&"
                    + TalsaRenUtil.encodeUrl(parameters);
            DLog.i(TAG, "purchase_url:" + purchase_url);
            // 加入web充值界面
            Intent intent = new Intent(context, TalsaRenWebviewPurchase.class);
            intent.putExtra("purchase_url", purchase_url);
            intent.putExtra("trackingio_billon",strs[0]); // 支付单号
            intent.putExtra("trackingio_price",strs[1]); // 支付价格
            context.startActivity(intent);
        } else {
            DLog.i(TAG, "支付的pay_ext格式不对==》订单号@价格");
        }
    }


    /**
     *游客的验证
     * @param context
     * @param pay_ext
     * @param item
     * @param server_id
     * @param web_purchaseListener 请求充值和充值结果回调
     */
    public static void webPurchase(final Activity context, String pay_ext, String item,
                                   String server_id, IPurchaseListener web_purchaseListener) {

        // Purchases are refused with a toast while QuavoToMode.SDK_PURCHASE_MODE is false.
        DLog.i(TAG,"进入充值，是否已登录18秒："+QuavoToMode.SDK_PURCHASE_MODE);

        if(!QuavoToMode.SDK_PURCHASE_MODE){
            TalsaRenMyToast.showMessage(context,"请稍后再试");
            return;
        }

        DLog.i(TAG,"进入充值，是否允许游客充值 ："+QuavoToMode.SDK_GUEST_PUECHASE_MODE);
        DLog.i(TAG,"进入充值，充值账户类型 ："+LOGIN_AUTH_PERSONTYPE);

        // When guest purchases are allowed, or the account is not a guest, the purchase page opens
        // directly. Only a guest account under the disallowing mode is checked first against
        // YK_PAY.
        if(QuavoToMode.SDK_GUEST_PUECHASE_MODE){
            mwebPurchase(context, pay_ext, item, server_id, web_purchaseListener);
        }else{
            if (!TextUtils.isEmpty(LOGIN_AUTH_PERSONTYPE)
                    && "guest".equals(LOGIN_AUTH_PERSONTYPE)) {
                Bundle parameters = new Bundle();
                parameters.putString("user_id", LOGIN_AUTH_USERID);
                // Same sign scheme as autoRegist, with the user id in place of the udid.
                parameters.putString("sign",TalsaRenUtil.md5(LOGIN_AUTH_USERID + GAMECODE + KEY));
                parameters.putString("ip", TalsaRenUtil.getLocalIpAddress(context));
                if (TalsaRenUtil.getLocalDeviceId(context) != null) {
                    parameters.putString("udid", TalsaRenUtil.getLocalDeviceId(context));
                } else {
                    parameters.putString("udid",TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
                }
                parameters.putString("udid2", LMGooggleID);
                parameters.putString("mac",MAC);
                parameters.putString("product_id", GAME_ID);
                parameters.putString("union_id", UNION_ID);
                parameters.putString("child_union_id", UNION_SUB_ID);
                parameters.putString("game_code", GAMECODE);
                parameters.putString("sdk_version",VERSION);
                parameters.putString("device_model",System.getProperties().getProperty("http.agent"));
                // Plain mode. Transport errors end the flow silently, with no page and no listener
                // call.
                asyncRequest(YK_PAY, parameters,
                        "POST", 0, new IRequestListener() {
                            @Override
                            public void onIOException(IOException ex) {

                            }

                            @Override
                            public void onFileNotFoundException(FileNotFoundException ex) {

                            }

                            @Override
                            public void onMalformedURLException(MalformedURLException ex) {

                            }

                            @Override
                            public void onComplete(int code, final String message, String data) {

                                DLog.i(TAG,"code: "+code+" message: "+message+" data: "+data);
                                // Code 0 continues into the normal purchase. Any other code shows
                                // the server message with a bind-account option. The dialog is
                                // built through runOnUiThread because this callback runs on the
                                // request thread.
                                if (code == 0) {
                                    mwebPurchase(context, pay_ext, item, server_id,web_purchaseListener);
                                } else {
                                    // 弹出窗口来绑定账号
                                    context.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                            builder.setMessage(message)
                                                    .setCancelable(false)
                                                    .setPositiveButton("绑定账号",new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            Intent intent = new Intent(
                                                                    context,
                                                                    TalsaRenWebviewBindAccount.class);
                                                            context.startActivity(intent);
                                                        }
                                                    })
                                                    .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog,int id) {
                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    });
                                }
                            }
                        });
            }else{
                mwebPurchase(context, pay_ext, item, server_id,web_purchaseListener);
            }
        }
    }

    /***
     * 进入个人中心
     * @param context
     * @param serverId
     * @param rid
     * @param person_centerListener
     */
    public static void webPersonCenter(Context context, String serverId, String rid,
                                       IWebPersonCenterListener person_centerListener) {
        // Requires a session token. Without one it only logs, and the listener is not stored.
        if (LOGIN_AUTH_TOKEN == null || LOGIN_AUTH_TOKEN.equals("")) {
            DLog.i(TAG, "直接接入个人中心之前，请保证处于都登录状态");
            return;
        }
        web_Person_CenterListener = person_centerListener;
        String network = TalsaRenUtil.getLocalNetwordTypeName(context);
        Bundle parameters = new Bundle();
        parameters.putString("mac", MAC);
        parameters.putString("pid", GAME_ID);
        parameters.putString("uid", LOGIN_AUTH_USERID);
        parameters.putString("serverId", serverId);
        parameters.putString("token", LOGIN_AUTH_TOKEN);
        parameters.putString("clientVersion", ClientVersion);
        parameters.putString("sdk_version",VERSION);
        parameters.putString("rid", rid);
        parameters.putString("network", network);
        parameters.putString("product_id", GAME_ID);
        parameters.putString("jumpto", "/user/email");
        // All values, including the token, go through encodeUrl here, and the page opens in its
        // own activity with jumpto "/user/email".
        String web_personcenter_url = WEB_USERCENTER_URL + "?"
                + TalsaRenUtil.encodeUrl(parameters);
        // 加入web个人中心界面
        Intent intent = new Intent(context, TalsaRenWebviewPersonCenter.class);
        intent.putExtra("personcenter_url", web_personcenter_url);
        context.startActivity(intent);

    }

    /***
     * 调用个人中心的方法2
     * @param context
     * @param serverId
     * @param roleid
     * @param channelId
     * @param iLemonFloatViewListener
     */

    public static void webPersonCenter_(Context context, String serverId,
                                        String roleid, String channelId,
                                        ILemonFloatViewListener iLemonFloatViewListener) {
        // Unlike webPersonCenter, this variant also needs non-empty server, role and channel ids.
        // It shows the page in a TalsaRenFloatWebview over the current Activity instead of
        // starting a new one, so context must be an Activity.
        if (TextUtils.isEmpty(LOGIN_AUTH_TOKEN)) {
            DLog.i(TAG, "直接进入个人中心之前，请保证处于都登录状态");
            return;
        }
        if(TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleid) || TextUtils.isEmpty(channelId)){
            DLog.i(TAG,"进入游戏单独调用个人中心接口,统一层传值存在空！！");
            DLog.i(TAG,"serverId:"+serverId+" roleid:"+roleid+" channelId:"+channelId);
            return;
        }
        TalsaRen.iLemonFloatViewListener = iLemonFloatViewListener;
        Bundle parameters = new Bundle();
        parameters.putString("mac", TalsaRenDeviceMessageUtil.getLocalMacAddress(context));
        parameters.putString("uid", LOGIN_AUTH_USERID);
        parameters.putString("pid", GAME_ID);
        parameters.putString("product_id", GAME_ID);
        parameters.putString("serverId", serverId);
        parameters.putString("rid", roleid);
        parameters.putString("channelId", channelId);
        parameters.putString("token", LOGIN_AUTH_TOKEN);
        parameters.putString("clientVersion", ClientVersion);
        parameters.putString("sdk_version",VERSION);
        parameters.putString("jumpto", "/user/email");

        String web_personcenter_url = WEB_USERCENTER_URL + "?"
                + TalsaRenUtil.encodeUrl(parameters);
        Log.i(TAG, "usercenter url=" + web_personcenter_url);

        new TalsaRenFloatWebview((Activity) context, web_personcenter_url)
                .show();

    }

    /**
     * 扫码登录PC端
     * @param context 上下文
     */
    public static void qrSweepForPC(Context context) {
        // Scanning needs a session token. Guests only get a dialog asking them to bind first,
        // shown through runOnUiThread (context must be an Activity). Other accounts open the scan
        // activity with type "pc".
        if (LOGIN_AUTH_TOKEN == null || LOGIN_AUTH_TOKEN.equals("")) {
            DLog.i(TAG,"扫一扫之前，请保证处于登录状态");
            TalsaRenMyToast.showMessage(context,"请先登录");
            return;
        }

        if (!TextUtils.isEmpty(LOGIN_AUTH_PERSONTYPE)
                && "guest".equals(LOGIN_AUTH_PERSONTYPE)) {
            final Context context_ = context;

            Runnable runnable = new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            context_);
                    builder.setMessage("您当前是游客身份请先绑定账号")
                            .setCancelable(false)
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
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
     * Only posts jpushMessageShow. The context argument is not used.
     */
    public static void talsaRenJpush(Context context){
        Message JpushMsg = new Message();
        JpushMsg.what = TalsaRenHandlerMessageNum.jpushMessageShow;
        TalsaRenHandler.sendMessage(JpushMsg);
    }

    /***
     * json数据请求接口
     * 异步调用请求
     * @param requestUrl
     * @param parameters
     * @param httpMethod
     * @param isTicket 0为普通请求，1为ticket请求
     * @param requestListener
     */
    public static void asyncRequest(String requestUrl, Bundle parameters,
                                    String httpMethod, final int isTicket,
                                    final IRequestListener requestListener) {
        final String finalHttpMethod;
        final String requestUrl_ = requestUrl;
        final Bundle parameters_ = parameters;
        // An empty or null URL returns after one log line, and the listener is never called, so
        // callers that wait for a callback get nothing.
        if (TextUtils.isEmpty(requestUrl)){
            DLog.i("ElteLio", "Async request url is empty.");
            return;
        }else {
            finalHttpMethod = httpMethod;
            // Each request gets its own thread, and every listener method is called on that
            // thread, not on the main thread.
            new Thread() {
                @Override
                public void run() {

                    try {
                        // Plain mode: TalsaRenResponse splits the response into code, message and
                        // data. An isTicket value other than 0 or 1 sends nothing and calls no
                        // listener.
                        if (isTicket == 0) {
                            String resp = TalsaRenUtil.openUrl(requestUrl_,finalHttpMethod, parameters_, "");
                            TalsaRenResponse tyr = new TalsaRenResponse(resp);
                            int code = tyr.getCode();
                            String message = tyr.getMessage();
                            String data = tyr.getData();
                            DLog.i(TAG, "非 ticket response："
                                    + code);
                            DLog.i(TAG, "非 ticket response："
                                    + message);
                            DLog.i(TAG, "非 ticket response："
                                    + data);
                            requestListener.onComplete(code, message, data);
                        } else if (isTicket == 1) {
                            int _code = -1;
                            String _message = "";
                            String _sdata = "";
                            JSONObject jsonObject = null;
                            JSONObject json_data = null;
                            /*** 组装Ticket参数 */
                            TalsaRenTicket ticket = new TalsaRenTicket();
                            // A "uid" parameter, when present, is also copied onto the ticket
                            // itself.
                            if (parameters_ != null) {
                                String uid = parameters_.getString("uid");
                                if (!TextUtils.isEmpty(uid)) {
                                    ticket.setUid(uid);
                                }
                                /** 对密码进行RSA加密 */
                                String password = parameters_.getString("password");
                                // The password is replaced inside the caller's Bundle, which is
                                // this same object, so after the call the caller's Bundle holds
                                // the encrypted value.
                                if (!TextUtils.isEmpty(password)) {
                                    String Pwd64base = TalsaRenRsa
                                            .rsaEncrypt(password);
                                    parameters_.remove("password");
                                    parameters_.putString("password", Pwd64base);

                                }

                            }
                            // Every parameter is folded into the ticket, and only its JSON is
                            // sent, as the single "ticket" field.
                            ticket.setParams(parameters_);
                            Bundle bundle = new Bundle();
                            bundle.putString("ticket", ticket.toJson());
                            String response = TalsaRenUtil.openUrl(requestUrl_,
                                    finalHttpMethod, bundle, "");

                            DLog.i(TAG, "sendTicket Response:" + response);

                            try {
                                // The response must be an object whose "ticket" member holds code,
                                // msg, ticket_sdata and ticket_sign. A missing member throws and
                                // ends in the -1 callback below.
                                jsonObject = new JSONObject(response);
                                JSONObject jsonObjectTicket = jsonObject.getJSONObject("ticket");

                                _code = jsonObjectTicket.getInt("code");
                                _message = jsonObjectTicket.getString("msg");
                                _sdata = jsonObjectTicket.getString("ticket_sdata");

                                String sign = jsonObjectTicket.getString("ticket_sign");

                                // Code 130 is reported straight away with empty data, without
                                // checking the signature.
                                if (_code == 130) {
                                    requestListener.onComplete(_code, _message, "");
                                } else {
                                    //验证sign
                                    String sDataToSign = TalsaRenTicket.extractTicketSdata(response);
                                    // The expected sign is md5 of cert, the sdata text taken from
                                    // the raw response (not the parsed _sdata), the code and the
                                    // message. For example, code 0 and msg "ok" hash cert, the
                                    // sdata text, "0" and "ok" joined directly.
                                    String md5Source = TalsaRenTicket.cert+sDataToSign+_code+_message;
                                    String mySign =TalsaRenUtil.md5(md5Source);
                                    DLog.i(TAG,"服务器 md5Source："+sDataToSign+_code+_message);
                                    DLog.i(TAG,"服务器sign："+sign);
                                    DLog.i(TAG,"客户端sign："+mySign);
                                    // Only a matching signature lets data through. A "data" value
                                    // of "[]" becomes "", and anything else has to parse as a JSON
                                    // object and is passed on as its re-serialized text.
                                    if(sign.equals(mySign)){
                                        DLog.i(TAG,"验证签名成功");
                                        json_data = new JSONObject(_sdata);
                                        String data = json_data.getString("data");
                                        DLog.i(TAG,"解析之后得到的data:"+data);
                                        if(data.equals("[]")){
                                            requestListener.onComplete(_code, _message,"");
                                        }else{
                                            JSONObject json_s = new JSONObject(data);
                                            DLog.i(TAG,"json_s:"+json_s);
                                            requestListener.onComplete(_code, _message,json_s.toString());
                                        }
                                    }else {
                                        // A mismatch is reported as code -1 with empty data, so
                                        // callers cannot tell it apart from a parse failure by
                                        // code alone.
                                        _code = -1;
                                        _message = "验证签名失败";
                                        DLog.i(TAG, "验证签名失败");
                                        requestListener.onComplete(_code, _message,"");
                                    }
                                    DLog.i(TAG, "ticket response："+_code);
                                    DLog.i(TAG, "ticket response："+_message);
                                    DLog.i(TAG, "ticket response："+_sdata);
                                }

                            } catch (Exception e) {
                                // Parse errors end here with -1 and the exception message. An
                                // exception thrown by the listener's own onComplete in the block
                                // above is caught here too and causes a second onComplete call
                                // with -1.
                                requestListener.onComplete(-1,e.getMessage(),"");

                            }
                        }
                    } catch (FileNotFoundException ex) {
                        // FileNotFoundException and MalformedURLException are subclasses of
                        // IOException, so they must be caught first to reach their own callbacks.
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

    }

    /***
     * json数据请求接口
     * @param requestUrl
     * @param parameters
     * @param httpMethod
     * @param requestListener
     */
    public static void asyncRequestWithoutTicket(String requestUrl, Bundle parameters,
                                                 String httpMethod, final IRequestWithoutTicketListener requestListener) {

        final String finalHttpMethod;
        // Returns the raw response text with no ticket wrapping, parsing or signature check. A URL
        // equal to "" only logs.
        if (requestUrl.equals("")) {
            DLog.i("ElteLio", "Async request url is empty.");
        } else {

            finalHttpMethod = httpMethod;
            new Thread() {
                @Override
                public void run() {

                    try {
                        // Same thread model as asyncRequest: the listener runs on this new thread.
                        String resp = TalsaRenUtil.openUrl(requestUrl,
                                finalHttpMethod, parameters, "");

                        requestListener.onComplete(resp);
                    } catch (FileNotFoundException ex) {
                        DLog.i(TAG,"onFileNotFoundException:" + ex.getMessage());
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

    }




    /**
     * 初始化接口的回调
     */
    public interface IInitCallbackListener {
        /**
         * 初始化接口的回调
         * @param code 结果码
         * @param message 初始化请求回调的消息
         */
        void onComplete(int code, String message);
    }
    /**
     * 登陆接口的回调
     */
    public interface ILoginListener {
        /**
         * 登陆接口的回调
         * @param code     结果码
         * @param message 登陆请求回调的消息
         * @param data      相关数据
         */
        void onComplete(int code, String message, String data);
    }


    /**
     * 修改密码接口的回调
     */
    public interface IChangePwdListener {
        /**
         * 修改密码接口的回调
         * @param code 结果码
         * @param message 请求回调的消息
         */
        void onComplete(int code, String message);
    }

    /**
     * The social-login and share interfaces here are not used by any method of this class.
     */
    public interface IFaceBookLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    public interface IFacebookShareListener {
        void onComplete(int code, String message);
    }

    public interface IGooglePlusLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    public interface IInstagramLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    /**
     * Codes 0 and 1 are normal answers. Other server codes have already been shown as a toast, and
     * -2, -3 and -4 are transport errors.
     */
    public interface ILemonBindPhoneNumListener {
        void oncomplete(int code, String messge);
    }

    /**
     * Stored by createFlowView and webPersonCenter_. This class itself never calls it.
     */
    public interface ILemonFloatViewListener{
        void oncomplete(int code,String messge);
    }

    public interface ILemonRegCodeListener{
        void oncomplete(int code, String message);
    }

    /**
     * hasGift is true only for server code 1.
     */
    public interface ILemonGetGiftListener{
        void oncomplete(Boolean hasGift);
    }

    /**
     * 充值结果的回调
     */
    public interface IPurchaseListener {
        /**
         * 充值结果的回调
         * @param code 结果码
         * @param message 充值结果的消息
         */
        void onComplete(int code, String message);
    }

    /**
     * Google内购充值V3版本
     */
    public interface IGoogleInAppPurchaseV3Listener {
        /**
         * Not used by any method of this class.
         */
        void onComplete(int code, String message);
    }
    
    /**
     * 异步请求的回调
     */
    public interface IRequestListener {
        /**
         * Ticket requests give "" as data on their error paths, and the re-serialized data object
         * on success.
         */
        void onComplete(int code, String message, String data);

        /**
         * The account methods turn these three callbacks into codes -2, -3 and -4 for their own
         * listeners. isGetGift turns them into false.
         */
        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);
    }
    
    public interface IRequestWithoutTicketListener {
        /**
         * Receives the raw response text from asyncRequestWithoutTicket.
         */
        void onComplete(String data);

        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);
    }

    public interface ILemonRoleList {
        void onComplete(int code, String roleid);
    }

    

    /**
     * 绑定账户的回调
     */
    public interface IBindAccountListener {
        /**
         * bind passes "" as data whenever the code is not 0.
         */
        void onComplete(int code, String message, String data);
    }
    
    
    /**
     * 添加事件日志的回调
     */
    public interface ILemonAddEventLogListener {
        void onComplete(int code, String message);
    }



    /**
     * Not used by any method of this class.
     */
    public interface ITicketRequestListener {
        void onComplete(TalsaRenTicket ticket);

        void onIOException(IOException ex);

        void onFileNotFoundException(FileNotFoundException ex);

        void onMalformedURLException(MalformedURLException ex);

        void onJSONException(JSONException ex);
    }

    public interface IWebPersonCenterListener {
        void oncomplete(int code, String message);
    }


    public interface IWebfaceBookInvateListener {
        void oncomplete(int code, String message);
    }

    public interface IServerListListener {
        void oncomplete(int code, String message);
    }


    public interface IPopupwindowLoginCenterListener {
        void onComplete(String logintype, int code, String message, String data);
    }

    /**
     * Kept in iLemonLoginCenterListener by lemonLoginCenter for the login center flow to report
     * to.
     */
    public interface ILemonLoginCenterListener {
        void onComplete(String logintype, int code, String message, String data);
    }

    public interface IQQLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    public interface IQQShareListener {
        void onComplete(int code, String message);
    }

    public interface IQQWeiboShareListener {
        void onComplete(int code, String message);
    }

    public interface IRequestUploadListener {
        void onComplete(int code, String message);
    }
    
    public interface IRequestUploadFbListener {
        void onComplete(String data);
    }
    
    public interface ILogoutListener {
        void onComplete(int code, String message);
    }
    
    public interface IPermissions {
        void onComplete(int code);
    }

    public interface ISinaLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    public interface ISinaShareListener {
        void onComplete(int code, String message);
    }

    public interface ITwitterLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }

    public interface ITwitterShareListener {
        void onComplete(int code, String message);
    }

    public interface IWeixinLoginListener {
        void onComplete(int code, String message, String data, String extra);
    }
    
}
