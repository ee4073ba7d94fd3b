package com.eltelio.bxfdmx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import com.talsaren.android.TalsaRenPermissions;

import com.tendcloud.tenddata.CollectorServer;

import local.standin.AccountServer;
import org.cocos2dx.lib.ShadowGameUtilsJni;
import org.cocos2dx.lib.ShadowLTUnionSdkJni;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (not a test): starts the manifest's launcher activity under Robolectric, idles the
 * main looper, prints what the topmost window shows and what the game received from the engine
 * stand-in, and writes target/start.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The run's surroundings: the SDK's account server stand-in, and the SDK's permissions given by the user.
        AccountServer.start();
        CollectorServer.start();
        shadowOf(app).grantPermissions(TalsaRenPermissions.permissions);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View top = topmostWindow();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launched: " + launcher.getName());
        System.out.println("topmost window: " + top.getClass().getName());
        print(top, "  ");
        System.out.println("game received from the engine stand-in: " + received());

        Bitmap bitmap = Bitmap.createBitmap(Math.max(top.getWidth(), 1), Math.max(top.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    static String received() {
        return "GameUtilsJni " + ShadowGameUtilsJni.received + ", LTUnionSdkJni " + ShadowLTUnionSdkJni.received;
    }

    /** The decor view of the window added last (a dialog over the activity, or the activity). */
    static View topmostWindow() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(instance);
        return roots.get(roots.size() - 1);
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof EditText ? "field" : view instanceof android.widget.Button ? "button" : "text";
            if (text.getText().length() > 0 || text.getHint() != null) {
                System.out.println(indent + kind + ": " + text.getText()
                        + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
