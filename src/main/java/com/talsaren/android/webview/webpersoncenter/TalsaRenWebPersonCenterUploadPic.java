package com.talsaren.android.webview.webpersoncenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talsaren.android.resource.string.TalsaRenGetStringFromResource;
import com.talsaren.android.utils.TalsaRenMyToast;

/**
 * 上传头像：有SD卡时从相册选一张图片，结果回到个人中心的onActivityResult
 */
class TalsaRenWebPersonCenterUploadPic {
	static final int REQUEST_CODE = 1024;

	static void talsaRenCheckSDcard(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent, REQUEST_CODE);
		} else {
			TalsaRenMyToast.showMessage(context, TalsaRenGetStringFromResource.getInstance()
					.TalsaRenGetStringFromArray(context, "talsaren_have_no_sdcard"));
		}
	}
}
