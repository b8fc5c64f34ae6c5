/*
 * Runnable posted to a DownloadTask's Handler, which delivers the failure event and its message
 * through the task's dispatcher on the Handler's thread.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.model.DownloadInfo;

final class FailedNotifier implements Runnable {

	private final DownloadInfo info;
	private final String message;
	private DownloadTask task;

	FailedNotifier(DownloadTask task, DownloadInfo info, String message) {
		this.task = task;
		this.info = info;
		this.message = message;
	}

	@Override
	public final void run() {
		task.dispatcher.onDownloadFailed(this.info, this.message);
	}

}
