package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.quavoto.codescan.TalsaRenCodeScanActivity;
import com.talsaren.android.utils.TalsaRenRhelperUtil;
import com.talsaren.android.view.vedio.TalsaRenVideoViewActivity;

import java.time.Duration;

import local.standin.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's other calls that the bridge does not use, run as a caller runs them after a login. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenOtherCallsTest {

    @Test
    public void phoneGiftEventBindPagePcLoginAndLogo() throws Exception {
        GameRun.startToLogin();
        AccountServer.addAccount("amy", "pw1");
        TalsaRen.login(GameRun.activity, "amy", "pw1", (code, message, data) -> GameRun.answer[0] = code);
        assertEquals(0, GameRun.await());

        TalsaRen.isBindPhoneNum(GameRun.activity, (code, message) -> GameRun.answer[0] = code);
        assertEquals(0, GameRun.await());
        TalsaRen.isGetGift(hasGift -> GameRun.answer[0] = hasGift);
        assertEquals(false, GameRun.await());
        TalsaRen.isUserReceiveAward(TalsaRen.LOGIN_AUTH_USERID, TalsaRen.GAME_ID);
        GameRun.until(() -> AccountServer.last("/user/addGiftData") != null);
        TalsaRen.isGetGift(hasGift -> GameRun.answer[0] = hasGift);
        assertEquals(true, GameRun.await());
        TalsaRen.lemonAddEvent(GameRun.activity, 3, (code, message) -> GameRun.answer[0] = code);
        assertEquals(0, GameRun.await());
        assertEquals("3", AccountServer.last("/apimob/addeventlog").get("event_code"));

        TalsaRen.showWebviewBind(GameRun.activity);
        GameRun.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        WebView bindPhone = GameRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertTrue(shadowOf(bindPhone).getLastLoadedUrl().startsWith("http://p.gamestudio.example/user/bindMob?"));

        // The PC shows a QR code; the scan stand-in reads it and the SDK confirms the PC's login.
        String qr = AccountServer.pcLoginUrl();
        TalsaRen.qrSweepForPC(GameRun.activity);
        Intent scan = shadowOf(GameRun.activity).getNextStartedActivity();
        assertEquals("pc", scan.getStringExtra("type"));
        Robolectric.buildActivity(TalsaRenCodeScanActivity.class, scan.putExtra("result", qr)).setup();
        GameRun.until(() -> TalsaRen.LOGIN_AUTH_USERID.equals(AccountServer.pcLogins.get(qr.substring(qr.indexOf("key=") + 4))));

        TalsaRen.playLemonLogo(GameRun.activity, true);
        Activity logo = GameRun.started(TalsaRenVideoViewActivity.class);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, logo.getRequestedOrientation());
        ImageView clip = GameRun.find(logo.getWindow().getDecorView(), ImageView.class);
        assertEquals(TalsaRenRhelperUtil.getDrawableResIDByName(logo, "com_talsaren_logo_clip"),
                shadowOf(clip.getDrawable()).getCreatedFromResId());
        assertFalse(logo.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TalsaRenVideoViewActivity.LOGO_MILLIS));
        assertTrue(logo.isFinishing());
    }
}
