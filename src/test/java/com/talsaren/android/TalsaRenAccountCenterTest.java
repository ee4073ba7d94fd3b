package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.eltelio.bxfdmx.LTUnionSdkJni;
import com.talsaren.android.webview.webpersoncenter.TalsaRenWebviewPersonCenter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import local.standin.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The game's account center opens the person-center page of the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenAccountCenterTest {

    @Test
    public void personCenterOpensUploadsAPictureAndLogsOut() throws Exception {
        GameRun.guestLogin();
        GameRun.role();
        LTUnionSdkJni.PlatformAccountCenter();
        TalsaRenWebviewPersonCenter page = GameRun.started(TalsaRenWebviewPersonCenter.class);
        String url = shadowOf(TalsaRenWebviewPersonCenter.mWebView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://p.gamestudio.example/user/tokenLogin?"));
        assertTrue(url, url.contains("uid=" + TalsaRen.LOGIN_AUTH_USERID) && url.contains("token=" + TalsaRen.LOGIN_AUTH_TOKEN)
                && url.contains("serverId=s3") && url.contains("rid=role7") && url.contains("jumpto=%2Fuser%2Femail"));

        // The page asks for a picture: the user picks one from the gallery and it is uploaded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameRun.js(TalsaRenWebviewPersonCenter.mWebView, "doUploadImage", "setHead", "head.jpg");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(page.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        GameRun.until(() -> shadowOf(TalsaRenWebviewPersonCenter.mWebView).getLastLoadedUrl().startsWith("javascript:setHead("));
        assertEquals("javascript:setHead('" + TalsaRenWebviewPersonCenter.imageLink + "','head.jpg')",
                shadowOf(TalsaRenWebviewPersonCenter.mWebView).getLastLoadedUrl());
        assertEquals("wf", AccountServer.last("/apimob/upload").get("type"));
        assertEquals(TalsaRen.LOGIN_AUTH_USERID, AccountServer.last("/apimob/upload").get("uid"));

        GameRun.js(TalsaRenWebviewPersonCenter.mWebView, "LM_Logout");
        assertTrue(GameRun.received("logout 9 cmd_logout_success"));
    }

    @Test
    public void personCenterTimesTheLatestPageOnTheMainThread() throws Exception {
        GameRun.guestLogin();
        GameRun.role();
        LTUnionSdkJni.PlatformAccountCenter();
        GameRun.started(TalsaRenWebviewPersonCenter.class);
        WebView web = TalsaRenWebviewPersonCenter.mWebView;
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        // The page starts, then a link starts the next one before the first timed out.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://p.gamestudio.example/user/tokenLogin", null);
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://p.gamestudio.example/user/email", null);
        GameRun.until(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("Timer-") && !before.contains(t)));
        assertEquals(List.of(), crashes);
    }
}
