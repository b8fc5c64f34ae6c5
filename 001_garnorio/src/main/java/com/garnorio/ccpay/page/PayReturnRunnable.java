/*
 * Tells the fragment's current listener, read when the task runs, that the pay page has closed;
 * with no listener set it does nothing.
 */
package com.garnorio.ccpay.page;

/**
 * Runs a second after the pay page handed the pay to WeChat: tells the listener that the pay page
 * is closed, so the order screen takes over again.
 */
final class PayReturnRunnable implements Runnable {
	final WeixinPayFragment fragment;

	PayReturnRunnable(WeixinPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.listener != null) {
			fragment.listener.onPayClosed();
		}
	}
}
