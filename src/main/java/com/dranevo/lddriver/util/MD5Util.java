package com.dranevo.lddriver.util;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * MD5 of text encoded in charset (the platform default when charset is empty), as 32 lowercase
	 * hex digits; null if the charset is unknown.
	 */
	public static String MD5Encode(String text, String charset) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = (charset == null || charset.length() == 0) ? text.getBytes() : text.getBytes(charset);
			byte[] digest = md.digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
