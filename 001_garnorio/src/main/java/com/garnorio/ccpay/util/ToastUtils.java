/*
 * Shows toasts through one shared Toast, built from the application context and reused by later
 * calls with new text. A repeat of the same message within 2 seconds of the last show is dropped.
 * The show methods are synchronized on the class, which guards toast, lastMessage and
 * lastShowTime; postToast and postToastDelayed hand showToast to a Handler so it runs later.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    private static Toast toast;
    private static String lastMessage;
    private static long lastShowTime;

    public static synchronized void showShortToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static synchronized void showLongToast(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static synchronized void showToast(Context context, String message, int duration) {
        // Null or empty messages return before touching the shared fields or showing anything.
        if (TextUtils.isEmpty(message))
            return;
        if (null == toast) {
            toast = Toast.makeText(context.getApplicationContext(), message, duration);
        } else {
            // Skip the same message shown again within 2 seconds
            if (lastMessage.equals(message) && System.currentTimeMillis() - lastShowTime < 2000)
                return;
            toast.setText(message);
        }
        // This line runs every time toast is created, so whenever toast is non-null, lastMessage
        // is set and the equals call above never sees null.
        lastMessage = message;
        toast.show();
        lastShowTime = System.currentTimeMillis();
    }

    public static void postToast(Handler handler, final Context context, final String message,
            final int duration) {
        postToastDelayed(handler, context, message, duration, 0);
    }

    public static void postToastDelayed(Handler handler, final Context context,
            final String message, final int duration, long delay) {
        HandlerUtil.postDelayed(handler, new Runnable() {

            @Override
            public void run() {
                ToastUtils.showToast(context, message, duration);
            }
        }, delay);
    }
}
