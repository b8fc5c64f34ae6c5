/*
 * Polls for the camera photo file and starts cropping once the file has content, retrying through
 * the activity and giving up after repeated empty checks.
 */
package com.garnorio.ccpay.app.community;

import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccpay.help.ImageCropper;
import com.garnorio.pay.sdk.community.R;

import java.io.File;

/**
 * 检查照片文件的任务
 */
class PhotoFileCheckTask implements Runnable {

    final CommunityChoicePhotoActivity activity;
    final File file;

    PhotoFileCheckTask(CommunityChoicePhotoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        long size = file.length();
        // File.length returns 0 for a missing or empty file, so both count as not ready.
        if (0 == size) {
            // pendingStep lives on the activity and grows by one per empty check; starting from 0,
            // the eleventh empty check exceeds 10 and cancels with a toast.
            activity.pendingStep++;
            if (activity.pendingStep > 10) {
                activity.onCancel();
                ToastUtil.showLongToast(activity.mContext, activity.getString(R.string.lion_toast_community_create_file_fail));
            } else {
                // 文件尚未生成，再次检查
                activity.scheduleFileCreation(file);
            }
        } else {
            // 11 is the request code the crop result comes back with.
            ImageCropper.startCrop(activity, file.getAbsolutePath(), 11);
        }
    }
}
