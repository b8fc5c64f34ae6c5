/*
 * Checks strings with regular expressions: a phone number must be a 1 followed by exactly ten
 * digits, and containsDigit looks for any digit from 0 to 9.
 */
package com.garnorio.ccpay.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateUtil {

	/**
	 * 调用正则表达式
	 */
	private static boolean matchRegex(String expression, String content) {
		// Null, empty or whitespace-only content is rejected before any pattern is compiled.
		if (null != content && !content.trim().equals(""))
			return Pattern.compile(expression).matcher(content).matches();
		return false;
	}

	/**
	 * 判断是否是一个手机号
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		// For example, 10000000000 matches, while an 11-digit string starting with 2, or any
		// 12-digit string, does not.
		return matchRegex("^(1)\\d{10}$", phoneNumber);
	}
	public static boolean containsDigit(String s)
	{
		Pattern p;
		Matcher m;
		p = Pattern.compile("[0-9]");
		m = p.matcher(s);
		// find succeeds on the first digit anywhere in the string, so a single digit is enough.
		if (m.find())
		{
			return true;
		}

		return false;
	}

}
