package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * Small context helpers: finishing activities, links and the clipboard.
 */
public class AppConfigUtils {

	public static int getPackageId(Context ctx) {
		return CommonUtils.getAppId(ctx);
	}

	public static String getTokenSuffix(Context ctx) {
		return String.valueOf(CommonUtils.getAppId(ctx));
	}

	private static Activity activityOf(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/**
	 * True when the context is an activity that is finishing or destroyed.
	 */
	public static boolean isContextDestroyed(Context context) {
		Activity activity = activityOf(context);
		return activity != null && (activity.isFinishing() || activity.isDestroyed());
	}

	public static boolean isContextFinishing(Context context) {
		return isContextDestroyed(context);
	}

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

	public static void openLink(Context context, String url) {
		openUrl(context, url);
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
