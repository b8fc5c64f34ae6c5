/*
 * Process-wide list of DownloadStateListeners that fans out package added and removed events.
 * Registration is synchronized and ignores duplicates. Dispatch loops over a copy taken under the
 * lock, so a listener may unregister itself or others during a callback without breaking the loop.
 */
package com.garnorio.ccpay.observer;

import com.garnorio.ccpay.event.DownloadStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用安装状态分发：PackageInstalledReceiver 收到安装、卸载广播后调用，转给登记的监听者。
 */
public final class PackageObserver {
	private static PackageObserver instance;

	private final List<DownloadStateListener> listeners = new ArrayList<DownloadStateListener>();

	public static synchronized PackageObserver getInstance() {
		if (instance == null) {
			instance = new PackageObserver();
		}
		return instance;
	}

	public synchronized void register(DownloadStateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void unregister(DownloadStateListener listener) {
		listeners.remove(listener);
	}

	public void onPackageAdded(String packageName) {
		// Listeners run outside the lock, in registration order. A listener removed after the copy
		// was taken is still called this round.
		for (DownloadStateListener listener : snapshot()) {
			listener.onPackageInstalled(packageName);
		}
	}

	public void onPackageRemoved(String packageName) {
		for (DownloadStateListener listener : snapshot()) {
			listener.onPackageRemoved(packageName);
		}
	}

	private synchronized List<DownloadStateListener> snapshot() {
		return new ArrayList<DownloadStateListener>(listeners);
	}
}
