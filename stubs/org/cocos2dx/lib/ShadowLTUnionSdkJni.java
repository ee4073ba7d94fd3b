// Stand-in for the cocos2d-x engine's native side of LTUnionSdkJni (a Robolectric shadow, registered in
// robolectric.properties): the native callbacks record what the game received, and play the game script's
// part: on init code 1 the script asks for the login screen (PlatformLogin, on the main thread).
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

import com.eltelio.bxfdmx.LTUnionSdkJni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LTUnionSdkJni.class)
public class ShadowLTUnionSdkJni {

    /** What the engine received from the game's Java side, in order ("init 1 success", "login 4 {...}", ...). */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

    @Implementation
    protected static void onSDKInitCallBack(int code, String msg) {
        received.add("init " + code + " " + msg);
        if (code == 1) {
            new Handler(Looper.getMainLooper()).post(LTUnionSdkJni::PlatformLogin);
        }
    }

    @Implementation
    protected static void onSDKLoginCallBack(int code, String msg, String userinfoJsonStr) {
        received.add("login " + code + " " + userinfoJsonStr);
    }

    @Implementation
    protected static void onSDKPayCallBack(int code, String msg) {
        received.add("pay " + code + " " + msg);
    }

    @Implementation
    protected static void onSDKLogoutCallBack(int code, String msg) {
        received.add("logout " + code + " " + msg);
    }
}
