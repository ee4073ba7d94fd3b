package com.encrypt.lemonrsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * ticket 请求中密码的 RSA 加密(RSA/ECB/PKCS1Padding, Base64 不换行)
 */
public class TalsaRenRsa {

	/**
	 * SDK 公钥(X.509 DER, Base64)
	 */
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC+LhJ1RTHChV5T1rdUEtrY4kLEZheqw1j9rGv//OWQebuxw3gBXJExYHLxetFss327HWYnhxrrh5QgsbjHoBdhid3VU4ZBkyrXhwknAR8Qfodk63N383tZVE7c1n1NDVKv3/vmSw/Dt/HlB3xtuOMJx4pTOAJHs6hFWGrdqHvKhQIDAQAB"; // TEST VALUE: test key; only the local stand-in account server knows its private half

	public static String rsaEncrypt(String plain) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

}
