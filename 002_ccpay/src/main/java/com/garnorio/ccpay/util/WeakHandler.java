/*
 * A Handler that passes each message by reflection to a handleMessage(Message) method on a target
 * held only by a weak reference, so a queued message does not keep the target alive. Once the
 * target has been collected, messages are dropped.
 */
package com.garnorio.ccpay.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public final class WeakHandler extends Handler {
	private WeakReference targetRef;

	public WeakHandler(Object mTarget) {
		targetRef = new WeakReference(mTarget);
	}

	// Forwards the message to the nearest declared handleMessage(Message) of the target's class hierarchy.
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (targetRef == null || targetRef.get() == null) {
			return;
		}
		Class cls = targetRef.get().getClass();
		// Walks up the class hierarchy from the target's class. The first class that declares the
		// method is used, and setAccessible lets a private method be called. Any exception moves
		// on to the superclass, including one thrown by the invoked method, so a superclass method
		// can then run as well.
		while (cls != null) {
			try {
				Method declaredMethod = cls.getDeclaredMethod("handleMessage", new Class[]{Message.class});
				declaredMethod.setAccessible(true);
				declaredMethod.invoke(targetRef.get(), new Object[]{msg});
				cls = null;
			} catch (Exception e) {
				e.printStackTrace();
				cls = cls.getSuperclass();
			}
		}
	}
}
