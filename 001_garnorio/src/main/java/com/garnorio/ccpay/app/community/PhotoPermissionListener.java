/*
 * Handles the storage and camera permission request for CommunityChoicePhotoActivity. When
 * permission is granted it opens the camera to write into the activity's cameraFile. Denial and
 * cancel do nothing here.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.util.PhotoUtils;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.pay.sdk.community.R;

/**
 * CommunityChoicePhotoActivity 权限回调
 */
class PhotoPermissionListener implements OnPermissionsListener {

    final CommunityChoicePhotoActivity activity;

    PhotoPermissionListener(CommunityChoicePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode) {
        // 有读写权限
        PhotoUtils.openCamera(activity, activity.cameraFile);
    }

    @Override
    public void onFail(int requestCode) {

    }

    @Override
    public String getPermissionTip() {
        return activity.getResources().getString(R.string.lion_toast_permission_storage_and_camera);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean onShowTipDialog() {
        // Returning true asks for the tip dialog to be shown.
        return true;
    }
}
