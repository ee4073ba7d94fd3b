package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.eltelio.bxfdmx.LTUnionSdkJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The game asks whether the union SDK exits the game, and shows its exit dialog; cancel keeps the game. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenExitTest {

    @Test
    public void exitDialogCancelKeepsTheGame() throws Exception {
        GameRun.startToLogin();
        assertTrue(LTUnionSdkJni.IsPlatformExitGame());
        LTUnionSdkJni.PlatformExitGame();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏？", shadowOf(dialog).getMessage().toString());
        GameRun.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(GameRun.activity.isFinishing());
        assertEquals("退出游戏失败:cancel", ShadowLog.getLogsForTag("LTUnionSDKExitgameCallBack").get(0).msg);
    }
}
