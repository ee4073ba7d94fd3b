/*
 * Makes one blocking configuration request on its own thread, parses the returned parameter groups
 * into shared static state and reports the outcome to TalsaRenAdstrack.callbackListener. It then
 * counts down a latch supplied by the caller. TalsaRenAdstrack.bundle and callbackListener are
 * read at run time, so both must be set before start(). Threads waiting on the latch resume after
 * success or failure alike.
 */
package com.talsaren.android.adstrack;

import android.content.Context;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.TalsaRenUtil;
import com.talsaren.android.adstrack.parameters.TalsaRenAdParameters;
import com.talsaren.android.adstrack.parameters.QuavoToParameters;
import com.talsaren.android.adstrack.parameters.TalsaRenPurchaseParameters;
import com.talsaren.android.adstrack.parameters.TalsaRenSdkParameters;
import com.talsaren.android.tencenthttpdns.HttpDns;
import com.talsaren.android.utils.DLog;
import com.talsaren.android.utils.TalsaRenExceptionUtil;
import com.quavoto.QuavoToMode;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * ADStarck相关平台SDK的初始化线程
 */
public class TalsaRenInitThread extends Thread {
    private static String TAG = "ElteLioInitThread";
    private Context ctx;
    private CountDownLatch countDownLatch;

    /**
     * The caller keeps the latch and awaits it; each run of this thread counts it down once.
     */
    public TalsaRenInitThread(CountDownLatch countDownLatch, Context context) {
        this.countDownLatch = countDownLatch;
        this.ctx = context;
    }

    /**
     * Posts TalsaRenAdstrack.bundle to ADS_CONFIGURATION once. A code of 0 means success.
     */
    public void run() {
        System.out.println(getName() + "init线程开始" + "  " + System.currentTimeMillis());
        try {
            {
                DLog.i(TAG, TalsaRenAdstrack.bundle.toString());
                // openUrl runs synchronously on this thread. If it throws, the inner handler is
                // skipped, the listener gets no callback at all, and only the outer catch logs the
                // error.
                String responses = TalsaRenUtil.openUrl(TalsaRen.ADS_CONFIGURATION, "POST", TalsaRenAdstrack.bundle, "");
                // Records that onComplete(0) has fired, so the catch below never reports failure
                // after success. For example, an exception from the listener's own callback or
                // from HttpDns setup is only logged.
                boolean notified = false;
                try {
                    DLog.i(TAG, responses);
                    // Null or non-JSON text, or a missing "code" or "info" key, throws here and is
                    // reported as -1 "Fail Init".
                    JSONObject json = new JSONObject(responses);
                    int info_code = json.getInt("code");
                    String info_info = json.getString("info");
                    DLog.i(TAG, "unionconfig_info_code:" + info_code);
                    DLog.i(TAG, "unionconfig_info_info:" + info_info);
                    // Any nonzero code, positive or negative, becomes -1 with a fixed message; the
                    // server's info text is logged but not passed on.
                    if (info_code == 0) {//初始化成功
                        // "info" holds JSON text rather than an object, so it is parsed a second
                        // time.
                        JSONObject json_obj = new JSONObject(info_info);

                        {
                            // All parameter groups are parsed before onComplete(0), so the
                            // listener sees them populated.
                            QuavoToParameters.LoginParameters(json_obj);
                            TalsaRenSdkParameters.SdkParameters(json_obj);// 共享统计等获取渠道参数数据的json格式
                            TalsaRenAdParameters.AdTrack(json_obj);
                            TalsaRenPurchaseParameters.PurchaseParameters(json_obj);
                        }

                        notified = true;
                        TalsaRenAdstrack.callbackListener.onComplete(0, "success");


                        // HTTP DNS starts only after the success callback and only in HTTP DNS
                        // mode.
                        if (QuavoToMode.SDK_HTTP_DNS_MODE) {
                            HttpDns.getInstance(TalsaRen.LM_ctx).initSDK();
                        }

                    } else {
                        TalsaRenAdstrack.callbackListener.onComplete(-1, "Fail Init");
                        DLog.i(TAG, "Lemon init fail");
                    }
                } catch (Exception e) {
                    DLog.i(TAG, "Lemon init fail2");
                    TalsaRenExceptionUtil.handle(e);
                    if (!notified) {
                        TalsaRenAdstrack.callbackListener.onComplete(-1, "Fail Init");
                    }
                }
            }
        } catch (Exception e) {
            {
                DLog.i(TAG, "Lemon init fail3");
                TalsaRenExceptionUtil.handle(e);
            }
        } finally {
            DLog.i(TAG, "Lemon countDown 结束");
            // The countdown always runs, even after an exception, so threads waiting on the latch
            // are never blocked forever.
            countDownLatch.countDown();//计数器减一
        }
        System.out.println(getName() + "init线程结束" + "  " + System.currentTimeMillis());

    }
}
