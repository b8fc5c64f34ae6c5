package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Small context helpers: links, page actions and the clipboard.
 */
public class AppConfigUtils {

	public static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Logger.d("openUrl:" + url);
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** A page's message to the player: shown as a toast. */
	public static void handleMessageAction(Activity activity, String message) {
		if (activity != null && !TextUtils.isEmpty(message)) {
			ToastUtil.showShortToast(activity, message);
		}
	}

	/** A value a page hands to the player (e.g. a code): put on the clipboard. */
	public static void handleValueAction(Activity activity, String text) {
		if (activity != null && !TextUtils.isEmpty(text)) {
			copyToClipboard(activity, text);
		}
	}

	public static void copyToClipboard(Context context, CharSequence text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText(null, text));
		}
	}
}
