package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Photo helpers for the community screens.
 */
public class PhotoUtils {

	/** The request code the camera result comes back with. */
	public static final int REQUEST_CAMERA = 10;

	/**
	 * Starts the system camera writing the full image into file; the result comes back to the
	 * activity with request code 10. Does nothing when no camera app is there.
	 */
	public static void openCamera(Activity activity, File file) {
		try {
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
		} catch (Exception e) {
			// 没有可用的相机时忽略
		}
	}
}
