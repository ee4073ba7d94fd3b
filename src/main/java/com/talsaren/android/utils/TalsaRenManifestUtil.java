package com.talsaren.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest application 下的 meta-data
 */
public class TalsaRenManifestUtil {

	private Context context;

	private TalsaRenManifestUtil(Context context) {
		this.context = context;
	}

	public static TalsaRenManifestUtil getInstance(Context context) {
		return new TalsaRenManifestUtil(context);
	}

	/**
	 * meta-data 的值(文本), 没有该键时为 null
	 */
	public String GetParamFromManifest(String key) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData == null || metaData.get(key) == null) {
				return null;
			}
			return String.valueOf(metaData.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
