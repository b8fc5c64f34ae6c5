package com.garnorio.ccpay.help;

import android.app.Activity;
import android.content.Intent;

import com.garnorio.ccpay.app.community.CommunityChoiceCameraPhotoActivity;

/**
 * Opens the community photo screens.
 */
public class ImageCropper {

	/**
	 * Shows the photo at path for confirmation; confirming returns RESULT_OK with requestCode.
	 */
	public static void startCrop(Activity activity, String path, int requestCode) {
		Intent intent = new Intent(activity, CommunityChoiceCameraPhotoActivity.class);
		intent.putExtra("file_name", path);
		activity.startActivityForResult(intent, requestCode);
	}
}
