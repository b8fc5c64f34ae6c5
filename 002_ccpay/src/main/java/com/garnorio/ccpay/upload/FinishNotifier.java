package com.garnorio.ccpay.upload;

/**
 * Delivers onSuccess on the Handler thread for notifyFinish.
 */
final class FinishNotifier implements Runnable {
	private UploadBatchTask task;
	private Object result;

	FinishNotifier(UploadBatchTask task, Object result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		task.listener.onSuccess(result);
	}

}
