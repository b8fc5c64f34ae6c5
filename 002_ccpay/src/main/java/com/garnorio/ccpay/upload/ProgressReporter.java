/*
 * Forwards each written-byte count from the multipart body to the owning ImageUploadTask's
 * reportProgress.
 */
package com.garnorio.ccpay.upload;

public final class ProgressReporter {
	private ImageUploadTask uploader;

	public final void onBytesWritten(long countWritten) {
		this.uploader.reportProgress(countWritten);
	}

	ProgressReporter(ImageUploadTask uploader) {
		this.uploader = uploader;
	}
}
