package cn.jpush.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import cn.jpush.android.data.PopWinMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PopWinActivityTest {

    // The activity's extra keys come from its hidden string table, whose entries are all empty.
    private static PopWinActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PopWinActivity.class);
        return Robolectric.buildActivity(PopWinActivity.class, intent).create().get();
    }

    @Test
    public void popUpMessageFinishesWithoutAPage() {
        PopWinMessage message = new PopWinMessage();
        message.messageId = "m1";
        message.url = "http://127.0.0.1/pop.html";
        PopWinActivity activity = start(new Intent().putExtra("", message));
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("EventReporter").isEmpty());
    }

    @Test
    public void dispatchFlagHandsTheIntentToServiceDispatcherAndFinishes() {
        PopWinActivity activity = start(new Intent().putExtra("", true));
        assertTrue(activity.isFinishing());
        List<ShadowLog.LogItem> dispatched = ShadowLog.getLogsForTag("ServiceDispatcher");
        assertEquals(1, dispatched.size());
        assertEquals(Log.INFO, dispatched.get(0).type);
        assertTrue(dispatched.get(0).msg.contains(PopWinActivity.class.getName()));
    }
}
