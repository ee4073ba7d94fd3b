package com.talsaren.android;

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

/** Job 8: the game shows the SDK's float button over its window, with its role and channel, and hides it. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenFloatViewTest {

    @Test
    public void floatButtonShowsOpensTheFloatPageAndHides() throws Exception {
        GameRun.guestLogin();
        GameRun.role();
        LTUnionSdkJni.PlatformShowWindowManager(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(GameRun.activity.getWindowManager());
        ImageView button = null;
        for (View view : windows.getViews()) {
            button = view instanceof ImageView ? (ImageView) view : button;
        }
        assertTrue(button.isAttachedToWindow());

        GameRun.click(button);
        TalsaRenFloatWebview page = (TalsaRenFloatWebview) ShadowDialog.getLatestDialog();
        String url = shadowOf(GameRun.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://p.gamestudio.example/user/tokenLogin?") && url.contains("serverId=s3")
                && url.contains("rid=role7") && url.contains("channelId=1001") && url.contains("uid=" + TalsaRen.LOGIN_AUTH_USERID));

        LTUnionSdkJni.PlatformShowWindowManager(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windows.getViews().contains(button));
        assertNull(TalsaRen.floatView);
    }
}
