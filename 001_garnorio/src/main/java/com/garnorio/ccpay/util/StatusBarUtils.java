/*
 * Measures the status bar and makes it translucent. setStatusBarTranslucent picks the Lollipop or
 * the KitKat routine by API level and does nothing below KitKat. Both routines read platform flag
 * constants by name through ReflectUtils, so a missing constant throws; the exception is printed
 * and the remaining steps are skipped.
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

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    // 顶部状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the internal status bar dimension id by name and resolves it to pixels; any
            // failure falls through to the catch block.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = (Integer) field.get(o);
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback, the top of the window's visible frame, is only available for an
            // Activity; other contexts get 0.
            if (context instanceof Activity) {
                Rect frame = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                result = frame.top;
            }
        }
        return result;
    }

    // 设置状态栏透明
    public static void setStatusBarTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslucentStatusLollipop(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusKitKat(activity, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTranslucentStatusLollipop(Activity activity) {
        Window window = activity.getWindow();
        try {
            int mFlagTStatus = ReflectUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(),
                    "FLAG_TRANSLUCENT_STATUS");
            // Clearing and then re-adding the flag leaves FLAG_TRANSLUCENT_STATUS set.
            window.clearFlags(mFlagTStatus);
            window.addFlags(mFlagTStatus);
            int mFlagSUiVLayoutF = ReflectUtils.getStaticIntField(View.class.getName(),
                    "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int mSUiVLayoutStable = ReflectUtils.getStaticIntField(View.class.getName(),
                    "SYSTEM_UI_FLAG_LAYOUT_STABLE");
            // LAYOUT_FULLSCREEN lets content draw behind the status bar, while LAYOUT_STABLE keeps
            // the reported insets steady.
            window.getDecorView().setSystemUiVisibility(mFlagSUiVLayoutF | mSUiVLayoutStable);
            int mFlagDrawsSBB = ReflectUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(),
                    "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the status bar color chosen below,
            // transparent, to take effect.
            window.addFlags(mFlagDrawsSBB);
            Method m = Window.class.getDeclaredMethod("setStatusBarColor", int.class);
            m.invoke(window, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentStatusKitKat(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        try {
            int mFlagTStatus = ReflectUtils.getStaticIntField(WindowManager.LayoutParams.class.getName(),
                    "FLAG_TRANSLUCENT_STATUS");
            if (on) {
                // When on is true the flag bit is set with OR, and when false it is cleared with
                // AND NOT, leaving the other window flags untouched; setAttributes then applies
                // the changed params.
                winParams.flags |= mFlagTStatus;
            } else {
                winParams.flags &= ~mFlagTStatus;
            }
            win.setAttributes(winParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
