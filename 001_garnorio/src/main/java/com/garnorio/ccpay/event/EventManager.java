/*
 * Lazily created registry of subscriber objects, shared by the whole process, with every access
 * synchronized.
 */
package com.garnorio.ccpay.event;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that listen for the SDK's events: a screen registers while it shows and unregisters
 * when its view goes (GameBtRebateFragment).
 */
public class EventManager {

	private static EventManager instance;

	private final List<Object> subscribers = new ArrayList<Object>();

	public static synchronized EventManager getInstance() {
		if (instance == null) {
			instance = new EventManager();
		}
		return instance;
	}

	public synchronized void register(Object subscriber) {
		// Duplicates (by equals) are ignored, so registering twice needs only one unregister.
		if (!subscribers.contains(subscriber)) {
			subscribers.add(subscriber);
		}
	}

	public synchronized void unregister(Object subscriber) {
		// Removing an object that was never registered does nothing.
		subscribers.remove(subscriber);
	}
}
