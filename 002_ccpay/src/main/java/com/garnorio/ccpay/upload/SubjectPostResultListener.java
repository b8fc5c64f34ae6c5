/*
 * Request callback for a SubjectPostTask. Success notifies finish with null because no result is
 * read. Failure forwards only the server message; the code is dropped.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.ccpay.request.ResponseCallback;

/**
 * Ends a SubjectPostTask: notifies onSuccess (with no item) once the subject is posted, or onError
 * with the server message.
 */
final class SubjectPostResultListener extends ResponseCallback {
	private SubjectPostTask task;

	SubjectPostResultListener(SubjectPostTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object obj) {
		task.notifyFinish(null);
	}

	@Override
	public void onFailure(int code, String msg) {
		task.notifyError(msg);
	}
}
