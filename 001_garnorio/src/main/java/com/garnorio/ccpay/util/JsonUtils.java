package com.garnorio.ccpay.util;

import com.garnorio.ccpay.adapter.CommonUtils;
import org.json.JSONObject;

/**
 * Reads the first of several keys that the object holds.
 */
public class JsonUtils {
	private static String firstKey(JSONObject json, String... keys) {
		if (json != null) {
			for (String key : keys) {
				if (json.has(key)) {
					return key;
				}
			}
		}
		return null;
	}

	public static String optString(JSONObject json, String... keys) {
		String key = firstKey(json, keys);
		return key == null ? "" : CommonUtils.nullToEmpty(json.optString(key));
	}

	public static String getString(JSONObject json, String... keys) {
		return optString(json, keys);
	}

	public static int optInt(JSONObject json, String... keys) {
		String key = firstKey(json, keys);
		return key == null ? 0 : json.optInt(key);
	}

	public static long optLong(JSONObject json, String... keys) {
		String key = firstKey(json, keys);
		return key == null ? 0 : json.optLong(key);
	}
}
