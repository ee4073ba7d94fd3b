package com.talsaren.android;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talsaren.android.adstrack.TalsaRenAdstrack;
import com.talsaren.android.utils.TalsaRenDeviceMessageUtil;
import com.talsaren.android.utils.TalsaRenMyToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Random;

/**
 * SDK 工具: 设备信息, 签名, 网络请求, 实名校验
 */
public class TalsaRenUtil {

	/**
	 * 是否输出日志(调试环境由 TalsaRenURLMessage 打开)
	 */
	public static boolean ENABLE_LOG = false;

	/**
	 * 身份证前 17 位的加权因子与校验码
	 */
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10X98765432";

	/**
	 * 设备 IMEI, 取不到(无权限等)时为 null, 调用方改用 MAC 地址
	 */
	public static String getLocalDeviceId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			return TextUtils.isEmpty(deviceId) ? null : deviceId;
		} catch (Exception e) {
			return null;
		}
	}

	public static String getLocalMacAddress(Context context) {
		return TalsaRenDeviceMessageUtil.getLocalMacAddress(context);
	}

	/**
	 * 第一个非回环 IPv4 地址, 没有时为 ""
	 */
	public static String getLocalIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * SIM 运营商(MCC+MNC), 没有时为 ""
	 */
	public static String getLocalSimOperator(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = tm.getSimOperator();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 当前网络类型名("WIFI" / "MOBILE"), 无网络时为 ""
	 */
	public static String getLocalNetwordTypeName(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			String typeName = info == null ? null : info.getTypeName();
			return typeName == null ? "" : typeName;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 小写 32 位十六进制 MD5 (UTF-8)
	 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * k=v&k=v, 键和值按 UTF-8 做 URL 编码; 非字符串的值取其文本, null 为 ""
	 */
	public static String encodeUrl(Bundle parameters) {
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(value == null ? "" : String.valueOf(value), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	/**
	 * SDK 的 HTTP 请求: GET 把参数加在地址后, POST 以表单提交; 返回响应体.
	 * 404 抛 FileNotFoundException, 地址错误抛 MalformedURLException, 其它失败抛 IOException
	 */
	public static String openUrl(String url, String method, Bundle parameters, String file) throws IOException {
		String query = encodeUrl(parameters);
		if (method.equals("GET") && query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		if (method.equals("POST")) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		InputStream in = conn.getInputStream();
		String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		return response;
	}

	/**
	 * n 位随机数字
	 */
	public static String getRundomNum(int n) {
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 是否仍是实名界面预填的默认身份证号; 是则提示填写真实信息
	 */
	public static boolean isDefRealname(Context context, String idnum) {
		if (!TextUtils.isEmpty(TalsaRenAdstrack.def_idnum) && TalsaRenAdstrack.def_idnum.equals(idnum)) {
			TalsaRenMyToast.showMessage(context, "请填写真实的身份信息");
			return true;
		}
		return false;
	}

	/**
	 * 18 位居民身份证号: 17 位数字加一位数字或 X, 校验码正确
	 */
	public static boolean personIdValidation(String idnum) {
		if (idnum == null || !idnum.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idnum.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return idnum.charAt(17) == ID_CHECK_CODES.charAt(sum % 11);
	}

}
