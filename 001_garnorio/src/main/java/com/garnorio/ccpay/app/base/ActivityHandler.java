/*
 * Forwards queued messages to a BaseHandlerFragmentActivity that it holds only through a weak
 * reference, so pending messages do not keep the activity alive.
 */
package com.garnorio.ccpay.app.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler {

	private WeakReference activityRef;

	public ActivityHandler(BaseHandlerFragmentActivity target) {
		this.activityRef = new WeakReference(target);
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// A message that arrives after the activity has been collected is dropped without being
		// handled.
		if (activityRef != null && activityRef.get() != null) {
			BaseHandlerFragmentActivity activity = (BaseHandlerFragmentActivity) this.activityRef
					.get();
			activity.handleMessage(msg);
		}
	}

}
