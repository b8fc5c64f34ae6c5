package com.garnorio.ccpay.util;

import com.garnorio.ccpay.adapter.CommonUtils;

/**
 * Hides the soft keyboard when a screen opens.
 */
public class ActivityHelper {

	/**
	 * 打开页面时收起软键盘(当前获得焦点的视图)
	 */
	public static void setupWindow(android.app.Activity activity) {
		CommonUtils.hideKeyboard(activity, activity.getCurrentFocus());
	}
}
