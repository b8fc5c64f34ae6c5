package com.garnorio.ccpay.util;

import android.content.Context;

/**
 * Shows a toast through ToastUtil when run; posted by ToastUtil.postToastDelayed.
 */
class ToastRunnable implements Runnable {

	private final Context context;
	private final String text;
	private final int duration;

	ToastRunnable(Context context, String text, int duration) {
		this.context = context;
		this.text = text;
		this.duration = duration;
	}

	@Override
	public void run() {
		ToastUtil.showToast(context, text, duration);
	}
}
