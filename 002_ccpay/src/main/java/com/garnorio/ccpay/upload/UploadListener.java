package com.garnorio.ccpay.upload;

public interface UploadListener {
	public void onStart();
	
	public void onError(String message);

	public void onSuccess();
	
	public void onFinish();

	/**
	 * i is the number of distinct images uploaded so far. count is the image-list size, or 0 when
	 * the list is null.
	 */
	public void onProgress(int i, int count);
}
