/*
 * Stores this application object in SdkManagerJni once base setup has run, and passes low-memory
 * notices on to GameUtilsJni.
 */
package com.eltelio.bxfdmx;

import com.bh.sdk.BHApplication;

import org.cocos2dx.javascript.GameUtilsJni;
import org.cocos2dx.javascript.SdkManagerJni;

public class LTApplication extends BHApplication {

	@Override
    public void onCreate() {
        super.onCreate();

        SdkManagerJni.application = this;
    }

	@Override
    public void onLowMemory() {
        super.onLowMemory();

        GameUtilsJni.onLowMemory();
    }
}
