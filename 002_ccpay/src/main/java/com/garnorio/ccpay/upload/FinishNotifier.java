package com.garnorio.ccpay.upload;

/**
 * Delivers onFinish on the Handler thread for notifyFinish.
 */
final class FinishNotifier implements Runnable {
	private UploadBatchTask task;

	FinishNotifier(UploadBatchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.onFinish();
	}

}
