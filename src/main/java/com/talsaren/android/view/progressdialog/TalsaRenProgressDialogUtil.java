/*
 * Shows and hides one shared loading dialog. A double-checked singleton holds the dialog. Both
 * start and stop post their work to a main-looper Handler, so the dialog is touched only on the UI
 * thread and in call order.
 */
package com.talsaren.android.view.progressdialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

public class TalsaRenProgressDialogUtil {
	private static volatile TalsaRenProgressDialogUtil sInstance;
	/**
	 * 创建加载对话框
	 */
	private ProgressDialog myProgressDialog;

	private static Handler handler = new Handler(Looper.getMainLooper());

	private TalsaRenProgressDialogUtil() {

	}

	public static TalsaRenProgressDialogUtil getInstance() {
		// 双重if锁定
		if (sInstance == null) {
			synchronized (TalsaRenProgressDialogUtil.class) {
				if (sInstance == null) {
					sInstance = new TalsaRenProgressDialogUtil();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 显示ProgressDialog
	 */
	public void startProgressDialog(final Context context) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// An existing dialog is reused, so a context passed to a later start is ignored
				// until stop clears the field.
				if (myProgressDialog == null) {
					myProgressDialog = new ProgressDialog(context);
					myProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					myProgressDialog.setMessage("请等待");
				}
				
				myProgressDialog.show();

				

			}
		});

	}

	/**
	 * 隐藏ProgressDialog
	 */
	public void stopProgressDialog() {

		handler.post(new Runnable() {

			@Override
			public void run() {

				// Clearing the field after dismiss lets the next start build a fresh dialog with
				// its new context; stop with no dialog does nothing.
				if (myProgressDialog != null) {
					// 取消对话框
					myProgressDialog.dismiss();
					// 将Dialog对象置空
					myProgressDialog = null;
				}

			}
		});

	}

}
