package com.garnorio.ccpay.util;

/**
 * Server strings: null and "null" become "".
 */
public class StringUtil {
	public static String normalize(String s) {
		return s == null || "null".equals(s) ? "" : s;
	}

	public static String clean(String s) {
		return normalize(s);
	}
}
