// Stand-in for the cocos2d-x engine's activity (org.cocos2dx.lib), which is not in the project:
// a plain Activity that the game's AppActivity extends. It renders nothing; once the activity is up
// it starts the game script, whose first call initializes the union SDK (LTUnionSdkJni.PlatformInit).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.eltelio.bxfdmx.LTUnionSdkJni;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(LTUnionSdkJni::PlatformInit);
    }
}
