package com.garnorio.ccpay.upload;

/**
 * Events of an upload task: onStart, onProgress per image, onFinish once every image is uploaded
 * (the post goes out next), then onSuccess with what was posted (the comment, or null), or onError.
 */
public interface UploadListener<T> {
	public void onStart();
	
	public void onError(String message);

	public void onSuccess(T result);
	
	public void onFinish();

	/**
	 * i is the number of distinct images uploaded so far. count is the image-list size, or 0 when
	 * the list is null.
	 */
	public void onProgress(int i, int count);
}
