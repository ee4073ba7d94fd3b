package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Arrays;

import local.standin.AccountServer;
import org.cocos2dx.lib.ShadowLTUnionSdkJni;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game's PlatformInit at boot reaches the SDK's init, whose config decides the game's init code. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenInitTest {

    @Before
    public void server() {
        AccountServer.start();
        AccountServer.reset();
    }

    @Test
    public void configArrivesGameGetsInitOneAndTheScreenFollowsIt() throws Exception {
        AccountServer.config().getJSONObject("sdk_mode").put("phone_login", "0");
        AccountServer.config().getJSONObject("jd").put("is_forbidden", "1");
        Dialog login = GameRun.startToLogin();

        assertEquals("[init 1 success]", ShadowLTUnionSdkJni.received.toString());
        assertEquals("1001", AccountServer.last("/apimob/unionConfig").get("domain"));
        assertEquals(View.VISIBLE, GameRun.view(login, "lemonlogin").getVisibility());
        assertEquals(null, GameRun.view(login, "lemonphonelogin"));
        assertEquals(View.GONE, GameRun.view(login, "com_talsaren_ll_jd").getVisibility());
        assertEquals(View.VISIBLE, GameRun.view(login, "com_talsaren_ll_qq").getVisibility());
    }

    @Test
    public void serverErrorGivesTheGameAnotherCodeAndNoLogin() throws Exception {
        AccountServer.configCode = 1;
        GameRun.start(true);
        GameRun.until(() -> GameRun.received("init"));

        assertEquals("[init 2 Fail Init]", ShadowLTUnionSdkJni.received.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedPermissionsShowTheDialogThenGrantedInit() throws Exception {
        TalsaRen.SAFE_CODE = "";
        ShadowActivity game = shadowOf(GameRun.start(false));
        GameRun.until(() -> game.getLastRequestedPermission() != null);
        assertFalse(GameRun.received("init"));

        // The user denies (without "don't ask again"): the SDK explains and asks again.
        for (String permission : TalsaRenPermissions.permissions) {
            shadowOf(GameRun.activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        ShadowActivity.PermissionsRequest asked = game.getLastRequestedPermission();
        answer(game, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("很抱歉，需要允许所有权限才能正常进行游戏", shadowOf(dialog).getMessage().toString());
        GameRun.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotSame(asked, game.getLastRequestedPermission());
        assertFalse(GameRun.received("init"));

        shadowOf(GameRun.activity.getApplication()).grantPermissions(TalsaRenPermissions.permissions);
        answer(game, PackageManager.PERMISSION_GRANTED);
        GameRun.until(() -> GameRun.received("init"));
        assertEquals("[init 1 success]", ShadowLTUnionSdkJni.received.toString());
        // The registration safe code is made once the permissions are granted late, too.
        assertFalse(TalsaRen.SAFE_CODE.isEmpty());
    }

    /** The user's answer to the last permission request, delivered to the activity as Android delivers it. */
    private static void answer(ShadowActivity game, int result) {
        ShadowActivity.PermissionsRequest asked = game.getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        game.internalCallDispatchActivityResult("@android:requestPermissions:", asked.requestCode, Activity.RESULT_OK, answer);
    }
}
