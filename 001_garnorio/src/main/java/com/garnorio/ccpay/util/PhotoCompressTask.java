/*
 * Waits for the captured photo file to be written, then downsamples it by width and rewrites it in
 * place as JPEG. Finally it hands the file to PhotoCapture.onImageReady.
 */
package com.garnorio.ccpay.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

class PhotoCompressTask implements Runnable {
	final PhotoCapture owner;
	final BaseDlgLoadingFragmentActivity activity;
	final File file;
	PhotoCompressTask(PhotoCapture owner, File file, 
			BaseDlgLoadingFragmentActivity activity) {
		this.owner = owner;
		this.file = file;
		this.activity = activity;
	}
	public void run() {
		// A zero-length file means nothing has been written yet. Retries run once a second through
		// scheduleCompression, and the eleventh empty check cancels with an error toast.
		if (file.length() ==  0) {
			// retry per 1 seconds
			owner.retryCount++;
			if (owner.retryCount > 10) { // how much times
				// cancel
				activity.onCancel();
				owner.showErrorToast(activity, R.string.lion_toast_community_create_file_fail);
			} else {
				owner.scheduleCompression(activity, file);
			}
		} else {
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				options.inJustDecodeBounds = false;

				// Integer division: width 1920 gives 3 and 1280 gives 2. Widths under 640 give 0,
				// which BitmapFactory treats as 1.
				options.inSampleSize = options.outWidth / 640; // if 1920, set 3
				Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				//compress...
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, baos);
				bitmap.recycle();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs even after a compression failure, so listeners then receive the file as it was.
			activity.onCancel();
			owner.onImageReady(file);
		}
	}
}
