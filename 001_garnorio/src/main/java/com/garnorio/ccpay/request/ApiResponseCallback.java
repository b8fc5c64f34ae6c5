/*
 * Base class with empty hooks, so subclasses override only those they need; the two onSuccess
 * overloads take the body as an Object or as a String.
 */
package com.garnorio.ccpay.request;

/**
 * What ApiResponseHandler reports of one HTTP call: start, the body of a 200 answer or a failure, finish.
 */
public abstract class ApiResponseCallback {
	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(ApiResponse resp, Object content) {
	}

	public void onSuccess(ApiResponse resp, String content) {
	}

	public void onFailure(int code, String msg) {
	}
}
