package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talsaren.android.TalsaRen;
import com.tendcloud.tenddata.TalkingDataGA;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity; publishes itself as SdkManagerJni.activity for the JNI glue and starts the
 * analytics SDK with the app id and channel from the manifest's meta-data; hands the answers to the SDK's
 * permission requests and the activity's life cycle on to the SDK.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManagerJni.activity = this;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            TalkingDataGA.init(this, info.metaData.getString("TD_APP_ID"), info.metaData.getString("TD_CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TalsaRen.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TalsaRen.lemonSDKonRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TalsaRen.lemonSDKonPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        TalsaRen.lemonSDKonStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TalsaRen.lemonSDKonDestory(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TalsaRen.lemonSDKonActivityResult(requestCode, resultCode, data);
    }
}
