package com.talsaren.android.webview.webpersoncenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.talsaren.android.TalsaRen;
import com.talsaren.android.utils.DLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传图片：子线程把图片压成jpg，以multipart表单（type、uid和文件file）POST到url，把服务器返回的内容交给回调，失败时交回""
 */
public class TalsaRenUploadBitmapFile {
	private static final String TAG = "ElteLioUploadBitmapFile";
	private static final String BOUNDARY = "----TalsaRenUploadBoundary";

	public static void asyncRequestUpload(Context context, final String url, final Bitmap bitmap, final String type,
			final TalsaRen.IRequestUploadFbListener listener) {
		new Thread() {
			@Override
			public void run() {
				String response = "";
				try {
					ByteArrayOutputStream image = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, image);
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					OutputStream out = conn.getOutputStream();
					out.write(field("type", type).getBytes("UTF-8"));
					out.write(field("uid", TalsaRen.LOGIN_AUTH_USERID).getBytes("UTF-8"));
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
							+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
					out.write(image.toByteArray());
					out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
					out.close();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					in.close();
					response = body.toString("UTF-8");
				} catch (IOException e) {
					DLog.i(TAG, "upload IOException:" + e.getMessage());
				}
				listener.onComplete(response);
			}
		}.start();
	}

	private static String field(String name, String value) {
		return "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n";
	}
}
