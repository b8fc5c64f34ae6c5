/*
 * Releasable whose default release() forwards to onActivityDestroy, so an implementer writes only
 * that method while ContextListeners still calls release.
 */
package com.garnorio.ccpay.observer;

/**
 * A Releasable under its newer name: registered with ContextListeners, onActivityDestroy() runs
 * when the activity it was registered under is destroyed.
 */
public interface ActivityDestroyListener extends Releasable {

	void onActivityDestroy();

	@Override
	default void release() {
		onActivityDestroy();
	}

}
