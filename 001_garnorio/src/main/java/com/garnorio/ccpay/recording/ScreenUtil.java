/*
 * Static helpers for the recorders. One turns the default display's rotation into the angle that
 * undoes it, and the other formats the current local time as a compact stamp used for file names.
 */
package com.garnorio.ccpay.recording;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Calendar;

public class ScreenUtil {
    // Degrees that compensate the current display rotation.
    public static int getDisplayRotation(Context context) {
        // A null context returns 0 without asking WindowManager.
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Quarter turns map crosswise: 90 gives 270 and 270 gives 90. A rotation outside the four
        // cases falls through to 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                return 0;
            case Surface.ROTATION_90:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 90;
        }
        return 0;
    }

    public static String getTimeString() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        // Calendar.MONTH counts from zero, so month index 0 prints as 01. Each field is
        // zero-padded to two digits, giving the form yyyyMMdd_HHmmss.
        return String.format("%4d%02d%02d_%02d%02d%02d",
                year, month + 1, date, hour, minute, second);
    }
}
