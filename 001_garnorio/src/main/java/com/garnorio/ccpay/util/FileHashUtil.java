package com.garnorio.ccpay.util;

import java.security.MessageDigest;

/**
 * MD5 of a string, in lower-case hex.
 */
public class FileHashUtil {
	public static String hash(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String hashString(String text) {
		return hash(text);
	}
}
