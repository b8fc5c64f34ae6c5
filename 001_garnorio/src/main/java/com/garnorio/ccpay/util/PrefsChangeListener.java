package com.garnorio.ccpay.util;

import android.content.SharedPreferences;

/**
 * Told by PrefsHelper of a changed preference.
 */
public interface PrefsChangeListener {
	void onPreferenceChanged(SharedPreferences prefs, String key);
}
