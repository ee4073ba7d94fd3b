package com.quavoto;

import static com.quavoto.LoginRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;

import com.talsaren.android.GameRun;
import com.talsaren.android.TalsaRen;
import com.talsaren.android.webview.webfindpwd.TalsaRenLemonMissPasswordObject;

import local.standin.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The first login screen; each way in ends with the game's login 4. The guest, QQ, WeChat, Sina
 * and JD ways in are run by LoginReturningUserTest, which logs in again after each.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFirstScreenTest {

    @Test
    public void accountAndForgotPassword() throws Exception {
        start();
        AccountServer.addAccount("tom", "secret1");
        click("lemonforgetpwd");
        assertEquals(TalsaRenLemonMissPasswordObject.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click("lemonlogin");
        click("lemonloginsubmit");
        assertEquals("账号或密码不能为空", toast());
        type("lemonloginaccount", "tom");
        type("lemonloginpassword", "wrong");
        click("lemonloginsubmit");
        until(() -> "用户名或密码错误".equals(toast()));
        assertFalse(game().contains("login"));
        type("lemonloginpassword", "secret1");
        click("lemonloginsubmit");
        loggedIn("tom");
    }

    @Test
    public void newGameActivityGetsItsOwnLoginScreen() throws Exception {
        start();
        GameRun.controller.pause().stop().destroy();
        Activity again = GameRun.start(true);
        until(() -> shown() != null && ((ContextWrapper) shown().getContext()).getBaseContext() == again);
        activity = again;
        AccountServer.addAccount("tom", "secret1");
        accountLogin("tom", "secret1");
        loggedIn("tom");
    }

    @Test
    public void register() throws Exception {
        start();
        click("lemonregist");
        type("lemonregistaccount", "ann");
        type("lemonregistpassword", "pw1234");
        type("lemonregistrepassword", "pw9999");
        click("lemonregistsubmit");
        assertEquals("两次输入的密码不一致", toast());
        type("lemonregistrepassword", "pw1234");
        click("lemonregistsubmit");
        loggedIn("ann");
    }

    @Test
    public void registerWithRealName() throws Exception {
        start("realname_register");
        click("lemonregist");
        type("lemonregistaccount", "bob");
        type("lemonregistpassword", "pw1234");
        type("lemonregistrepassword", "张三");
        type("lemonregistre", "11010519491231002X");
        click("lemonregistsubmit");
        loggedIn("bob");
        assertEquals("11010519491231002X", AccountServer.account("bob").cardId);
    }

    @Test
    public void registerWithInviteCodeScreen() throws Exception {
        start("code");
        click("lemonregist");
        type("lemonregistaccount", "cat");
        type("lemonregistpassword", "pw1234");
        click("lemonregistsubmit");
        loggedIn("cat");
    }

    @Test
    public void guestWithInviteCodeScreen() throws Exception {
        start("code");
        click("lemonfastlogin");
        click("lemonloginsubmit");
        loggedIn(TalsaRen.LOGIN_AUTH_MOBID);
    }

    /** The phone login screen: the picture's code typed in, then the SMS code sent to 13800000000. */
    private static void sendPhoneCode() throws Exception {
        click("lemonphonelogin");
        until(() -> AccountServer.captcha() != null);
        type("com_talsaren_phoneregist2_edt_phonenum", "13800000000");
        type("com_talsaren_phoneregist2_edt_img", AccountServer.captcha());
        click("com_talsaren_phoneregist2_sendnum");
        until(() -> AccountServer.sentCode("13800000000") != null);
    }

    @Test
    public void phoneCodesAndLinkedAccount() throws Exception {
        start();
        AccountServer.addAccount("tom", "secret1");
        AccountServer.linkNewPhones = true;
        sendPhoneCode();
        String sms = AccountServer.sentCode("13800000000");
        click("com_talsaren_phoneregist2_sendnum"); // asked again, the server offers a voice code
        until(() -> shown() instanceof AlertDialog);
        GameRun.click(((AlertDialog) shown()).getButton(AlertDialog.BUTTON_POSITIVE));
        until(() -> !sms.equals(AccountServer.sentCode("13800000000")));
        assertEquals("/apimobnew/sendVoicecode", AccountServer.requests().get(AccountServer.requests().size() - 1).path);
        type("com_talsaren_phoneregist2_edt_code", AccountServer.sentCode("13800000000"));
        click("com_talsaren_phoneregist2");
        until(() -> shown() != null && view("com_talsaren_phone_regist_btok") != null);
        type("com_talsaren_phone_regist_etaccount", "tom");
        type("com_talsaren_phone_regist_etpassword", "secret1");
        click("com_talsaren_phone_regist_btok");
        loggedIn("tom");
        assertEquals("13800000000", AccountServer.account("tom").mobile);
    }

    @Test
    public void phoneAccountStepWithoutConnectionSaysSo() throws Exception {
        start();
        AccountServer.linkNewPhones = true;
        sendPhoneCode();
        type("com_talsaren_phoneregist2_edt_code", AccountServer.sentCode("13800000000"));
        click("com_talsaren_phoneregist2");
        until(() -> view("com_talsaren_phone_regist_btok") != null);
        type("com_talsaren_phone_regist_etaccount", "tom");
        type("com_talsaren_phone_regist_etpassword", "secret1");
        AccountServer.stop();
        int toasts = ShadowToast.shownToastCount();
        click("com_talsaren_phone_regist_btok");
        until(() -> ShadowToast.shownToastCount() == toasts + 1);
    }
}
