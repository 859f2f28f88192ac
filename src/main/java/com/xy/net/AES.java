/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encrypt and decrypt share the class's static key and IV, so text produced by
 * encrypt can be read back by decrypt. decryptWithKey does the same decryption with a key and IV
 * supplied by the caller. Every method logs and returns null on any failure instead of throwing.
 */
package com.xy.net;

import android.util.Base64;
import android.text.TextUtils;

import com.xy.utils.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 提供AES加解密
 */

public class AES {

	/**
	 * CBC needs a 16-byte IV; this string has 16 ASCII characters, and any other length makes
	 * cipher.init throw so the call returns null.
	 */
	private static String IV = "9998523330176816";
	private static String AESTYPE = "AES/CBC/PKCS5Padding";
	private static String rawKey = "YOUR_16_BYTE_KEY";

	/**
	 * 解密后的字符串
	 * 
	 * @param content
	 *            解密的字符串
	 */
	public static String decrypt(String content) {
		// Null or empty input returns null before any cipher work is done.
		if (TextUtils.isEmpty(content))
			return null;
		try {
			byte[] raw = rawKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(AESTYPE);
			IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			// The Base64 decoding has to come before doFinal because encrypt produces Base64 text;
			// Base64.DEFAULT decoding also skips the line breaks that encodeToString inserts.
			byte[] encrypted1 = Base64.decode(content, Base64.DEFAULT);// 先用base64解密

			// doFinal removes the PKCS5 padding; a wrong key or damaged data throws here and ends
			// in the catch.
			byte[] original = cipher.doFinal(encrypted1);
			String originalString = new String(original, "utf-8");

			return originalString;
		} catch (Exception ex) {
			Log.error("AES", "解密异常：" + ex.getMessage());
			return null;
		}

	}

	/**
	 * 加密后的字符串
	 * 
	 * @param strdata
	 *            要加密的字符串
	 */
	public static String encrypt(String strdata) {
		try {
			Cipher cipher = Cipher.getInstance(AESTYPE);
			byte[] raw = rawKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
			byte[] encrypted = cipher.doFinal(strdata.getBytes("utf-8"));

			// The DEFAULT flag inserts a line break every 76 output characters, so long results
			// span several lines.
			return Base64.encodeToString(encrypted, Base64.DEFAULT); // 此处使用BASE64做转码功能
		} catch (Exception ex) {
			Log.error("AES", "加密异常：" + ex.getMessage());
			return null;
		}
	}

	/**
	 * The key must give 16, 24 or 32 ASCII bytes and iv 16 bytes. There is no empty check, so a
	 * null argument throws inside the try and the method returns null.
	 */
	public static String decryptWithKey(String content, String key, String iv) {
		try {
			byte[] raw = key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance(AESTYPE);
			IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);

			byte[] encrypted1 = Base64.decode(content, Base64.DEFAULT);// 先用base64解密

			byte[] original = cipher.doFinal(encrypted1);
			String originalString = new String(original, "utf-8");

			return originalString;
		} catch (Exception ex) {
			Log.error("AES", "解密异常：" + ex.getMessage());
			return null;
		}

	}
}
