/*
 * Checks whether the camera has written its photo: an empty file triggers another scheduled check,
 * and a non-empty one opens the camera photo screen with the file's absolute path.
 */
package com.garnorio.ccpay.app.community;

import android.content.Intent;

import com.garnorio.ccpay.util.ToastUtils;

import java.io.File;

/**
 * 检查相机拍照文件是否已生成
 */
final class CameraFileChecker implements Runnable {
    private CommunityChoicePhotoActivity activity;

    CameraFileChecker(CommunityChoicePhotoActivity a, File f) {
        activity = a;
        file = f;
    }

    private final File file;

    @Override
    public final void run() {
        if (file.length() == 0) {
            activity.pendingStep += 1;
            // The retry counter lives on the activity, so it survives across checker runs; the
            // check that raises it from 10 to 11 cancels instead of rescheduling.
            if (activity.pendingStep > 10) {
                activity.onCancel();
                ToastUtils.showLongToast(activity.mContext, "文件生成失败~");
                return;
            }
            activity.scheduleFileCreation(file);
            return;
        }
        Intent intent = new Intent(activity, CommunityChoiceCameraPhotoActivity.class);
        intent.putExtra("file_name", file.getAbsolutePath());
        activity.startActivityForResult(intent, 11);
    }
}
