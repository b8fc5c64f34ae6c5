/*
 * Reads the screen-recording settings from the private "lion_record_settings" preferences file.
 * Each getter falls back to its default when its key was never written.
 */
package com.garnorio.ccpay.recording;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Screen-recording settings kept in SharedPreferences: video quality ("清晰", "普通", or any other
 * value for full size), whether the microphone is recorded, and whether the permission-granted
 * toast is suppressed.
 */
public class DeviceUtil {

    private static final String PREFS_NAME = "lion_record_settings";
    private static final String KEY_VIDEO_QUALITY = "video_quality";
    private static final String KEY_AUDIO_ENABLED = "audio_enabled";
    private static final String KEY_TOAST_SUPPRESSED = "toast_suppressed";

    private static SharedPreferences getPrefs(Context context) {
        // Going through the application context means every caller, whether an activity or a
        // service, reads the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 录屏画质，默认"清晰"；不会返回null
     */
    public static String getVideoQuality(Context context) {
        String quality = getPrefs(context).getString(KEY_VIDEO_QUALITY, "清晰");
        // A null result becomes the empty string, so callers can compare the quality without a
        // null check.
        return quality == null ? "" : quality;
    }

    /**
     * 是否录制声音，默认录制
     */
    public static boolean isAudioEnabled(Context context) {
        return getPrefs(context).getBoolean(KEY_AUDIO_ENABLED, true);
    }

    /**
     * 是否不显示"获取权限成功"提示，默认显示
     */
    public static boolean isToastSuppressed(Context context) {
        return getPrefs(context).getBoolean(KEY_TOAST_SUPPRESSED, false);
    }
}
