package com.quavoto;

import static com.quavoto.LoginRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.eltelio.bxfdmx.longtu.wxapi.WXEntryActivity;
import com.talsaren.android.GameRun;
import com.talsaren.android.TalsaRen;
import com.talsaren.android.adstrack.TalsaRenAdstrack;

import local.standin.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The next login shows the last account; "enter game" logs it in again, for each account type. */
@RunWith(RobolectricTestRunner.class)
public class LoginReturningUserTest {

    /** The returning-user screen's "enter game", then the game's login 4 for the same account. */
    private static void enterAgain(String account) throws Exception {
        logoutAndLogin();
        click("com_talsaren_twice_enter");
        loggedIn(account);
    }

    @Test
    public void accountThenOtherAccount() throws Exception {
        start();
        AccountServer.addAccount("tom", "secret1");
        accountLogin("tom", "secret1");
        loggedIn("tom");
        logoutAndLogin();
        assertEquals("tom", ((TextView) view("com_talsaren_twice_account")).getText().toString());
        click("com_talsaren_twice_enter");
        loggedIn("tom");
        logoutAndLogin();
        click("com_talsaren_twice_other");
        assertEquals(TalsaRenLemonLoginCenter.dialogLoginCenter, shown());
        click("lemonfastlogin");
        loggedIn(TalsaRen.LOGIN_AUTH_MOBID);
    }

    @Test
    public void guest() throws Exception {
        start();
        click("lemonfastlogin");
        loggedIn(TalsaRen.LOGIN_AUTH_MOBID);
        enterAgain(TalsaRen.LOGIN_AUTH_MOBID);
    }

    @Test
    public void phone() throws Exception {
        start("show_img:0");
        click("lemonphonelogin");
        type("com_talsaren_phoneregist_edt_phonenum", "13900000000");
        click("com_talsaren_phoneregist_sendnum");
        until(() -> AccountServer.sentCode("13900000000") != null);
        type("com_talsaren_phoneregist_edt_code", AccountServer.sentCode("13900000000"));
        click("com_talsaren_phoneregist");
        loggedIn("13900000000");
        enterAgain("13900000000");
    }

    @Test
    public void qq() throws Exception {
        start();
        click("lemonqqweibogooglelogin");
        loggedIn(AccountServer.user("qq").openid);
        enterAgain(AccountServer.user("qq").openid);
    }

    @Test
    public void wechat() throws Exception {
        start();
        click("lemontwitterlogin");
        GameRun.started(WXEntryActivity.class);
        loggedIn(AccountServer.user("wechat").unionid);
        enterAgain(AccountServer.user("wechat").unionid);
    }

    @Test
    public void sina() throws Exception {
        start();
        click("lemonsinaweibofacebooklogin");
        redirect(TalsaRenAdstrack.sina_callbackurl + "?code=" + AccountServer.approve("sina"));
        loggedIn(AccountServer.user("sina").openid);
        enterAgain(AccountServer.user("sina").openid);
    }

    @Test
    public void jd() throws Exception {
        start();
        click("lemonjdlogin");
        redirect(TalsaRenAdstrack.jd_callbackurl + "?code=" + AccountServer.approve("jd"));
        loggedIn(AccountServer.user("jd").openid);
        enterAgain(AccountServer.user("jd").openid);
    }

    @Test
    public void jdRefused() throws Exception {
        start();
        click("lemonjdlogin");
        redirect(TalsaRenAdstrack.jd_callbackurl + "?error=access_denied");
        until(() -> failedLogins() == 1);
    }
}
