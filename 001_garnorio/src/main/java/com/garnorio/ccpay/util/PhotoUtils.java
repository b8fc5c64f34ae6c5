package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;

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
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri(activity, file));
			cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			activity.startActivityForResult(cameraIntent, REQUEST_CAMERA);
		} catch (Exception e) {
			// 没有可用的相机时忽略
		}
	}

	/**
	 * The URI the camera writes file through: from Android 7 on a file URI may not leave the app, so
	 * there it is a content URI of the SDK's FileProvider.
	 */
	public static Uri cameraOutputUri(Context context, File file) {
		if (Build.VERSION.SDK_INT >= 24) {
			return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		}
		return Uri.fromFile(file);
	}

	/**
	 * A post's title takes 8 to 25 characters; otherwise the input shows the error and false comes
	 * back.
	 */
	public static boolean validateTitle(EditText editText) {
		int length = editText.getText().length();
		if (length >= 8 && length <= 25) {
			return true;
		}
		CommonUtils.showError(editText, "\u6807\u9898\u57288~25\u4e2a\u5b57\u4ee5\u5185!");
		return false;
	}

	/**
	 * A post's content takes at least 15 characters; otherwise the input shows the error and false
	 * comes back.
	 */
	public static boolean validateContent(EditText editText) {
		if (editText.getText().length() < 15) {
			CommonUtils.showError(editText, "\u5185\u5bb915\u4e2a\u5b57\u4ee5\u4e0a!");
			return false;
		}
		return true;
	}
}
