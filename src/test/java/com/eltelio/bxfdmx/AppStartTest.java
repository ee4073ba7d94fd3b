package com.eltelio.bxfdmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.javascript.SdkManagerJni;
import org.cocos2dx.lib.ShadowGameUtilsJni;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;
    private Activity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowGameUtilsJni.received.clear();
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void appStartsAsManifestSays() {
        assertTrue(app instanceof LTApplication);
        assertSame(app, SdkManagerJni.application);
        assertSame(activity, SdkManagerJni.activity);
    }

    @Test
    public void lowMemoryReachesEngineOnUiThread() {
        app.onLowMemory();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onLowMemoryNative]", ShadowGameUtilsJni.received.toString());
    }
}
