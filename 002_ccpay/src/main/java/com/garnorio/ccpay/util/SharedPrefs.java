/*
 * Wraps either a named preferences file or the app's default preferences, with an editor created
 * on demand. putString writes at once and discards the editor, while putInt only stages its value.
 * A staged value is saved by commit() or by the next putString, which commits the same editor.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public final class SharedPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {
    public SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    public SharedPrefs(Context context, String str) {
        this.prefs = null;
        this.editor = null;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(str, 0);
        new ArrayList<>();
    }

    public SharedPrefs(Context context) {
        this.prefs = null;
        this.editor = null;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        new ArrayList<>();
    }

    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
    }

    public final String getString(String str, String str2) {
        return this.prefs.getString(str, str2);
    }

    /**
     * The value is only staged and is lost unless commit() or putString follows.
     */
    public final void putInt(String key, int value) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putInt(key, value);
    }

    public final void putString(String key, String value) {
        if (this.editor == null) {
            this.editor = this.prefs.edit();
        }
        this.editor.putString(key, value);
        // This commit also saves any values staged earlier by putInt on the same editor.
        this.editor.commit();
        this.editor = null;
    }

    /**
     * The editor is kept after committing, so later putInt calls reuse it.
     */
    public final void commit() {
        if (this.editor != null) {
            this.editor.commit();
        }
    }

}
