// Stand-in for the cocos2d-x engine's native side of GameUtilsJni (a Robolectric shadow, registered in
// robolectric.properties): the native methods answer plain values and record what the game received.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.GameUtilsJni;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameUtilsJni.class)
public class ShadowGameUtilsJni {

    /** What the engine received from the game's Java side, in order. */
    public static final List<String> received = new ArrayList<>();

    @Implementation
    protected static boolean isDebugMode() {
        return false;
    }

    @Implementation
    protected static boolean isReleaseMode() {
        return true;
    }

    @Implementation
    protected static boolean isSwitchOn(String key) {
        return false;
    }

    @Implementation
    protected static void onLowMemoryNative() {
        received.add("onLowMemoryNative");
    }
}
