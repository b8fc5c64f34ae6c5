/*
 * Launch helpers that name SDK screens by class string; most go through PageNavigator.start, which
 * adds FLAG_ACTIVITY_NEW_TASK for contexts that are not an Activity.
 */
package com.garnorio.ccpay.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.bean.UserInfo2;

/**
 * Opens SDK screens from the game side (floating window, screenshots, anti-addiction prompt,
 * user centre) and finishes the game activity. Screens are named by class name.
 */
public class GameActivityHelper {

	private static final String PKG = "com.garnorio.ccpay.app.";
	/**
	 * The same auth screen class name that AccountNavigator uses.
	 */
	private static final String USER_AUTH_ACTIVITY = PKG + "user.UserAuthActivity";

	/** 个人中心的认证项：防沉迷系统页（未认证时填写实名信息，已认证时显示姓名与证件号） */
	public static void openSettings(Context context) {
		startActivity(context, PKG + "user.UserAntiAddictSystemActivity");
	}

	/** 防沉迷提示中的"实名认证" */
	public static void open(Activity activity) {
		startActivity(activity, USER_AUTH_ACTIVITY);
	}

	/** 悬浮窗中的个人中心 */
	public static void openUserPage(Context context) {
		startActivity(context, PKG + "CCPayUserCenterActivity");
	}

	/** 查看截图，mode 为屏幕方向（0 横屏，1 竖屏） */
	public static void startImagePreview(Context context, String url, int mode) {
		Intent intent = new Intent();
		intent.setClassName(context, PKG + "MyScreenshotDetailActivity");
		intent.putExtra("url", url);
		// The orientation extra carries mode unchanged; nothing here limits it to 0 or 1.
		intent.putExtra("orientation", mode);
		PageNavigator.start(context, intent);
	}

	/** 申请注销账号 */
	public static void openUserInfo(Activity activity, UserInfo2 userInfo) {
		Intent intent = new Intent();
		intent.setClassName(activity, PKG + "ApplyDeleteActivity");
		intent.putExtra("EXTRA_NAME_USER", userInfo);
		// Started straight from the Activity, skipping PageNavigator.start, so no new-task flag is
		// added.
		activity.startActivity(intent);
	}

	/** 结束游戏界面 */
	public static void finishGameActivity(Activity activity) {
		// A null activity is ignored instead of throwing.
		if (activity != null) {
			activity.finish();
		}
	}

	private static void startActivity(Context context, String activityName) {
		Intent intent = new Intent();
		intent.setClassName(context, activityName);
		// A bare intent with no extras; a class name missing from the app throws
		// ActivityNotFoundException at start.
		PageNavigator.start(context, intent);
	}
}
