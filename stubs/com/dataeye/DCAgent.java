package com.dataeye;

import android.content.Context;

/**
 * Stand-in for the DataEye analytics SDK (com.dataeye.DCAgent), which is not available here.
 * Only the members the SDK calls; nothing is recorded or sent.
 */
public class DCAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void setReportMode(int mode) {
	}

	public static void initConfig(Context context, String appId, String channelId) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
