/*
 * Process-wide registry that groups Releasable listeners by the Context they belong to, so
 * release(context) can call release on each of them and drop the group. Listeners added with
 * addListener stay until that release call.
 */
package com.garnorio.ccpay.observer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存Context监听器的工具类
 */
public final class ContextListeners {

	private static ContextListeners instance = null;
	private static Object lock = new Object();
	
	private HashMap listenersByContext;

	public static ContextListeners getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ContextListeners();
				}
			}
		}

		return instance;
	}

	private ContextListeners() {
		listenersByContext = new HashMap();
	}

	public final void addListener(Context context, Releasable listener) {
		List listeners = (List)listenersByContext.get(context);
		
		if (listeners == null) {
			listeners = new ArrayList();
			listenersByContext.put(context, listeners);
		}
		
		// A listener is kept at most once per context, as judged by equals.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public final void release(Context context) {
		List listeners = (List)listenersByContext.get(context);
		
		if (listeners != null) {
			
			// Listeners are released in reverse order of registration; an exception from one is
			// printed and the rest still run.
			for (int index = listeners.size() - 1; index >= 0; --index) {
				try {
					((Releasable)listeners.get(index)).release();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			
			listeners.clear();
		}
		
		// The entry is removed even when nothing was registered, so a later addListener starts a
		// fresh list.
		listenersByContext.remove(context);
	}

}
