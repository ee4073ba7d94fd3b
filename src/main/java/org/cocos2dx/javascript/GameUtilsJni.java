/*
 * Gives native game code Android device facts: carrier class, app label, Wi-Fi state, available
 * and total memory in KB, and a cached external files path. Several methods need
 * SdkManagerJni.activity to be set before they run, and onLowMemory forwards the low-memory event
 * to native code on that activity's UI thread.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class GameUtilsJni {

    //------------------------------------------ native 方法 ----------------------------------------------//

    public static native boolean isDebugMode();

    public static native boolean isReleaseMode();  // 是否是released mode

    public static native boolean isSwitchOn(String key); // 开关是否打开

    public static native void onLowMemoryNative();

    public static void onLowMemory() {
        System.out.println("GameUtilsJni.onLowMemory");
        // runOnUiThread queues onLowMemoryNative on the UI thread instead of calling it from the
        // current thread.
        SdkManagerJni.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameUtilsJni.onLowMemoryNative();
            }
        });
    }


    public static int getSimOperator(Context cx) {
        TelephonyManager telephonyManager = (TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE);

        String operator = telephonyManager.getSimOperator();

        // A missing SIM operator and an unlisted one both return 0, so callers cannot tell them
        // apart.
        if (operator == null || operator.length() == 0) {
            return 0;
        }

        // Operator strings are matched exactly, and three codes share result 1.
        if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
            // 中国移动
            return 1;
        } else if (operator.equals("46001")) {
            // 中国联通
            return 2;
        } else if (operator.equals("46003")) {
            // 中国电信
            return 3;
        } else {
            return 0;
        }
    }

    public static String getApplicationName(Context cx) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = cx.getApplicationContext().getPackageManager();
            // The label comes from this package's own ApplicationInfo, and flags 0 request no
            // extra metadata.
            applicationInfo = packageManager.getApplicationInfo(
                    cx.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    public static boolean isWifi(Context cx){
        ConnectivityManager connectivityManager = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and its type is TYPE_WIFI, so no connection or
        // mobile data gives false.
        return !(networkInfo == null || networkInfo.getType() != ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 获得系统可用内存，单位KB
     */
    public static double getAvailMemory() {
        ActivityManager activityManager = (ActivityManager) SdkManagerJni.activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // availMem is a long in bytes, so dividing by 1024 truncates before widening to double:
        // 3,000,000 bytes gives 2929, not 2929.6875.
        return info.availMem / 1024;
    }

    /**
     * 获得系统总内存，单位KB
     */
    public static double getTolalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2 = null;
        long initialMemory = 0;
        BufferedReader localBufferedReader = null;
        try {
            localBufferedReader = new BufferedReader(new FileReader(str1), 8);
            // Only the first line is read, which on Linux is the MemTotal line.
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int begin = str2.indexOf (':');
        int end = str2.indexOf ('k');
        // Takes the text between the colon and the first 'k', so "MemTotal:  2048000 kB" yields
        // "2048000", parsed as 2048000 KB.
        str2 = str2.substring(begin + 1, end).trim();
        initialMemory = Integer.parseInt(str2);// 获得系统总内存，单位KB
        return initialMemory;
    }

    /**
     * Set on the first call and never refreshed.
     */
    private static String sExternalFileDirectory = null;

    public static String getExternalWritablePath() {
        // The first call needs SdkManagerJni.activity already set, and getExternalFilesDir("")
        // gives the root of the app's external files directory.
        if (sExternalFileDirectory == null) {
            sExternalFileDirectory = SdkManagerJni.activity.getExternalFilesDir("").getAbsolutePath();
        }
        return sExternalFileDirectory;
    }

}
