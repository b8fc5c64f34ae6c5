/*
 * Implemented by listeners that PraiseObservers.notify calls once for each praise event.
 */
package com.garnorio.ccpay.helper.praise;

/**
 * Told when a subject or comment got praised: needSound is false for a new praise (count goes
 * up), true when the server says it was already praised.
 */
public interface PraiseObserver {

	public void onPraise(String id, boolean needSound);
}
