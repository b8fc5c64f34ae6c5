/*
 * Synchronized list of observers that notify fans a praise out to.
 */
package com.garnorio.ccpay.helper.praise;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of praise observers; see SubjectPraiseObservers and CommentPraiseObservers.
 */
public class PraiseObservers {

	private final List<PraiseObserver> observers = new ArrayList<PraiseObserver>();

	public synchronized void addObserver(PraiseObserver observer) {
		// Null and duplicate observers are skipped.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public synchronized void removeObserver(PraiseObserver observer) {
		observers.remove(observer);
	}

	public void notify(String id, boolean needSound) {
		List<PraiseObserver> copy;
		synchronized (this) {
			// The list is copied under the lock and the callbacks run unlocked, so an observer may
			// add or remove observers during onPraise without breaking the loop.
			copy = new ArrayList<PraiseObserver>(observers);
		}
		for (PraiseObserver observer : copy) {
			observer.onPraise(id, needSound);
		}
	}
}
