package com.garnorio.ccpay.util.help;

import android.content.Context;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * Opens a web page (activity notice details, system messages) in the SDK's message page, which
 * can share the link.
 */
public class WebNavigator {

	public static void startWebView(Context context, String title, String url, String shareUrl) {
		CommonUtils.openSystemMessage(context, title, url, shareUrl);
	}

	public static void open(Context context, String title, String url, String shareUrl) {
		CommonUtils.openSystemMessage(context, title, url, shareUrl);
	}
}
