/*
 * Reads a colour through reflection and an opacity-based bitmap config from a Drawable.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap.Config;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;

public class DrawableUtils
{
	public static int getUseColor(Drawable drawable, int defaultColor) {
		int color = defaultColor;
		try {
			// Any failure, such as a missing field or a null constant state, falls back to
			// defaultColor.
			Field field = drawable.getConstantState().getClass().getDeclaredField("mUseColor");
			field.setAccessible(true);
			color = field.getInt(drawable.getConstantState());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return color;
	}
	public static Config getBitmapConfig(Drawable drawable)
	{
		// Only fully opaque drawables get RGB_565, which has no alpha channel.
		return drawable.getOpacity() != PixelFormat.OPAQUE ? 
				Config.ARGB_8888 : Config.RGB_565;
	}
}
