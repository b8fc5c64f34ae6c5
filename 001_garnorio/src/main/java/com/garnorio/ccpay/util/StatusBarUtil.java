/*
 * Makes an Activity's status bar transparent and measures its height. setTranslucentStatusBar
 * chooses the Lollipop path, which sets translucent and layout flags and then paints the bar
 * transparent, or the KitKat path, which only toggles the translucent flag; below KitKat it does
 * nothing. Flag values and setStatusBarColor are found by reflection, and a failure is printed,
 * leaving the window with whatever changes were applied before it.
 */
package com.garnorio.ccpay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏帮助类
 */
public class StatusBarUtil {
	/**
	 * 透明色状态栏设置，适应KITKAT，LOLLIPOP两种情况
	 */
	public static void setTranslucentStatusBar(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setTranslucentStatusBarLollipop(activity);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatusBarKitKat(activity, true);
		}
	}

	/**
	 * 设置Lollipop透明色状态栏，使Activity满屏显示
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void setTranslucentStatusBarLollipop(Activity activity) {
		Window window = activity.getWindow();
		try
		{
			int translucent = ReflectUtil.getStaticIntField(LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
			window.clearFlags(translucent);
			window.addFlags(translucent);
			int withFull = ReflectUtil.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
			int stable = ReflectUtil.getStaticIntField(View.class.getName(), "SYSTEM_UI_FLAG_LAYOUT_STABLE");
			// LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
			// the reported insets steady as the system bars show and hide.
			int option = withFull | stable;
			window.getDecorView().setSystemUiVisibility(option);

			// The window must draw the system bar backgrounds for the setStatusBarColor call below
			// to take effect.
			window.addFlags(ReflectUtil.getStaticIntField(LayoutParams.class.getName(), "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS"));
			Method method = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
			method.invoke(window, Color.TRANSPARENT);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 设置KitKat透明色状态栏
	 * 
	 * @param on
	 *            是否Translucent。true=透明；false=不透明
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static void setTranslucentStatusBarKitKat(Activity activity, boolean on) {
		Window window = activity.getWindow();
		WindowManager.LayoutParams winParams = window.getAttributes();
		try
		{
			int translucentValue = ReflectUtil.getStaticIntField(LayoutParams.class.getName(), "FLAG_TRANSLUCENT_STATUS");
			if (on) {
				// For example, with on false the bit is removed by ANDing with its complement,
				// which leaves every other flag unchanged.
				winParams.flags |= translucentValue;
			} else {
				winParams.flags &= ~translucentValue;
			}
			// Edits to the params object reach the window only once they are passed back through
			// setAttributes.
			window.setAttributes(winParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取状态栏高度
	 */
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Reads the framework's internal status_bar_height dimension id through reflection.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			// An instance is created even though the field is static; field.get ignores the object
			// for static fields.
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int statusBarId = (Integer) field.get(obj);
			statusBarHeight = context.getResources().getDimensionPixelSize(statusBarId);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback: the top of the window's visible display frame is taken as the height; for
			// a non-Activity context the result stays 0.
			if (context instanceof Activity) {
				Rect frame = new Rect();
				((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				statusBarHeight = frame.top;
			}
		}
		return statusBarHeight;
	}
}
