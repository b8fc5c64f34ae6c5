/*
 * Forwards each message to a BaseHandlerFragmentActivity held only through a weak reference, so
 * pending messages don't keep the activity alive and are dropped once it has been collected.
 */
package com.garnorio.ccpay.app.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ActivityHandler extends Handler {
	private WeakReference activityRef;
	
	public ActivityHandler(BaseHandlerFragmentActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activityRef != null && activityRef.get() != null) {
			((BaseHandlerFragmentActivity)activityRef.get()).handleMessage(msg);
		}
	}
}
