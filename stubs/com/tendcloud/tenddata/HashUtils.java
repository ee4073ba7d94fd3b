// Stand-in for the TalkingData SDK's hash helper (not in the project): MD5 as hex, and Base64.
package com.tendcloud.tenddata;

import android.util.Base64;

import java.security.MessageDigest;

final class HashUtils
{
	static String digest(String text)
	{
		StringBuilder hex = new StringBuilder();
		try
		{
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
				hex.append(String.format("%02x", b));
		}
		catch (Exception e)
		{
			Logger.error("HashUtils.digest()#", e.toString());
		}
		return hex.toString();
	}

	static String encode(byte[] data)
	{
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
