/*
 * Besides the four empty ApiCallback handlers, it carries an empty onProgress hook taking progress
 * and total counts.
 */
package com.garnorio.ccpay.request;

/**
 * ApiCallback with empty handlers: subclasses override the ones they need.
 */
public class ResponseCallback implements ApiCallback {
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(Object obj) {
	}

	@Override
	public void onFailure(int code, String msg) {
	}

	@Override
	public void onFinish() {
	}

	public void onProgress(int progress, int total) {
	}
}
