package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.talsaren.android.purchase.alipay.TalsaRenAliPay;
import com.talsaren.android.webview.webpurchase.TalsaRenWebviewPurchase;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The game's PlatformPay opens the SDK's pay page once purchases are unlocked after a login. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenPayTest {

    @Test
    public void payPageOpensAfterTheUnlockAndItsAnswersReachTheGame() throws Exception {
        GameRun.guestLogin();
        GameRun.role();
        pay();
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(GameRun.activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(18));
        WebView page = payPage();
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://p.gamestudio.example/user/tokenLogin?uid=" + TalsaRen.LOGIN_AUTH_USERID
                + "&token=" + TalsaRen.LOGIN_AUTH_TOKEN + "&jumpto=/pay/mpay&"));
        assertTrue(url, url.contains("item=p1") && url.contains("sid=s3") && url.contains("pay_ext=order9"));
        GameRun.js(page, "doClose");
        assertEquals("pay 13 cmd_close", GameRun.last());

        GameRun.js(payPage(), "doFinish", "");
        assertEquals("pay 11 cmd_finish", GameRun.last());

        GameRun.js(payPage(), "alipayInAppPurchase", "order9", "6", "gems", "60 gems");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("pay 13 cmd_close", GameRun.last());
        TalsaRenAliPay.resultStatus = "9000";
        GameRun.js(payPage(), "alipayInAppPurchase", "order9", "6", "gems", "60 gems");
        assertEquals("pay 11 cmd_finish", GameRun.last());
    }

    private static void pay() {
        LTUnionSdkJni.PlatformPay("order9", "{\"product_id\":\"p1\",\"product_name\":\"gems\",\"product_price\":\"6\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static WebView payPage() {
        pay();
        return GameRun.find(GameRun.started(TalsaRenWebviewPurchase.class).getWindow().getDecorView(), WebView.class);
    }
}
