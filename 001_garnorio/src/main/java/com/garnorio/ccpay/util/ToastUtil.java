/*
 * Shows toasts through one shared Toast that is created on first use with the application context
 * and afterwards only has its text changed. Every direct show method is synchronized on the class
 * and goes through showToast, which skips empty text and repeats of the last text within 2000 ms.
 * The post methods hand a ToastRunnable to CommonUtils.postRunnableDelayed so the toast is shown
 * from a Handler.
 */
package com.garnorio.ccpay.util;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast帮助类
 */
public class ToastUtil {
	private static String lastText;
	private static long lastShowTime;
	private static Toast toast;

	/**
	 * 展示短时间Toast
	 */
	public static synchronized void showShortToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	/**
	 * 展示短时间Toast
	 */
	public static synchronized void showShortToastRes(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * 展示长时间Toast
	 */
	public static synchronized void showLongToast(Context context, String text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}

	/**
	 * 展示长时间Toast
	 */
	public static synchronized void showLongToastRes(Context context, int resId) {
		showToast(context, context.getString(resId), Toast.LENGTH_LONG);
	}

	/**
	 * 展示Toast
	 */
	public static synchronized void showToast(Context context, String text, int duration) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (toast != null) {
			//当提示语与上一个相同，且时间很近时，不让显示
			if (lastText.equals(text) && System.currentTimeMillis() - lastShowTime < 2000) {
				return;
			}
			// The reused toast keeps the duration it was created with, so the duration argument
			// only matters on the first call.
			toast.setText(text);
		} else {
			// The application context keeps the long-lived shared toast from holding a reference
			// to an Activity.
			toast = Toast.makeText(context.getApplicationContext(), text, duration);
		}
		lastText = text;
		toast.show();
		// The time is stamped after show, so the 2000 ms window counts from this display.
		lastShowTime = System.currentTimeMillis();
	}

	/**
	 * 通过Handler展示Toast
	 */
	public static void postToast(Handler handler, Context context, String text, int duration) {
		postToastDelayed(handler, context, text, duration, 0);
	}

	/**
	 * 延迟指定时间后通过Handler展示Toast
	 */
	public static void postToastDelayed(Handler handler, Context context, String text, int duration, long delayMillis) {
		CommonUtils.postRunnableDelayed(handler, new ToastRunnable(context, text, duration), delayMillis);
	}
}
