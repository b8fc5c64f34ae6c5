/*
 * Base class for SharedPreferences-backed stores. Subclasses name the file, which is opened lazily
 * in private mode from the SDK application and then cached.
 */
package com.garnorio.ccpay.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.garnorio.ccpay.sdk.SDK;

public abstract class PreferenceStore {
	private SharedPreferences preferences;

	abstract protected String getFileName();
	protected SharedPreferences getSharedPreferences() {
		if (preferences == null) {	
			preferences = SDK.getInstance().getApplication().getSharedPreferences(getFileName(), Activity.MODE_PRIVATE);
		}

		return preferences;
	}

	protected String getUserScopedKey(String key) {		
		String userScopedKey = "";
		if (SDK.getInstance().isLogin()) {
			// While logged in, key x for user 42 becomes 42_x. Values written before and after
			// login therefore sit under different keys.
			userScopedKey = SDK.getInstance().getUserId() + "_" + key;
		} else {
			userScopedKey = key;
		}
		return userScopedKey;
	}

	protected SharedPreferences.Editor getEditor() {
		return getSharedPreferences().edit();
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void remove(String key) {
		// The key is used exactly as given, without user scoping, and apply() writes
		// asynchronously.
		getEditor().remove(key).apply();
	}
}
