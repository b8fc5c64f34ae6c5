/*
 * Stores one timestamp in the zhushou-user-preferences file. recordInspireCouponTime saves the
 * current time and getInspireCouponTime reads it, returning 0 when nothing was recorded.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;

import com.garnorio.ccpay.util.PreferenceStore;

public class AssistantPreferences extends PreferenceStore {

    private static AssistantPreferences instance;

    private AssistantPreferences() {
    }

    public static AssistantPreferences getInstance() {
        // Takes the lock on every call rather than double-checking; the single instance is still
        // created only once.
        synchronized (AssistantPreferences.class) {
            if (instance == null) {
                instance = new AssistantPreferences();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "zhushou-user-preferences";
    }

    /**
     * TargetApi marks the use of Editor.apply, which was added in API level 9.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void recordInspireCouponTime() {
        getEditor().putLong(getUserScopedKey("key_intraday_inspire_coupon_time"), System.currentTimeMillis()).apply();
    }

    public long getInspireCouponTime() {
        return getSharedPreferences().getLong(getUserScopedKey("key_intraday_inspire_coupon_time"), 0);
    }
}
