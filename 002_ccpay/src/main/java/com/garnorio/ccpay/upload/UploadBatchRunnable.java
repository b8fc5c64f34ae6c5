/*
 * Worker-thread body for UploadBatchTask.start. It announces the start, goes straight to
 * submission when there are no images, and otherwise uploads each path in turn with an
 * UploadResultHandler.
 */
package com.garnorio.ccpay.upload;

final class UploadBatchRunnable implements Runnable {
	final UploadBatchTask task;

	UploadBatchRunnable(UploadBatchTask task) {
		this.task = task;
	}

	public final void run() {
		
		if (task.listener != null) {
			if (task.mHandler != null) {
				task.mHandler.post (new StartNotifier(task));
			} else {
				task.listener.onStart();
			}
		}
		
		// A null or empty list skips uploading. Without a Handler, submitResults runs at once and
		// collectIds then returns null or an empty list.
		if (task.ids != null && task.ids.size() > 0) {
			task.uploading = true;
		} else {
			if (task.mHandler != null) {
				task.mHandler.post (new SubmitEmptyNotifier(this));
			} else {
				task.submitResults();
			}
			return;
		}
		
		// uploads run one after another and stop once a failure clears the flag
		for (int i = 0; task.uploading && i < task.ids.size(); i++) {
			new ImageUploadTask(task.mContext, task.mHandler, (String) task.ids.get(i), new UploadResultHandler(this)).execute();
		}
	}
}
