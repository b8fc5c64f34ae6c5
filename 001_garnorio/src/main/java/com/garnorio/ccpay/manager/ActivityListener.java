/*
 * One callback through which a registered screen is told to close itself.
 */
package com.garnorio.ccpay.manager;

/**
 * An SDK screen that closes when the session ends (code 1010).
 */
public interface ActivityListener {
	void onActivityDestroy();
}
