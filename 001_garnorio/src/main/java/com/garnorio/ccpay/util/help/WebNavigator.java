package com.garnorio.ccpay.util.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a web page (activity notice details, system messages) in the SDK's message page, which
 * can share the link. The screen is named by class name.
 */
public class WebNavigator {

	public static void startWebView(Context context, String title, String url, String shareUrl) {
		Intent intent = new Intent();
		intent.setClassName(context, "com.garnorio.ccpay.app.SystemMsgItemActivity");
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.putExtra("share_url", shareUrl);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void open(Context context, String title, String url, String shareUrl) {
		startWebView(context, title, url, shareUrl);
	}
}
