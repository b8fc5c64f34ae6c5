/*
 * Toast and resource helpers. The show methods share one Toast object plus the last message and
 * when it was shown, so an identical message within 2 seconds is suppressed. They are synchronized
 * on the class to keep that shared state consistent. The resource helpers find ids by name, either
 * with Resources.getIdentifier or by reflection on the generated R class.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.reflect.Field;

public final class ToastUtils {

	private static Toast toast;
	private static long lastShowTime;
	private static String lastMessage;
	public static String packageName;

	/**
	 * 获取R文件中资源的id
	 * 
	 * @param name
	 */
	public static int getResourceId(Context context, String name, String type) {
		// Returns 0 for an empty name and when the lookup fails; getIdentifier itself returns 0
		// when no such resource exists.
		if (!TextUtils.isEmpty(name)) {
			try {
				return context.getResources().getIdentifier(name, type,
						context.getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	private static Object getResourceField(Context context, String fieldName,
			String classType) {

		// packageName is cached on first use and can also be set from outside. The R class is
		// looked up under it, as "<package>.R$styleable".
		if (TextUtils.isEmpty(packageName)) {
			packageName = context.getPackageName();
		}

		String className = packageName + ".R$" + classType;

		try {
			Class<?> clz = Class.forName(className);
			Field[] fields = clz.getDeclaredFields();
			for (Field field : fields) {
				String name = field.getName();
				if (name.equals(fieldName)) {
					// Returns null when no field has that name or reflection fails.
					return field.get(clz);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int getStyleable(Context context, String name) {
		// The result is cast and unboxed, so the name must exist as an int field; otherwise
		// unboxing the null throws.
		return (Integer) getResourceField(context, name, "styleable");
	}

	public static int[] getStyleableArray(Context context, String name) {
		return (int[]) getResourceField(context, name, "styleable");
	}

	/**
	 * 显示短吐司
	 * 
	 * @param context
	 * @param content
	 */
	public static synchronized void showShortToast(Context context,
			String content) {
		showToast(context, content, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示长吐司
	 * 
	 * @param context
	 * @param content
	 */
	public static synchronized void showLongToast(Context context,
			String content) {
		showToast(context, content, Toast.LENGTH_LONG);
	}

	/**
	 * 显示吐司，2秒内相同内容不重复显示
	 * 
	 * @param context
	 * @param msg
	 * @param duration
	 */
	private static synchronized void showToast(Context context, String msg,
			int duration) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		// Once created, the Toast is reused and later calls only change its text, so the duration
		// and context take effect only on the first call. lastMessage is never null here, because
		// it is set every time the toast is shown.
		if (toast != null) {
			// Example: "A" at 0 ms shows, "A" again at 1500 ms is dropped, and "A" at 2100 ms, or
			// "B" at any time, shows.
			if (lastMessage.equals(msg)
					&& System.currentTimeMillis() - lastShowTime < 2000) {
				return;
			}
			toast.setText(msg);
		} else {
			toast = Toast.makeText(context.getApplicationContext(), msg,
					duration);
		}
		lastMessage = msg;
		toast.show();
		lastShowTime = System.currentTimeMillis();
	}
}
