/*
 * Persists small flags and counts in the zhuanfu-preferences file: whether the anti-addiction
 * content was shown, whether a notice is hidden, two message counts and per-account passwords.
 * Most keys pass through getUserScopedKey; the password key is built from the account name
 * instead.
 */
package com.garnorio.ccpay.j.prefs;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.util.PreferenceStore;

public class TransferPreferences extends PreferenceStore {

    private static TransferPreferences instance;

    private TransferPreferences() {

    }

    public static TransferPreferences getInstance() {
        synchronized (TransferPreferences.class) {
            if (instance == null) {
                instance = new TransferPreferences();
            }
        }
        return instance;
    }

    @Override
    protected String getFileName() {
        return "zhuanfu-preferences";
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void markAntiAddictionShown() {
        final String key = "key_show_anti_addiction_content";
        // commit, unlike the apply used by the other setters, writes to storage before returning,
        // so the flag is on disk before showAntiAddictionDialog builds its dialog.
        getEditor().putBoolean(getUserScopedKey(key), true).commit();
    }

    public boolean isAntiAddictionShown() {
        return getSharedPreferences().getBoolean(getUserScopedKey("key_show_anti_addiction_content"), false);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void hideFwNotice() {
        final String key = "key_fw_show_hide_notice";
        // Hiding stores false. shouldShowFwNotice defaults to true, so the notice shows until this
        // runs.
        getEditor().putBoolean(getUserScopedKey(key), false).apply();
    }

    public boolean shouldShowFwNotice() {
        return getSharedPreferences().getBoolean(getUserScopedKey("key_fw_show_hide_notice"), true);
    }



    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setActivityMsgCount(int count) {
        final String key = "key_activity_msg_count";
        getEditor().putInt(getUserScopedKey(key), count).apply();
    }

    public int getActivityMsgCount() {
        return getSharedPreferences().getInt(getUserScopedKey("key_activity_msg_count"), 0);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setFeedbackMsgCount(int count) {
        final String key = "key_feed_back_msg_count";
        getEditor().putInt(getUserScopedKey(key), count).apply();
    }

    public int getFeedbackMsgCount() {
        return getSharedPreferences().getInt(getUserScopedKey("key_feed_back_msg_count"), 0);
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setAccountPassword(String account, String password) {
        // Null or empty passwords are skipped, which leaves any stored password in place.
        if (!TextUtils.isEmpty(password)) {
            // E.g. account "a1" gives the key "a1_key_account_password".
            String key = account + "_" + "key_account_password";
            getEditor().putString(key, password).apply();
        }
    }

    public String getAccountPassword(String account) {
        String key = account + "_" + "key_account_password";
        // Returns an empty string when nothing was stored for the account.
        return getSharedPreferences().getString(key, "");
    }

}
