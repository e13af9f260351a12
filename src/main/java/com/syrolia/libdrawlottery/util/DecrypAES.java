/*
 * Decrypts AES/ECB/PKCS5 bytes into UTF-8 text; the key string's UTF-8 bytes must be 16, 24 or 32
 * long, else init throws.
 */
package com.syrolia.libdrawlottery.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密（盒子上的加密数据文件）
 */
public class DecrypAES {

	public static String decrypt(String key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(data), "UTF-8");
	}
}
