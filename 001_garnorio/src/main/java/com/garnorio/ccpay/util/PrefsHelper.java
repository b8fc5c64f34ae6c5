/*
 * Wraps one SharedPreferences instance, either the default one or a named private one, and batches
 * writes through a single lazily created Editor. The put methods create the editor on first use
 * and stage values; commit writes them, and putStringAndCommit also drops the editor so the next
 * put starts a new one. As a change listener it forwards each change to the entries of listeners,
 * last to first, while listening is true.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * SharedPreferences 帮助类
 */
public class PrefsHelper implements OnSharedPreferenceChangeListener {
	private SharedPreferences prefs;
	private List listeners;
	private boolean listening;

	/**
	 * Shared by every put method; commit leaves it set, so later puts keep adding to the same
	 * editor.
	 */
	private Editor editor = null;

	public PrefsHelper(Context context) {
		listening = false;
		prefs = null;
		listeners = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		listeners = new ArrayList();
	}

	public PrefsHelper(Context context, String prefsName) {
		listening = false;
		prefs = null;
		listeners = null;
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences(prefsName, 0);
		listeners = new ArrayList();
	}

	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

	public void putInt(String key, int value) {
		if (editor == null)
			this.editor = this.prefs.edit();
		editor.putInt(key, value);
	}

	public void putString(String key, String value) {
		if (editor == null)
			this.editor = this.prefs.edit();
		editor.putString(key, value);
	}

	public void putStringAndCommit(String key, String value) {
		putString(key, value);
		// The editor is known to exist here because putString has just created it if it was null.
		editor.commit();
		editor = null;
	}

	public void commit() {
		// Does nothing when no value has been put since the editor was last cleared.
		if (editor != null) {
			editor.commit();
		}
	}

	public void onSharedPreferenceChanged(SharedPreferences paramSharedPreferences, String paramString) {
		if ((this.listening) && (this.listeners != null))
			for (int i = this.listeners.size() - 1;; i--) {
				if (i < 0)
					return;
				((PrefsChangeListener) this.listeners.get(i)).onPreferenceChanged(paramSharedPreferences, paramString);
			}
	}

	public SharedPreferences getPrefs() {
		return prefs;
	}
}
