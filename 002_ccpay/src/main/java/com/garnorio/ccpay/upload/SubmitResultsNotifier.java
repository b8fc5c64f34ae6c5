/*
 * Reaches the batch's task through handler.task.task and runs its submitResults on the Handler
 * thread once every image is up.
 */
package com.garnorio.ccpay.upload;

/**
 * Runs submitResults on the Handler thread once every image of the batch is uploaded.
 */
final class SubmitResultsNotifier implements Runnable {
	private UploadResultHandler handler;

	SubmitResultsNotifier(UploadResultHandler handler) {
		this.handler = handler;
	}

	public final void run() {
		handler.task.task.submitResults();
	}
}
