package com.quavoto;

import static com.quavoto.LoginRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.quavoto.promotion.TalsaRenLemonPromotion;

import java.time.Duration;

import local.standin.AccountServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The steps the server asks for after a login (after the SMS step, the returning-user screen logs the
 * account in again), and the welcome and version prompts.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginServerStepsTest {

    /** The server's SMS step: the new picture's code, then the code sent to the account's phone. */
    private static void smsStep(AccountServer.Request picture) throws Exception {
        typeSmsCodes(picture);
        click("com_talsaren_phone_regist_btok");
        loggedIn("tom");
    }

    /** The SMS step's two codes typed in, before its OK. */
    private static void typeSmsCodes(AccountServer.Request picture) throws Exception {
        until(() -> AccountServer.last("/api/validn") != picture && view("com_talsaren_login_check_msgcode") != null);
        type("com_talsaren_login_check_imgcode_edt", AccountServer.captcha());
        click("com_talsaren_login_check_msgcode");
        until(() -> AccountServer.sentCode("13700000000") != null);
        type("com_talsaren_login_check_msgcode_edt", AccountServer.sentCode("13700000000"));
    }

    @Test
    public void smsSecondStep() throws Exception {
        start();
        AccountServer.Account tom = AccountServer.addAccount("tom", "secret1");
        tom.twoConfirm = true;
        tom.mobile = "13700000000";
        accountLogin("tom", "secret1");
        smsStep(null);
        for (int again = 0; again < 2; again++) {
            logoutAndLogin();
            AccountServer.Request picture = AccountServer.last("/api/validn");
            click("com_talsaren_twice_enter");
            smsStep(picture);
        }
    }

    @Test
    public void smsSecondStepWithoutConnectionSaysSo() throws Exception {
        start();
        AccountServer.Account tom = AccountServer.addAccount("tom", "secret1");
        tom.twoConfirm = true;
        tom.mobile = "13700000000";
        accountLogin("tom", "secret1");
        typeSmsCodes(null);
        AccountServer.stop();
        click("com_talsaren_phone_regist_btok");
        until(() -> "网络连接失败，请稍后重试".equals(toast()));
    }

    @Test
    public void secondStepWithoutPhoneFailsTheLogin() throws Exception {
        start();
        AccountServer.addAccount("tom", "secret1").twoConfirm = true;
        accountLogin("tom", "secret1");
        // The game's side hears the failure (it only logs it).
        until(() -> failedLogins() == 1);
    }

    @Test
    public void realName() throws Exception {
        start("realname");
        AccountServer.addAccount("tom", "secret1").realName = false;
        accountLogin("tom", "secret1");
        until(() -> view("lemonsubmit") != null);
        type("lemonname", "张三");
        type("lemonnum", "11010519491231002X");
        click("lemonsubmit");
        loggedIn("tom");
        assertEquals("11010519491231002X", AccountServer.account("tom").cardId);
    }

    @Test
    public void realNameSkipped() throws Exception {
        start("realname");
        AccountServer.addAccount("tom", "secret1").realName = false;
        accountLogin("tom", "secret1");
        until(() -> view("lemonskip") != null);
        click("lemonskip");
        loggedIn("tom");
        assertNull(AccountServer.account("tom").cardId);
    }

    @Test
    public void promotionCodeScanned() throws Exception {
        start();
        AccountServer.Account tom = AccountServer.addAccount("tom", "secret1");
        tom.canPromotion = true;
        accountLogin("tom", "secret1");
        loggedIn("tom");
        until(() -> view("com_talsaren_promotion_scan") != null);
        click("com_talsaren_promotion_scan");
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals("promotion", scan.getStringExtra("type"));
        Robolectric.buildActivity(TalsaRenCodeScanActivity.class, scan.putExtra("result", "P1001")).setup();
        until(() -> view("com_talsaren_promotion_submit") != null);
        assertEquals("P1001", TalsaRenLemonPromotion.edtPromotionNum.getText().toString());
        click("com_talsaren_promotion_submit");
        until(() -> !tom.canPromotion && view("com_talsaren_promotion_submit") == null);
    }

    @Test
    public void activationCode() throws Exception {
        start();
        AccountServer.defaults.regCodeDesc = "本服需激活码";
        AccountServer.defaults.regCode = "A1";
        click("lemonregist");
        type("lemonregistaccount", "ann");
        type("lemonregistpassword", "pw1234");
        type("lemonregistrepassword", "pw1234");
        click("lemonregistsubmit");
        until(() -> view("com_talsaren_regcode_ok") != null);
        assertEquals("本服需激活码", ((TextView) view("com_talsaren_regcode_desc")).getText().toString());
        assertFalse(game().contains("login"));
        type("com_talsaren_regcode_num", "A1");
        click("com_talsaren_regcode_ok");
        loggedIn("ann");
    }

    @Test
    public void versionAndWelcome() throws Exception {
        server().put("lm_version", new JSONObject().put("latest_version", "9.9").put("down_url", "http://p.gamestudio.example/d"));
        launch();
        until(() -> view("com_talsaren_version_update_ok") != null);
        click("com_talsaren_version_update_ok");
        assertEquals("http://p.gamestudio.example/d", shadowOf(activity).getNextStartedActivity().getDataString());
        AccountServer.addAccount("tom", "secret1");
        accountLogin("tom", "secret1");
        loggedIn("tom");
        until(() -> view("com_talsaren_welcome_name") != null);
        assertEquals("欢迎回来，tom", ((TextView) view("com_talsaren_welcome_name")).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(view("com_talsaren_welcome_name"));
    }
}
