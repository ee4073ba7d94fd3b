// Stand-in for the Tencent TLS SDK's tools (tencent.tls.tools.util, not in the project): the device's os type and
// version, and the cipher the TLS stand-ins share (AES-GCM keyed by the MD5 of a key of any length).
package tencent.tls.tools;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class util {
	public static byte[] get_os_type() {
		return "android".getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] get_os_version() {
		return Build.VERSION.RELEASE.getBytes(StandardCharsets.UTF_8);
	}

	/** Seals data under key: [iv:12][AES-GCM of data]. */
	public static byte[] encrypt(byte[] key, byte[] data) {
		byte[] iv = new byte[12];
		new SecureRandom().nextBytes(iv);
		try {
			byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
			return ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e); // AES-GCM and MD5 are in every JDK and Android
		}
	}

	/** Opens what encrypt sealed; null when data was not sealed under key. */
	public static byte[] decrypt(byte[] key, byte[] data) {
		if (data == null || data.length < 12 + 16) {
			return null;
		}
		try {
			return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 12)).doFinal(data, 12,
					data.length - 12);
		} catch (GeneralSecurityException e) {
			return null;
		}
	}

	private static Cipher cipher(int mode, byte[] key, byte[] iv) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES"),
				new GCMParameterSpec(128, iv));
		return cipher;
	}
}
