package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * The host's settings (manifest meta-data) and small context helpers.
 */
public class AppConfigUtils {

	private static Bundle metaData(Context ctx) {
		try {
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new Bundle();
	}

	public static String getDeveloperKey(Context ctx) {
		return metaData(ctx).getString("developer_key");
	}

	public static int getAppId(Context ctx) {
		return metaData(ctx).getInt("app_id");
	}

	public static int getPackageId(Context ctx) {
		return getAppId(ctx);
	}

	public static String getTokenSuffix(Context ctx) {
		return String.valueOf(getAppId(ctx));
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

	public static boolean isActivityFinishing(Context context) {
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

	public static void copyToClipboard(Context context, CharSequence text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText(null, text));
		}
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
