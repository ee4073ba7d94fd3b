package com.talsaren.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import local.standin.AccountServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's account calls that the bridge does not use, run as a caller runs them after init. */
@RunWith(RobolectricTestRunner.class)
public class TalsaRenAccountCallsTest {

    private static final TalsaRen.ILoginListener ANSWER = (code, message, data) -> GameRun.answer[0] = code;

    @Test
    public void registLoginChangePwdAutoRegistAndBind() throws Exception {
        GameRun.startToLogin();
        TalsaRen.regist(GameRun.activity, "amy", "pw1", ANSWER);
        assertEquals(0, GameRun.await());
        TalsaRen.login(GameRun.activity, "amy", "wrong", ANSWER);
        assertEquals(101, GameRun.await());
        TalsaRen.changePwd(GameRun.activity, "amy", "pw2", "pw1", (code, message) -> GameRun.answer[0] = code);
        assertEquals(0, GameRun.await());
        TalsaRen.login(GameRun.activity, "amy", "pw2", ANSWER);
        assertEquals(0, GameRun.await());
        assertEquals(AccountServer.account("amy").uid, TalsaRen.LOGIN_AUTH_USERID);

        // A guest plays on, then binds an account; after a guest registers, the SDK fetches its config again.
        TalsaRen.autoRegist(GameRun.activity, "device-1", ANSWER);
        assertEquals(0, GameRun.await());
        GameRun.until(() -> TalsaRen.AdHashMapAutoRegist.containsKey("trackingio"));
        assertEquals("2", AccountServer.last("/apimob/unionConfig").get("action"));
        TalsaRen.bind(GameRun.activity, "bob", "pw3", "device-1", ANSWER::onComplete);
        assertEquals(0, GameRun.await());
        assertSame(AccountServer.account("bob"), AccountServer.account("device-1").boundTo);
        assertEquals(AccountServer.account("bob").uid, TalsaRen.LOGIN_AUTH_USERID);
    }
}
