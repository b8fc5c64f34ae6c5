/*
 * Receives a request's start, parsed success result, failure code with message, and finish.
 */
package com.garnorio.ccpay.request;

public interface ApiCallback {
	public void onStart();
	public void onSuccess(Object obj);
	public void onFailure(int i , String str);
	public void onFinish();
}
