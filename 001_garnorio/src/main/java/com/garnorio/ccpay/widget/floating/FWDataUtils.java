/*
 * Saves a floating widget's x and y position to a private preferences file and reads it back,
 * falling back to defaults before any save.
 */
package com.garnorio.ccpay.widget.floating;

import android.content.Context;
import android.content.SharedPreferences;

public class FWDataUtils {

	private final static String NAME = "FW_POINT";

	public static void setPoint(Context context, int x, int y) {
		// commit() writes synchronously, so a later getLocation sees the new point.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
				.putInt("x", x).putInt("y", y).commit();
	}

	public static int[] getLocation(Context context) {
		int[] location = new int[2];
		SharedPreferences sp = context.getSharedPreferences(NAME, 0);
		location[0] = sp.getInt("x", 0);
		// With nothing saved yet, the result is {0, 200}.
		location[1] = sp.getInt("y", 200);
		return location;
	}

}
