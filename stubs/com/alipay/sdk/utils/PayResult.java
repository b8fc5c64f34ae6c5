package com.alipay.sdk.utils;

/**
 * Stand-in for the Alipay result parser (com.alipay.sdk.utils.PayResult), which is not available
 * here. Reads "resultStatus={..};result={..};memo={..}" as the Alipay SDK returns it.
 */
public class PayResult {

	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			}
		}
	}

	private static String getValue(String content, String key) {
		String prefix = key + "={";
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
