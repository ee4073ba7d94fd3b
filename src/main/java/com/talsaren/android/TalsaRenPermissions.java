package com.talsaren.android;

import android.Manifest;

/**
 * init 时申请的运行时权限: 设备 id / SIM 信息, 上传图片
 */
public class TalsaRenPermissions {

	public static String[] permissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

}
