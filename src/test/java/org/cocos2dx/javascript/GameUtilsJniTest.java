package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsJniTest {

    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void simOperatorMapsToCarrier() {
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String[][] cases = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46001", "2"}, {"46003", "3"},
                {"46011", "0"}, {"", "0"}};
        for (String[] c : cases) {
            shadowOf(tm).setSimOperator(c[0]);
            assertEquals(c[0], Integer.parseInt(c[1]), GameUtilsJni.getSimOperator(activity));
        }
    }

    @Test
    public void applicationNameIsTheLabel() {
        assertEquals("bxfdmx", GameUtilsJni.getApplicationName(activity));
    }

    @Test
    public void wifiOnlyWhenActiveNetworkIsWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(GameUtilsJni.isWifi(activity));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(GameUtilsJni.isWifi(activity));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(GameUtilsJni.isWifi(activity));
    }

    @Test
    public void memoryInKilobytes() throws Exception {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1536L * 1024;
        shadowOf(am).setMemoryInfo(info);
        assertEquals(1536.0, GameUtilsJni.getAvailMemory(), 0);

        String first;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/meminfo"))) {
            first = r.readLine();
        }
        long expected = Long.parseLong(first.replaceAll("[^0-9]", ""));
        assertEquals(expected, GameUtilsJni.getTolalMemory(), 0);
    }

    @Test
    public void externalPathIsCachedAfterFirstCall() {
        String first = GameUtilsJni.getExternalWritablePath();
        assertEquals(activity.getExternalFilesDir("").getAbsolutePath(), first);
        SdkManagerJni.activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertSame(first, GameUtilsJni.getExternalWritablePath());
    }
}
