package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.quavoto.util.TalsaRenLemonGetUserInfoFromQQ;
import com.talsaren.android.webview.webbindaccount.TalsaRenWebviewBindAccount;

import java.time.Duration;

import local.standin.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A guest that ykpay refuses is offered to bind an account, and binds on the bind page. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenGuestBindTest {

    @Test
    public void guestRefusedByYkpayBindsAnAccountThroughTheBindPage() throws Exception {
        AccountServer.start();
        AccountServer.config().getJSONObject("sdk_mode").put("guest_purchase", "0");
        AccountServer.defaults.ykpayRefused = true;
        GameRun.guestLogin();
        String guest = TalsaRen.LOGIN_AUTH_USERID;
        GameRun.role();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        LTUnionSdkJni.PlatformPay("order9", "{\"product_id\":\"p1\",\"product_price\":\"6\"}");
        GameRun.until(() -> bindChoice() != null);
        assertEquals(guest, AccountServer.last("/apimob/ykpay").get("user_id"));
        assertFalse(GameRun.received("pay"));

        GameRun.click(bindChoice().getButton(DialogInterface.BUTTON_POSITIVE));
        TalsaRenWebviewBindAccount page = GameRun.started(TalsaRenWebviewBindAccount.class);
        WebView web = GameRun.find(page.getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(
                "http://p.gamestudio.example/user/bindAccountAction?uid=" + guest + "&"));
        GameRun.js(web, "doBindAccount");
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) GameRun.view(bind, "lemonregistaccount")).setText("tom2");
        ((EditText) GameRun.view(bind, "lemonregistpassword")).setText("pw1234");
        ((EditText) GameRun.view(bind, "lemonregistrepassword")).setText("pw1234");
        GameRun.click(GameRun.view(bind, "lemonregistsubmit"));
        GameRun.until(() -> AccountServer.account("tom2") != null
                && GameRun.received("login 4 {\"uid\":\"" + AccountServer.account("tom2").uid + "\""));
        assertEquals("pw1234", AccountServer.account("tom2").password);

        // The page's QQ choice binds the QQ account the user signs in with, and shows the page's success dialog.
        TalsaRenLemonGetUserInfoFromQQ.USER_INFO_URL = AccountServer.local(TalsaRenLemonGetUserInfoFromQQ.USER_INFO_URL);
        GameRun.js(web, "doBindQQ");
        GameRun.until(() -> TalsaRenWebviewBindAccount.bindSuccessDialog.isShowing());
        assertSame(AccountServer.account(AccountServer.user("qq").openid), AccountServer.account("tom2").boundTo);
    }

    /** The dialog that offers a guest to bind an account. */
    private static AlertDialog bindChoice() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null
                && "绑定账号".contentEquals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()) ? dialog : null;
    }
}
