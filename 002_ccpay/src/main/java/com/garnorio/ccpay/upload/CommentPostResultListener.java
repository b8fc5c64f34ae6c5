/*
 * Request callback for a CommentPostTask. On success it reads the posted comment from the task's
 * commentRequest, stores it in task.result and passes it on. On failure only the message is
 * forwarded; the code is dropped.
 */
package com.garnorio.ccpay.upload;

import com.garnorio.ccpay.request.ResponseCallback;

/**
 * Ends a CommentPostTask: on success it keeps the posted comment in task.result and hands it to
 * onSuccess; on failure it notifies onError with the server message.
 */
final class CommentPostResultListener extends ResponseCallback {
	private CommentPostTask task;

	CommentPostResultListener(CommentPostTask task) {
		this.task = task;
	}

	@Override
	public void onSuccess(Object obj) {
		task.result = task.commentRequest.getResult();
		task.notifyFinish(task.result);
	}

	@Override
	public void onFailure(int code, String msg) {
		task.notifyError(msg);
	}
}
