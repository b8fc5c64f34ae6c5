/*
 * Runs the runtime permission flow for an Activity and reports the outcome to an
 * OnPermissionsListener. requestPermissions stores the request code and listener, reports success
 * at once when every permission is already held, and otherwise asks the system for the permissions
 * still needing a request. The Activity must forward its own onRequestPermissionsResult here. On a
 * full grant the listener gets onSuccess; otherwise it gets onFail and, unless it declines, a
 * notice dialog whose confirm button opens the app settings screen and whose close button reports
 * onCancel.
 */
package com.garnorio.ccpay.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View.OnClickListener;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccsdk.OnPermissionsListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
	/**
	 * Request code passed with the settings-screen intent, so the Activity can recognise that
	 * result in onActivityResult.
	 */
	public static final int PERMISSION_REQSETTING = 1199;
	/**
	 * Package-private so CancelClickListener can reach it; each requestPermissions call replaces
	 * it.
	 */
	OnPermissionsListener listener;
	/**
	 * Code of the latest request; results arriving with any other code are ignored.
	 */
	private int requestCode;

	@TargetApi(Build.VERSION_CODES.M)
	public void requestPermissions(Activity activity, String[] permissions, int requestCode, final OnPermissionsListener listener) {
		this.requestCode = requestCode;
		this.listener = listener;
		// hasPermissions returns true below Android M, so older devices always take the success
		// branch without a system prompt.
		if (hasPermissions(activity, permissions)) {
			if (this.listener != null) {
				this.listener.onSuccess(requestCode);
			}
		} else {
			List<String> deniedPermissions = getDeniedPermissions(activity, permissions);
			activity.requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	private List<String> getDeniedPermissions(Activity activity, String[] permissions) {
		List<String> deniedPermissions = new ArrayList<String>();
		for (String permission : permissions) {
			// A permission is requested again if it is not granted, or if the system reports that
			// a rationale should be shown for it.
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
					|| activity.shouldShowRequestPermissionRationale(permission)) {
				deniedPermissions.add(permission);
			}
		}
		return deniedPermissions;
	}

	/**
	 * An empty result array counts as not granted.
	 */
	private boolean allGranted(int[] grantResults) {
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasPermissions(Context context, String[] permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		for (String permission : permissions) {
			if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	final void openAppSettings(Activity activity) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The package: URI points the settings screen at this app's own details page.
		intent.setData(Uri.parse("package:" + activity.getPackageName()));
		activity.startActivityForResult(intent, PERMISSION_REQSETTING);
	}

	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// The code check lets the Activity forward every permission result here without filtering
		// it first.
		if (requestCode == this.requestCode) {
			if (allGranted(grantResults)) {
				if (listener != null) {
					listener.onSuccess(requestCode);
				}
			} else {
				if (listener != null) {
					listener.onFail(requestCode);
				}
				String tip = null;
				if (listener != null) {
					tip = listener.getPermissionTip();
					// 获取提示语
					if (TextUtils.isEmpty(tip) && permissions.length == 1) {
						if (Manifest.permission.CAMERA.equals(permissions[0])) {
							tip = "为了不影响您正常使用相关功能，请点击确定按钮进行“拍照”权限授权。";
						} else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
							tip = "为了不影响您正常使用相关功能，请点击确定按钮进行“读取存储”权限授权。";
						}
					}
				}
				// With no listener the dialog is always shown; otherwise the listener's
				// onShowTipDialog return value decides.
				if (listener == null || listener.onShowTipDialog()) {
					showTipDialog(activity, tip);
				}
			}
		}
	}

	private void showTipDialog(Activity activity, String tip) {
		showPermissionDialog(activity, tip, new SettingsClickListener(this, activity), new CancelClickListener(this));
	}

	public static void showPermissionDialog(Activity activity, String tip, final OnClickListener settingsClickListener, final OnClickListener cancelClickListener) {
		if (TextUtils.isEmpty(tip)) {
			tip = "当前应用需开此权限才可使用。请点击确定按钮进行权限授权！";
		}
		final NoticeDialog noticeDialog = new NoticeDialog(activity);
		noticeDialog.setTitle("提示");
		noticeDialog.setContent(tip);
		noticeDialog.setSureText("确定");
		// The confirm and close buttons are wrapped so that each runs its callback and then
		// dismisses the dialog.
		noticeDialog.setSureListener(new DialogConfirmListener(settingsClickListener, noticeDialog));
		noticeDialog.setCloseText("取消");
		noticeDialog.setCloseListener(new DialogCancelListener(settingsClickListener, cancelClickListener, noticeDialog));
		noticeDialog.show();
	}
}
