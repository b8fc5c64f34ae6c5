/*
 * Keeps one shared, synchronized list of open screens, with no nulls and no duplicates.
 * onActivityDestroy empties the list and then tells each former member to close, so each
 * registration gets at most one call.
 */
package com.garnorio.ccpay.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK screens that are open; onActivityDestroy closes them all.
 */
public class ListenerRegistry {
	private static ListenerRegistry instance;
	private final List<ActivityListener> listeners = new ArrayList<ActivityListener>();

	public static synchronized ListenerRegistry getInstance() {
		if (instance == null) {
			instance = new ListenerRegistry();
		}
		return instance;
	}

	public synchronized void addListener(ActivityListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(ActivityListener listener) {
		listeners.remove(listener);
	}

	public void onActivityDestroy() {
		List<ActivityListener> copy;
		synchronized (this) {
			copy = new ArrayList<ActivityListener>(listeners);
			// The copy is notified outside the lock, so a screen may call addListener or
			// removeListener from its callback, and a screen added again during the loop stays
			// registered for next time.
			listeners.clear();
		}
		for (ActivityListener listener : copy) {
			listener.onActivityDestroy();
		}
	}
}
