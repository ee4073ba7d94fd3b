package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.talsaren.android.utils.TalsaRenRhelperUtil;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import local.standin.AccountServer;
import org.cocos2dx.lib.ShadowLTUnionSdkJni;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start for the SDK's job tests (not a test): the account server stand-in, the manifest's launcher
 * activity started as Android starts it, and the game script's boot through the engine stand-in (PlatformInit,
 * then PlatformLogin on init 1). Each test class runs in its own JVM (pom), as each run of the app is a new process.
 */
public final class GameRun {

    public static Activity activity;
    /** Drives the game's activity through its life cycle as Android would. */
    public static ActivityController<? extends Activity> controller;

    /** Starts the server stand-in and the app; with grant, the user has already given the SDK's permissions. */
    public static Activity start(boolean grant) throws Exception {
        AccountServer.start();
        ShadowLTUnionSdkJni.received.clear();
        Application app = RuntimeEnvironment.getApplication();
        if (grant) {
            shadowOf(app).grantPermissions(TalsaRenPermissions.permissions);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the app with the permissions given and waits until the game shows the SDK's first login screen. */
    public static Dialog startToLogin() throws Exception {
        start(true);
        until(() -> received("init 1") && ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper, and lets the request threads answer, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; the game received " + ShadowLTUnionSdkJni.received, condition.getAsBoolean());
    }

    /** Whether the game received a call that starts with the text, e.g. "login 4". */
    public static boolean received(String start) {
        synchronized (ShadowLTUnionSdkJni.received) {
            return ShadowLTUnionSdkJni.received.stream().anyMatch(call -> call.startsWith(start));
        }
    }

    /** The game's last call from the engine stand-in. */
    public static String last() {
        return ShadowLTUnionSdkJni.received.get(ShadowLTUnionSdkJni.received.size() - 1);
    }

    /** Set by a listener of a direct SDK call: what the SDK answered. */
    public static final Object[] answer = new Object[1];

    /** What the SDK answered, once its request thread has answered. */
    public static Object await() throws InterruptedException {
        until(() -> answer[0] != null);
        Object value = answer[0];
        answer[0] = null;
        return value;
    }

    /** The view of a dialog by its id name, as the SDK looks it up. */
    public static View view(Dialog dialog, String idName) {
        return dialog.findViewById(TalsaRenRhelperUtil.getIdResIDByName(dialog.getContext(), idName));
    }

    /** A tap on the view; what it posts to the main looper runs. */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The game reports its role (server s3, role role7), as the bridge needs it for pay, account center and float. */
    public static void role() {
        LTUnionSdkJni.PlatformRoleInfo("1", "role7", "Tom", "10", "0", "s3", "Server 3", "", "", "");
    }

    /** The activity that the game's activity started last, started as Android starts it. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page's script calls the SDK's JavaScript object _script_2_java_ (Robolectric's WebView runs no page). */
    public static void js(WebView page, String method, Object... args) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_script_2_java_");
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the first login screen, a guest login ("快速登录") that the game receives as login 4. */
    public static void guestLogin() throws Exception {
        click(view(startToLogin(), "lemonfastlogin"));
        until(() -> received("login 4"));
    }
}
