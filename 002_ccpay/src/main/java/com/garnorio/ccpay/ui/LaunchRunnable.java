/*
 * Opens the wallet recharge screen through CommonUtils, using the context of the fragment behind
 * the given JsBridge.
 */
package com.garnorio.ccpay.ui;

import com.garnorio.ccpay.adapter.CommonUtils;

final class LaunchRunnable implements Runnable {
	private JsBridge jsBridge;

	LaunchRunnable(JsBridge bridge) {
		this.jsBridge = bridge;
	}

	public final void run() {
		CommonUtils.openWalletRecharge(jsBridge.fragment.context);
	}
}
