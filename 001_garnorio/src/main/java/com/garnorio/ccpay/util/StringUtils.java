package com.garnorio.ccpay.util;

/**
 * String helpers for the models parsed from the server's answers.
 */
public class StringUtils {

	/**
	 * The server writes a missing text as "null": that, or no value at all, becomes "".
	 */
	public static String filter(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}
}
