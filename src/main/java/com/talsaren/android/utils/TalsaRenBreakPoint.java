/*
 * Sends an SDK breakpoint event to the server. A lazily created singleton keeps the first Context
 * it is given. startBreakPoint then issues a POST request carrying the type and game id on that
 * Activity's UI thread and logs only a completed response.
 */
package com.talsaren.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talsaren.android.TalsaRen;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * BreakPoint 工具
 * 
 * 
 */
public class TalsaRenBreakPoint {

    public static final String TAG = "ElteLioBreakPoint";

    private Context context;

    private static TalsaRenBreakPoint instance;

    private TalsaRenBreakPoint(Context context) {
        this.context = context;
    }

    /**
     * The first call's context is kept for good; later calls return the same instance and ignore
     * their argument.
     */
    public static TalsaRenBreakPoint getInstance(Context context) {
        if (instance == null) {
            instance = new TalsaRenBreakPoint(context);
        }
        return instance;
    }

    /**
     * BreakPoint 断点
     * 
     * @param type
     *            类型
     */
    public void startBreakPoint(final String type) {
        // The context saved by the first getInstance must be an Activity, because the cast below
        // throws ClassCastException otherwise.
        DLog.i(TAG, "BreakPoint type: " + type);
        ((Activity) context).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Bundle parameters = new Bundle();
                parameters.putString("type", type);
                parameters.putString("product_id", TalsaRen.GAME_ID);
                // The three exception callbacks are empty, so a failed request leaves no log or
                // signal; only onComplete reports anything.
                TalsaRen.asyncRequest(TalsaRen.COUNT_FOR_SDK, parameters,
                        "POST", 0, new TalsaRen.IRequestListener() {

                            @Override
                            public void onMalformedURLException(
                                    MalformedURLException e) {
                            }

                            @Override
                            public void onIOException(IOException e) {
                            }

                            @Override
                            public void onFileNotFoundException(
                                    FileNotFoundException e) {
                            }

                            @Override
                            public void onComplete(int code, String message,
                                    String data) {
                                // Logs the server's code, message and data as received; nothing is
                                // passed back to the caller of startBreakPoint.
                                DLog.i(TAG, "code: " + code + " message: "
                                        + message + " data: " + data);
                            }
                        });
            }
        });
    }

}
