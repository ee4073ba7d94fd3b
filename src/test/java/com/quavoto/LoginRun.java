package com.quavoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.talsaren.android.GameRun;
import com.talsaren.android.TalsaRen;
import com.talsaren.android.resource.constant.TalsaRenHttpConstant;
import com.quavoto.authorization.TalsaRenLemonBindAccount;
import com.quavoto.authorization.TalsaRenLemonBindAccountRealname;
import com.quavoto.authorization.TalsaRenLemonFastLogin;
import com.quavoto.authorization.TalsaRenLemonLogin;
import com.quavoto.authorization.TalsaRenLemonPhoneRegist;
import com.quavoto.authorization.TalsaRenLemonRealName;
import com.quavoto.authorization.TalsaRenLemonRegist;
import com.quavoto.logincheck.TalsaRenLemonLoginCheck;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromJD;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromQQ;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromSina;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromWechat;

import java.util.List;
import java.util.function.BooleanSupplier;

import local.standin.AccountServer;

import org.cocos2dx.lib.ShadowLTUnionSdkJni;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login tests' start (not a test): a fresh stand-in server, then the app as GameRun starts it (the engine
 * stand-in calls PlatformInit, and on init 1 PlatformLogin, which opens the SDK's login center).
 */
final class LoginRun {
    static Activity activity;

    static void start(String... modes) throws Exception {
        server(modes);
        launch();
    }

    /** A fresh stand-in server; its config sets the SDK switches to their defaults, then {@code modes} on ("code") or off ("show_img:0"). */
    static JSONObject server(String... modes) throws Exception {
        AccountServer.start();
        AccountServer.reset();
        JSONObject mode = AccountServer.config().getJSONObject("sdk_mode");
        for (String m : "phone_login show_img realname_can_login".split(" ")) {
            mode.put(m, "1");
        }
        for (String m : "code regist_forbidden realname realname_fastlogin realname_phonelogin realname_register fastlogin".split(" ")) {
            mode.put(m, "0");
        }
        for (String m : modes) {
            mode.put(m.split(":")[0], m.endsWith(":0") ? "0" : "1");
        }
        return AccountServer.config();
    }

    static void launch() throws Exception {
        // the sign-in providers' https addresses reach the stand-in
        TalsaRenHttpConstant.SINA_ACCESS_TOKEN = local(TalsaRenHttpConstant.SINA_ACCESS_TOKEN);
        TalsaRenHttpConstant.JD_ACCESS_TOKEN = local(TalsaRenHttpConstant.JD_ACCESS_TOKEN);
        TalsaRenHttpConstant.WECHAT_ACCESS_TOKEN = local(TalsaRenHttpConstant.WECHAT_ACCESS_TOKEN);
        TalsaRenLemonGetUserInfoFromQQ.USER_INFO_URL = local(TalsaRenLemonGetUserInfoFromQQ.USER_INFO_URL);
        TalsaRenLemonGetUserInfoFromWechat.USER_INFO_URL = local(TalsaRenLemonGetUserInfoFromWechat.USER_INFO_URL);
        TalsaRenLemonGetUserInfoFromSina.USER_INFO_URL = local(TalsaRenLemonGetUserInfoFromSina.USER_INFO_URL);
        TalsaRenLemonGetUserInfoFromJD.USER_INFO_URL = local(TalsaRenLemonGetUserInfoFromJD.USER_INFO_URL);
        ShadowLTUnionSdkJni.received.clear();
        // the SDK keeps its handler and screens in static fields: this run's activity gets new ones
        TalsaRen.TalsaRenHandler = null;
        TalsaRenLemonLoginCenter.dialogLoginCenter = null;
        TalsaRenLemonLoginCenterTwice.dialog = null;
        TalsaRenLemonLogin.dialogLogin = null;
        TalsaRenLemonFastLogin.dialoginvite = null;
        TalsaRenLemonRegist.dialogRegist = null;
        TalsaRenLemonBindAccount.dialogBindAccount = null;
        TalsaRenLemonBindAccountRealname.dialogBindAccount = null;
        TalsaRenLemonPhoneRegist.dialogPhoneRegist = null;
        TalsaRenLemonPhoneRegist.dialogPhoneRegistAccount = null;
        TalsaRenLemonRealName.dialogRealname = null;
        TalsaRenLemonLoginCheck.dialogLoginCheck = null;
        activity = GameRun.start(true);
        until(() -> shown() != null);
    }

    static void accountLogin(String name, String password) throws Exception {
        click("lemonlogin");
        type("lemonloginaccount", name);
        type("lemonloginpassword", password);
        click("lemonloginsubmit");
    }

    private static String local(String url) {
        return url.startsWith("https") ? AccountServer.local(url) : url;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        GameRun.until(done);
    }

    /** The dialog shown last of those still showing. */
    static Dialog shown() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing()) {
                return all.get(i);
            }
        }
        return null;
    }

    /** The view of that id in the topmost showing dialog that has one. */
    static View view(String id) {
        int res = activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).isShowing() && all.get(i).findViewById(res) != null) {
                return all.get(i).findViewById(res);
            }
        }
        return null;
    }

    static void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    static void click(String id) {
        GameRun.click(view(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the game got from the SDK ("login 4 {...}", ...). */
    static String game() {
        return ShadowLTUnionSdkJni.received.toString();
    }

    /** How many failed logins the game's side has logged (it only logs them). */
    static long failedLogins() {
        return ShadowLog.getLogsForTag("LTUnionSDKLoginCallBack").stream().filter(log -> log.msg.startsWith("登陆失败")).count();
    }

    /** Waits for the game's login 4 and checks that it carries the (server's) account's uid and token, the channel and game. */
    static void loggedIn(String account) throws Exception {
        until(() -> game().contains("login 4 "));
        AccountServer.Account a = AccountServer.account(account);
        for (String got : ShadowLTUnionSdkJni.received) {
            if (got.startsWith("login 4 ")) {
                JSONObject user = new JSONObject(got.substring(8));
                assertEquals(a.uid, user.getString("uid"));
                assertEquals(a.token, user.getString("token"));
                assertEquals(TalsaRen.UNION_ID, user.getString("channelid"));
                assertEquals(TalsaRen.GAME_ID, user.getString("gameid"));
                assertFalse(a.uid.isEmpty() || TalsaRen.GAME_ID.isEmpty() || TalsaRen.UNION_ID.isEmpty());
            }
        }
    }

    /** The game logs out and asks for the login screen again: the returning-user screen shows. */
    static void logoutAndLogin() throws Exception {
        LTUnionSdkJni.PlatformLogout();
        until(() -> game().contains("logout 9"));
        ShadowLTUnionSdkJni.received.clear();
        LTUnionSdkJni.PlatformLogin();
        until(() -> shown() == TalsaRenLemonLoginCenterTwice.dialog);
    }

    /** The provider's page sends the browser to the callback url (the run plays the user's approval). */
    static void redirect(String url) {
        WebView web = GameRun.find(shown().getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }
}
