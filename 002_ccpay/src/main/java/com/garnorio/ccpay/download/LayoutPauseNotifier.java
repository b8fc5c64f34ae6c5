/*
 * Runnable posted after a stop that had a layout holder: it restores the task's button, then sends
 * the pause event if the task has a dispatcher.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.model.DownloadInfo;

final class LayoutPauseNotifier implements Runnable {

	private final DownloadInfo info;
	private DownloadTask task;

	LayoutPauseNotifier(DownloadTask task, DownloadInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public final void run() {
		task.layoutHolder.restoreButton();
		if (task.dispatcher != null) {
			task.dispatcher.onDownloadPaused(info);
		}
	}

}
