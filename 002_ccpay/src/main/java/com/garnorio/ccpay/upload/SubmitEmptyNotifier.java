/*
 * Posted when a batch has nothing to upload, so submitResults still runs on the Handler thread,
 * just as it does after a full upload.
 */
package com.garnorio.ccpay.upload;

/**
 * Runs submitResults on the Handler thread when the batch has no image to upload.
 */
final class SubmitEmptyNotifier implements Runnable {
	private UploadBatchRunnable runnable;

	SubmitEmptyNotifier(UploadBatchRunnable runnable) {
		this.runnable = runnable;
	}

	public final void run() {
		runnable.task.submitResults();
	}
}
