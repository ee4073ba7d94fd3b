package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;

/**
 * The game's running activity and application, for the JNI glue that has no context of its own.
 */
public class SdkManagerJni {

    public static Activity activity;

    public static Application application;
}
