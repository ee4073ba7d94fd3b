package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.eltelio.bxfdmx.LTUnionSdkJni;

import local.standin.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** The game's logout, breakpoint and MAC address calls. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenLogoutTest {

    @Test
    public void logoutBreakpointAndMacAddress() throws Exception {
        GameRun.guestLogin();
        LTUnionSdkJni.PlatformLogout();
        GameRun.until(() -> GameRun.received("logout 9"));
        assertFalse(TalsaRen.isLogin());

        LTUnionSdkJni.PlatformBreakpoint("ROLE_CREATED");
        GameRun.until(() -> "ROLE_CREATED".equals(AccountServer.last("/user/countForSDK").get("type")));
        assertEquals("1001", AccountServer.last("/user/countForSDK").get("product_id"));

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("3c:22:fb:10:20:30");
        shadowOf((WifiManager) GameRun.activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(wifi);
        assertEquals("3c:22:fb:10:20:30", LTUnionSdkJni.PlatformGetMacAddress());
    }
}
