/*
 * Shared, synchronized list of OnAttentionChangedListener instances without nulls or duplicates.
 * The two notify methods pass the same id to every listener, one for a follow and one for an
 * unfollow, and each listener decides whether that id concerns it. getInstance creates the single
 * instance lazily under the class lock.
 */
package com.garnorio.ccpay.observer.attention;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow state's listeners: the follow requests tell it when the server has taken a follow or
 * an unfollow, and every attention view showing that id refreshes.
 */
public final class AttentionChangedManager {

	private static AttentionChangedManager instance;

	private final List<OnAttentionChangedListener> listeners = new ArrayList<OnAttentionChangedListener>();

	private AttentionChangedManager() {
	}

	public static synchronized AttentionChangedManager getInstance() {
		if (instance == null) {
			instance = new AttentionChangedManager();
		}
		return instance;
	}

	public synchronized void addListener(OnAttentionChangedListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(OnAttentionChangedListener listener) {
		listeners.remove(listener);
	}

	public void notifyAttentionAdded(String attentionId) {
		// Iterating a copy means a view that unregisters in its callback, for example while being
		// torn down, neither breaks the loop nor makes another listener get skipped.
		for (OnAttentionChangedListener listener : copy()) {
			listener.onAttentionAdded(attentionId);
		}
	}

	public void notifyAttentionRemoved(String attentionId) {
		for (OnAttentionChangedListener listener : copy()) {
			listener.onAttentionRemoved(attentionId);
		}
	}

	/**
	 * Synchronized with add and remove, so the snapshot is always one complete state of the list;
	 * the callbacks run without the lock.
	 */
	private synchronized List<OnAttentionChangedListener> copy() {
		return new ArrayList<OnAttentionChangedListener>(listeners);
	}
}
