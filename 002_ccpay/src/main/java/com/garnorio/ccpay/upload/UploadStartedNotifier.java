/*
 * Posted when one image starts uploading; its run body is empty, so posting it changes nothing.
 */
package com.garnorio.ccpay.upload;

/**
 * Posted when one image starts uploading. UploadResultHandler has no start event, so run does
 * nothing, like UploadProgressNotifier.
 */
final class UploadStartedNotifier implements Runnable {
	private ImageUploadTask owner;

	UploadStartedNotifier(ImageUploadTask owner) {
		this.owner = owner;
	}

	public final void run() {
		// the start of a single upload is not forwarded to the callback
	}
}
