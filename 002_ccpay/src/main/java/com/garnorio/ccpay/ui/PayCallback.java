/*
 * Callback a pay page uses to report a result code, a back press and closing.
 */
package com.garnorio.ccpay.ui;

public interface PayCallback {

	void onPayResult(int result);

	void onBackPressed();

	void onPayClosed();

}
