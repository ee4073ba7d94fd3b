package com.tendcloud.tenddata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The analytics API's jobs, from the game's start to the collector stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TalkingDataGATest {

    private CollectorServer collector;

    @Before
    public void freshProcess() throws Exception {
        // The SDK's statics outlive a Robolectric test: give each test what a new process has.
        TalkingDataGA.sInitialized = false;
        TalkingDataGA.sContext = RuntimeEnvironment.getApplication();
        EventQueue.fileQueue = new EventFileQueue(TalkingDataGA.sContext, "tdandroidgame");
        HandlerProvider.handler = null;
        collector = CollectorServer.start();
    }

    @After
    public void stopCollector() {
        collector.stop();
    }

    private void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /** Waits until the collector holds count events with this id, and returns them. */
    private List<JSONObject> await(String eventId, int count) throws Exception {
        for (int i = 0; i < 200; i++) {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject event : collector.events()) {
                if (eventId.equals(event.getString("eventID"))) {
                    found.add(event.getJSONObject("eventData"));
                }
            }
            if (found.size() >= count) {
                return found;
            }
            Thread.sleep(50);
        }
        fail("collector got no " + count + " x " + eventId + ": " + collector.events());
        return null;
    }

    @Test
    public void accountProfileLevelAndSwitch() throws Exception {
        startGame();
        JSONObject start = await("G3", 1).get(0);
        JSONObject app = collector.payloads().get(0).getJSONObject("app");
        assertEquals("BXFDMX-GA", app.getString("sequenceNumber"));
        assertEquals("official", app.getString("partner"));

        TDGAAccount account = TDGAAccount.setAccount("u1");
        account.setAccountName("Ann");
        account.setAccountType(TDGAAccount.AccountType.REGISTERED);
        account.setAge(30);
        account.setGender(TDGAAccount.Gender.FEMALE);
        account.setGameServer("s1");
        account.setLevel(5);
        List<JSONObject> profiles = await("G7", 5);
        assertEquals("u1", profiles.get(0).getString("userID"));
        assertEquals("Ann", profiles.get(0).getString("account"));
        JSONObject last = profiles.get(4);
        assertEquals("{gameSessionID=" + start.getString("gameSessionID")
                + ", userID=u1, account=Ann, accountType=1, age=30, sex=2, gameServer=s1}",
                "{gameSessionID=" + last.getString("gameSessionID") + ", userID=" + last.getString("userID")
                + ", account=" + last.getString("account") + ", accountType=" + last.getInt("accountType")
                + ", age=" + last.getInt("age") + ", sex=" + last.getInt("sex")
                + ", gameServer=" + last.getString("gameServer") + "}");
        JSONObject level = await("G5", 1).get(0);
        assertEquals(5, level.getInt("level"));
        assertEquals(0, level.getInt("preLevel"));
        assertEquals("s1", level.getString("gameServer"));

        // Another id closes the session of u1 and starts one for u2.
        TDGAAccount.setAccount("u2");
        JSONObject closed = await("G4", 1).get(0);
        assertEquals("u1", closed.getString("userID"));
        assertEquals(start.getString("gameSessionID"), closed.getString("gameSessionID"));
        assertEquals("u2", await("G3", 2).get(1).getString("userID"));
        assertEquals("u2", PrefStore.getAccountId());
    }

    @Test
    public void missionsBeginCompleteAndFail() throws Exception {
        startGame();
        TDGAAccount.setAccount("u1");
        TDGAMission.onBegin("m1");
        assertEquals("m1", PrefStore.getMissionId());
        TDGAMission.onCompleted("m1");
        TDGAMission.onBegin("m2");
        TDGAMission.onFailed("m2", "boss");
        assertEquals("", PrefStore.getMissionId());
        List<String> seen = new ArrayList<>();
        for (JSONObject e : await("G6", 4)) {
            seen.add(e.getString("userID") + ":" + e.getString("mission") + ":" + e.getInt("status") + ":"
                    + e.getString("cause"));
        }
        assertEquals("[u1:m1:1:, u1:m1:2:, u1:m2:1:, u1:m2:3:boss]", seen.toString());
    }

    @Test
    public void itemsPurchaseAndUseCarryTheMission() throws Exception {
        startGame();
        TDGAMission.onBegin("m1");
        TDGAItem.onPurchase("sword", 2, 50.0);
        TDGAItem.onUse("potion", 1);
        JSONObject bought = await("G10", 1).get(0);
        assertEquals("sword 2 50.0 m1", bought.getString("itemid") + " " + bought.getInt("itemnumber") + " "
                + bought.getDouble("virtualCurrencyAmount") + " " + bought.getString("mission"));
        JSONObject used = await("G12", 1).get(0);
        assertEquals("potion 1 m1", used.getString("itemid") + " " + used.getInt("itemnumber") + " "
                + used.getString("mission"));
    }

    @Test
    public void chargeRequestSuccessAndReward() throws Exception {
        startGame();
        TDGAVirtualCurrency.onChargeRequest("o1", "gold", 6.0, "CNY", 60.0, "alipay");
        TDGAVirtualCurrency.onChargeRequest("o1", "gold", 6.0, "CNY", 60.0, "alipay");
        TDGAVirtualCurrency.onChargeSuccess("o1");
        TDGAVirtualCurrency.onReward(10.0, "daily");
        JSONObject reward = await("G15", 1).get(0);
        assertEquals("daily", reward.getString("reason"));
        assertEquals(10.0, reward.getDouble("virtualCurrencyAmount"), 0);
        List<JSONObject> payments = await("G9", 2);
        assertEquals(2, payments.size());
        assertEquals(1, payments.get(0).getInt("status"));
        JSONObject paid = payments.get(1);
        assertEquals("o1 gold 6.0 CNY 60.0 alipay 2", paid.getString("orderId") + " " + paid.getString("iapId") + " "
                + paid.getDouble("currencyAmount") + " " + paid.getString("currencyType") + " "
                + paid.getDouble("virtualCurrencyAmount") + " " + paid.getString("paymentType") + " "
                + paid.getInt("status"));
    }

    @Test
    public void callsBeforeInitLogAndSendNothing() {
        assertNull(TDGAAccount.setAccount("u1"));
        TDGAMission.onBegin("m1");
        TDGAItem.onUse("potion", 1);
        TDGAVirtualCurrency.onReward(10.0, "daily");
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TDGA")) {
            errors.add(item.msg);
        }
        assertEquals("[TDGAAccount.setAccount()#SDK not initialized. , TDGAMission.onBegin()#SDK not initialized. , "
                + "TDGAItem.onUse()#SDK not initialized. , TDGAVirtualCurrency.onReward()#SDK not initialized. ]",
                errors.toString());
        assertNull(HandlerProvider.handler);
        assertTrue(collector.events().isEmpty());
    }
}
