package com.tendcloud.tenddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's message page: a downloaded page is unpacked and shown, and its talkingdata:// link is reported. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    private static WebView webViewOf(AlertActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void zipDownloadUnpacksAndShowsThePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html>sale</html>".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("../outside.html"));
            out.write("x".getBytes("UTF-8"));
        }
        CollectorServer server = CollectorServer.start();
        server.serve("/msg.zip", zip.toByteArray());
        File dir = new File(app.getFilesDir(), "tdmsg");
        ZipDownloadTask task = new ZipDownloadTask(app, new JSONObject().put("sign", "s1"));
        task.execute((Object[]) new String[] {server.url() + "/msg.zip", dir.getPath()}).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();

        assertEquals("<html>sale</html>", new String(Files.readAllBytes(new File(dir, "index.html").toPath()), "UTF-8"));
        assertFalse(new File(app.getFilesDir(), "outside.html").exists());
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertActivity.class.getName(), shown.getComponent().getClassName());
        assertFalse(shown.getBooleanExtra("isinapp", true));
        String page = "file://" + dir.getPath() + "/index.html";
        assertEquals(page, new JSONObject(shown.getStringExtra("popup")).getString("url"));
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, shown).setup().get();
        assertEquals(page, shadowOf(webViewOf(activity)).getLastLoadedUrl());
    }

    @Test
    public void talkingdataLinkSendsClickBroadcastAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("td_pefercen_profile", 0).edit().putString("appkey", "k1").commit();
        String popup = new JSONObject().put("url", "http://127.0.0.1/page.html").put("sign", "s1").toString();
        Intent intent = new Intent(app, AlertActivity.class).putExtra("popup", popup).putExtra("isinapp", true);
        AlertActivity activity = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        WebView webView = webViewOf(activity);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://127.0.0.1/page.html");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:parseMessage("));
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/b"));
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "talkingdata://buy"));

        Intent click = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.talkingdata.message.click", click.getAction());
        assertEquals(app.getPackageName(), click.getPackage());
        assertEquals("talkingdata://buy true k1 s1 " + popup, click.getStringExtra("url") + " "
                + click.getBooleanExtra("isinapp", false) + " " + click.getStringExtra("appkey") + " "
                + click.getStringExtra("sign") + " " + click.getStringExtra("msg"));
        assertTrue(activity.isFinishing());
    }
}
