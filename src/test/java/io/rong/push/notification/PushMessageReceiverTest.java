package io.rong.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    // Conversation type numbers of the push SDK stand-in.
    private static final int PRIVATE = 1;
    private static final int SYSTEM = 2;
    private static final int PUSH_SERVICE = 3;

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Statistics", Context.MODE_PRIVATE).edit().putString("userId", "u1").commit();
    }

    private void push(int conversationType, String toId, String title) {
        Intent intent = new Intent("io.rong.push.intent.action.message").setPackage(app.getPackageName())
                .putExtra("conversationType", conversationType).putExtra("toId", toId)
                .putExtra("pushTitle", title).putExtra("pushContent", title + " text");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> posted() {
        List<String> posted = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications()) {
            posted.add(shadowOf(n).getContentTitle() + "/" + shadowOf(n).getContentText());
        }
        return posted;
    }

    @Test
    public void systemPushServiceAndStoredUserMessagesArePosted() {
        push(SYSTEM, "other", "system");
        push(PUSH_SERVICE, "other", "service");
        push(PRIVATE, "u1", "mine");
        push(99, "other", "unknown");
        assertEquals(4, posted().size());
        assertTrue(posted().containsAll(List.of("system/system text", "service/service text",
                "mine/mine text", "unknown/unknown text")));
    }

    @Test
    public void typeZeroAndOtherUsersMessagesAreDroppedWithLogLines() {
        push(0, "u1", "zero");
        push(PRIVATE, "u2", "theirs");
        assertEquals(0, posted().size());
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushMessageReceiver")) {
            if (item.type == android.util.Log.ERROR) {
                errors.add(item.msg);
            }
        }
        assertEquals(List.of("onReceive, conversationType is 0", "The userId isn't matched. Return directly!!"),
                errors);
    }
}
