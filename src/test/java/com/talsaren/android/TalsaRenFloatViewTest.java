package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.renvonix.TalsaRenFloatWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The game shows the SDK's float button over its window, with its role and channel, and hides it; the button
 * leaves with the game's activity and comes back with it; a logout on the float page is the game's logout.
 */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenFloatViewTest {

    private static ImageView floatButton(ShadowWindowManagerImpl windows) {
        ImageView button = null;
        for (View view : windows.getViews()) {
            button = view instanceof ImageView ? (ImageView) view : button;
        }
        return button;
    }

    @Test
    public void floatButtonShowsOpensTheFloatPageAndHides() throws Exception {
        GameRun.guestLogin();
        GameRun.role();
        LTUnionSdkJni.PlatformShowWindowManager(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(GameRun.activity.getWindowManager());
        ImageView button = floatButton(windows);
        assertTrue(button.isAttachedToWindow());

        GameRun.controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(floatButton(windows));
        GameRun.controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        button = floatButton(windows);
        assertTrue(button.isAttachedToWindow());

        GameRun.click(button);
        TalsaRenFloatWebview page = (TalsaRenFloatWebview) ShadowDialog.getLatestDialog();
        WebView web = GameRun.find(page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://p.gamestudio.example/user/tokenLogin?") && url.contains("serverId=s3")
                && url.contains("rid=role7") && url.contains("channelId=1001") && url.contains("uid=" + TalsaRen.LOGIN_AUTH_USERID));
        GameRun.js(web, "LM_Logout");
        assertFalse(page.isShowing());
        assertEquals("logout 9 cmd_logout_success", GameRun.last());

        LTUnionSdkJni.PlatformShowWindowManager(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(button));
        assertNull(TalsaRen.floatView);
    }
}
