/*
 * Runs a singleton camera-capture flow. startCapture creates a JPEG in app-specific external
 * Pictures storage and opens the camera with that file as output. onActivityResult then shows a
 * loading message and schedules a compression task. The task's result comes back through
 * onImageReady, which stores the file, marks completion and notifies listeners. startCapture must
 * run first, because it sets the file the later steps read.
 */
package com.garnorio.ccpay.util;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.app.base.BaseDlgLoadingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoCapture {
	
	protected static PhotoCapture instance = null;
	/**
	 * Creates the shared instance lazily under a class lock, so concurrent first calls still get
	 * one instance.
	 */
	public static PhotoCapture getInstance() {
		synchronized (PhotoCapture.class) {
			if (instance == null) {
				instance = new PhotoCapture();
			}
		}
		return instance;
	}
	protected PhotoCapture() {}
	
	public static final int TAKE_PHOTO = 1532;

	public File createPhotoFile(Context context, String prefix) {
		File file = null;
		file = createImageFile(context, Environment.DIRECTORY_PICTURES, "photo", prefix);
		return file;
	}
	/**
	 * Returns null after a toast if external storage is not emulated or file creation throws.
	 * Names the file prefix plus ".jpg": "user_card_" gives photo/user_card_.jpg, so each capture
	 * reuses the same path.
	 */
	public File createImageFile(Context context, String type, String srcDirName, String fileNamePrefix) {
		if (Environment.isExternalStorageEmulated()) {
			File dirs = context.getExternalFilesDir(type);
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			if (!TextUtils.isEmpty(srcDirName)) {
				dirs = new File(dirs, srcDirName);
				if (!dirs.exists()) {
					dirs.mkdirs();
				}
			}
			String fileName = fileNamePrefix + ".jpg";
			File file = new File(dirs, fileName);
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
				return file;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		showErrorToast(context, R.string.lion_toast_community_sdcard_unavailable);
		return null;
	}
	
	private File capturedFile;
	/**
	 * 在Activity中调用拍照
	 */
	public void startCapture(Activity activity) {
		// Cleared so that isCompleted stays false until this capture's image is ready.
		completed = false;
		capturedFile = createPhotoFile(activity, "user_card_");
		if (capturedFile != null) {
			Logger.debug(capturedFile.getAbsolutePath());
			try {
				Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.cameraOutputUri(activity, capturedFile));
				takePhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				// If launching the camera throws, the exception is ignored and capturedFile stays
				// set.
				activity.startActivityForResult(takePhotoIntent, TAKE_PHOTO);
			} catch (Exception e) {
			}
		}
	}
	
	final void showErrorToast(Context c, int resid) {
		ToastUtil.showLongToast(c, c.getString(resid));
	}
	
	int retryCount;
	private Handler mHandler = new Handler();
	void scheduleCompression(BaseDlgLoadingFragmentActivity activity, File file) {
		// Runs the compression task after a 1000 ms delay on this instance's handler.
		CommonUtils.postRunnableDelayed(mHandler, new PhotoCompressTask(this, file, activity), 1000L);
	}
	/**
	 * The parameter named intent holds the result code; only RESULT_OK with TAKE_PHOTO acts, and
	 * everything else is ignored.
	 */
	public void onActivityResult(BaseDlgLoadingFragmentActivity activity, int requestCode, int intent, Intent resultIntent) {
		switch (intent) {
			case Activity.RESULT_OK:
				switch (requestCode) {
					case TAKE_PHOTO:
						retryCount = 0;
						activity.onError(activity.getString(R.string.lion_dlg_create_file_ing));
						scheduleCompression(activity, capturedFile);
						break;
				}
				break;
		}
	}
	
	private File resultFile;
	private boolean completed;
	private List listeners = new ArrayList();
	public void onImageReady(File resultFile) {
		completed = true;
		this.resultFile = resultFile;
		Logger.debug(resultFile.getAbsolutePath());
		ActivityDestroyListener l;
		// Walks the list backwards so a listener removing itself mid-loop does not skip another,
		// and it swallows listener exceptions so the others still run.
		for (int i = listeners.size() - 1; i >= 0; i--) {
			l = (ActivityDestroyListener)listeners.get(i);
			try {
				l.onFileSelected(resultFile);
			} catch (Exception ex) {
			}
		}
	}
	public void addListener(ActivityDestroyListener listener) {
		// Ignores duplicates, so each listener is called at most once per image.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	public File getResultFile() {
		return resultFile;
	}
	public boolean isCompleted() {
		return completed;
	}
	public void removeListener(ActivityDestroyListener activityDestroyListener) {
		listeners.remove(activityDestroyListener);
	}
}
