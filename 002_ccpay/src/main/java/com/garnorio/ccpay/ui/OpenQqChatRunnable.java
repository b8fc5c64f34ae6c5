package com.garnorio.ccpay.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

final class OpenQqChatRunnable implements Runnable {
	private JsBridge jsBridge;
	private final String qqNumber;

	OpenQqChatRunnable(JsBridge bridge, String n) {
		qqNumber = n;
		this.jsBridge = bridge;
	}

	public final void run() {
		String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
		// When no app handles that URI, the exception is caught and nothing happens.
		try {
			jsBridge.fragment.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(chatUrl)));
		} catch (ActivityNotFoundException e) {
		}
	}
}
