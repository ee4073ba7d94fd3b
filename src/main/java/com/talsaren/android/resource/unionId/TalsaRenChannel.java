package com.talsaren.android.resource.unionId;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.talsaren.android.utils.DLog;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 
 * 渠道工具类
 * 
 * 
 */
public class TalsaRenChannel {
    private static final String TAG = "ElteLioChannel";

    /**
     * 默认渠道
     */
    private static final String DefaultChannel = "1";
    
    /**
     * 统一渠道出错时的渠道号
     */
    private static final String LemonUnionIdErrorNumber = "0";

    private static final String CHANNEL_KEY = "lemonchannel";

    private static final String CHANNEL_VERSION_CODE_KEY = "TalsaRenSDKVersionCode";

    private static final String CHANNEL_VERSION_NAME_KEY = "TalsaRenSDKVersionName";

    /**
     * Holds the first non-empty channel for the life of the process. An empty result is not
     * stored, so the lookup runs again on the next call.
     */
    private static String mChannel = null;

    /**
     * 获取正式渠道
     *
     * 优先使用内存中的值
     *
     * 其次使用 umeng 提供的渠道号
     *
     * 当 umeng 渠道号为出错渠道号时使用 APK 文件中打入的渠道号
     *
     * @param c
     *            the context instance
     *
     * @return channel id
     */
    public static String getChannel(Context c) {
        return getChannel(c, DefaultChannel);
    }

    /**
     * 获取渠道
     *
     * @param c
     *            the context instance
     * @param defaultChannel
     *            the default channel id
     *
     * @return channel id
     */
    public static String getChannel(Context c, String defaultChannel) {
        // A cached value wins over the argument, so later callers get the first caller's result
        // whatever defaultChannel they pass.
        if (!TextUtils.isEmpty(mChannel)) {
            DLog.i(TAG, "内存中获取到对应的unionid:" + mChannel);
            return mChannel;
        }
        // 从 Umeng 获取
        mChannel = getChannelFromUmeng(c, defaultChannel);
        DLog.i(TAG, "umeng中获取到对应的unionid:" + mChannel);

        // This is empty only when defaultChannel itself is empty or null.
        if (TextUtils.isEmpty(mChannel)) {
        	//渠道为空时,统一对渠道号给与默认值
        	mChannel = defaultChannel;
		}
        //从umeng 获取到的的渠道号是出错渠道号时
        if(!TextUtils.isEmpty(mChannel)){
        	// Only the error number "0" falls back to the APK entry. If that result is empty, defaultChannel is used.
        	if(mChannel.equals(LemonUnionIdErrorNumber)) {
        		mChannel = getChannelFromApk(c, CHANNEL_KEY);
        		DLog.i(TAG, "META-INF中获取到对应的unionid:" + mChannel);
        		if (TextUtils.isEmpty(mChannel)) {
        			mChannel = defaultChannel;
        		}
            }
        }
        return mChannel;
    }

    /**
     * 从友盟中获取渠道号
     * @param c
     * @param defaultChannel
     * @return
     */
    private static String getChannelFromUmeng(Context c, String defaultChannel) {
        // 从 Umeng 获取
        String channel = defaultChannel;

        try {
            PackageManager pm = c.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 for a missing key or a non-int value, so a string channel
            // becomes "0" and triggers the APK lookup. A null metaData throws, and defaultChannel
            // is kept.
            channel = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL"));
        } catch (Exception e) {
        }

        return channel;
    }

    /**
     * 从 APK 中读取渠道号
     *
     * @param c
     *            the context instance
     * @param key
     *            "lemonchannel"
     *
     * @return
     */
    private static String getChannelFromApk(Context c, String key) {
        // 从 apk 包中获取
        ApplicationInfo appinfo = c.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // 注意这里：默认放在meta-inf/里， 所以需要再拼接一下
        String key2 = "META-INF/" + key;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry in zip order wins if several exist.
                if (entryName.startsWith(key2)) {
                    ret = entryName;
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The channel is everything after the first underscore. "META-INF/lemonchannel_123" gives
        // "123", and "META-INF/lemonchannel_a_b" gives "a_b". No entry, or no underscore, gives
        // "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {

            channel = ret.substring(split[0].length() + 1);

        }

        return channel;

    }
}
