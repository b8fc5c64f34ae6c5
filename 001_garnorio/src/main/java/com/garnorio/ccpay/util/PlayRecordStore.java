package com.garnorio.ccpay.util;

import android.content.Context;

/**
 * PlayTimeTracker's store: the seconds played under a key, kept in preferences.
 */
class PlayRecordStore extends PrefsHelper {

	PlayRecordStore(Context context) {
		super(context, "lion_play_record");
	}

	void saveCount(String key, int count) {
		putInt(key, count);
		commit();
	}

	int getCount(String key, int defaultValue) {
		return getPrefs().getInt(key, defaultValue);
	}
}
