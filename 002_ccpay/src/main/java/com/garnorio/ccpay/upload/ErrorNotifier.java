/*
 * Runs listener.onError with the stored message on the Handler thread; notifyError posts it when a
 * Handler exists.
 */
package com.garnorio.ccpay.upload;

final class ErrorNotifier implements Runnable {
	private final String message;
	private UploadBatchTask task;

	ErrorNotifier(UploadBatchTask task, String message) {
		this.task = task;
		this.message = message;
	}

	public final void run() {
		this.task.listener.onError(this.message);
	}
}
