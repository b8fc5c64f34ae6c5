/*
 * Forwards every message this Handler receives to a RotatingImageView, holding the view only
 * weakly so pending messages do not keep it alive.
 */
package com.garnorio.ccpay.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class RotatingImageHandler extends Handler {
	private WeakReference viewRef;

	public RotatingImageHandler(RotatingImageView view) {
		this.viewRef = new WeakReference(view);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(this.viewRef != null && this.viewRef.get() != null)
			((RotatingImageView)this.viewRef.get()).handleMessage(msg);
	}
}
