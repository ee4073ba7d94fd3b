package com.talsaren.android.sdkinfo;

/**
 * SDK 版本号
 * 
 * 
 */
public class TalsaRenVersion {
    /**
     * 版本号
     */
    public static final String SDK_VERSION = "3.17.26";

    /**
     * 是否是调试模式
     */
    public static boolean SDK_ISDEBUG = false;
}
