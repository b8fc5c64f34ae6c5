package com.garnorio.ccpay.util;

import android.util.Log;

/**
 * The SDK's log, under the tag "CCPaySdk" unless one is given.
 */
public class Logger {
	private static final String TAG = "CCPaySdk";

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String... msgs) {
		StringBuilder sb = new StringBuilder();
		for (String m : msgs) {
			sb.append(m);
		}
		Log.i(tag, sb.toString());
	}

	public static void logWithTag(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
