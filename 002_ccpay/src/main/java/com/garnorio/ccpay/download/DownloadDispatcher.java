/*
 * Fans each download event out to the listeners registered on DownloadManager, and only to those
 * whose contains accepts the record's itemId, which is the download URL. The end, failed and
 * paused events first drop that URL from the manager's taskMap, so DownloadManager.addTask accepts
 * it again; wait, start and progress leave it in place. Calls come either straight from a
 * DownloadTask's worker thread or from the notifier runnables posted to a Handler.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.model.DownloadInfo;

public final class DownloadDispatcher {

	private DownloadManager manager;

	DownloadDispatcher(DownloadManager manager) {
		this.manager = manager;
	}

	public final void onDownloadWait(DownloadInfo info) {
		DownloadListener listener;
		for (int i = 0; i < manager.listeners.size(); i++) {
			listener = (DownloadListener) this.manager.listeners.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadWait(info);
			}
		}
	}

	public final void onDownloadStart(DownloadInfo info) {
		DownloadListener listener;
		for (int i = 0; i < manager.listeners.size(); i++) {
			listener = (DownloadListener) this.manager.listeners.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadStart(info);
			}
		}
	}

	public final void onDownloadProgress(DownloadInfo info) {
		for (int i = 0; i < manager.listeners.size(); i++) {
			DownloadListener listener = (DownloadListener) this.manager.listeners
					.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadProgress(info);
			}
		}
	}

	public final void onDownloadEnd(DownloadInfo info) {
		// Removed before notifying, so a listener that reacts to the end event can queue the same
		// URL again without addTask rejecting it as a duplicate.
		manager.taskMap.remove(info.itemId);
		DownloadListener listener;
		for (int i = 0; i < manager.listeners.size(); i++) {
			listener = (DownloadListener) this.manager.listeners.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadEnd(info);
			}
		}
	}

	public final void onDownloadFailed(DownloadInfo info, String url) {
		manager.taskMap.remove(info.itemId);
		DownloadListener listener;
		for (int i = 0; i < manager.listeners.size(); i++) {
			listener = (DownloadListener) this.manager.listeners.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadFailed(info, url);
			}
		}
	}

	public final void onDownloadPaused(DownloadInfo info) {
		manager.taskMap.remove(info.itemId);
		for (int i = 0; i < manager.listeners.size(); i++) {
			DownloadListener listener = (DownloadListener) this.manager.listeners
					.get(i);
			if (listener.contains(info.itemId)) {
				listener.onDownloadPaused(info);
			}
		}
	}

}
