/*
 * Runnable posted to a DownloadTask's Handler, which delivers the end event through that task's
 * dispatcher on the Handler's thread.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.model.DownloadInfo;

final class EndNotifier implements Runnable {

	private final DownloadInfo info;
	private DownloadTask task;

	EndNotifier(DownloadTask task, DownloadInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public final void run() {
		this.task.dispatcher.onDownloadEnd(info);
	}

}
