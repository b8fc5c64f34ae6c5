/*
 * Asks for screen capture permission. When ProjectionHolder.unlock() returns true, it calls
 * createScreenCaptureIntent by reflection on the activity's mediaProjectionService. It then starts
 * that intent with request code 1, so the result returns to the activity.
 */
package com.garnorio.ccpay.app;

import android.content.Intent;

import com.garnorio.ccpay.recording.recorder.ProjectionHolder;

import java.lang.reflect.Method;

/**
 * 请求截屏权限的线程
 */
class RequestScreenCaptureRunnable implements Runnable {
    final RequestSRCPerActivity activity;

    RequestScreenCaptureRunnable(RequestSRCPerActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (ProjectionHolder.unlock()) {
            try {
                Method getRecordIntent = activity.mediaProjectionService.getClass().getMethod("createScreenCaptureIntent");
                Intent intent = (Intent) getRecordIntent.invoke(activity.mediaProjectionService);
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
                // Any reflection or launch error is only printed, and no request is started.
                e.printStackTrace();
            }
        }
    }

}
