/*
 * Callback for the ad-tracking configuration fetch started after a registration; it only logs the
 * returned code and message.
 */
package com.quavoto.authorization;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

// adstrack初始化监听
class AdsTrackInitListener implements TalsaRen.IInitCallbackListener {

    AdsTrackInitListener() {
    }

    @Override
    public void onComplete(int code, String msg)
    {
        DLog.i("ElteLioLemonRealName", "注册unionconfig：code=" + code
                + ";msg:" + msg);
    }
}
