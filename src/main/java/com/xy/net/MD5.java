/*
 * Hashes a string with MD5 over its UTF-8 bytes and renders the 16-byte digest as hex.
 */
package com.xy.net;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 提供MD5摘要
 */

public class MD5 {

	/**
	 * 字符串UTF-8字节的MD5值
	 * 
	 * @param content
	 *            要摘要的字符串
	 * @return 32位小写十六进制字符串
	 */
	public static String getMD5(String content) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(content.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking to 0-255 gives exactly two hex digits per byte, e.g. byte -1 becomes ff
				// and 10 becomes 0a.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this checked exception is rethrown
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
