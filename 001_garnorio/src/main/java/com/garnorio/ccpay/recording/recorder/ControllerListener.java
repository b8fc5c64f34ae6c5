/*
 * Adapts recorder events to ScreenRecordController. It sets the controller's recording flag and
 * period, posts toasts through the controller's UI handler, and forwards outcomes to the
 * controller's result methods, which in turn reach its RecordCallback.
 */
package com.garnorio.ccpay.recording.recorder;

import android.widget.Toast;

import com.garnorio.ccpay.util.ToastUtil;

class ControllerListener implements RecorderListener {
    final ScreenRecordController controller;

    ControllerListener(ScreenRecordController controller) {
        this.controller = controller;
    }

    @Override
    public void onStarted() {
        controller.recording = true;
        controller.period = 0;
        // When startRecord flagged low storage it already posted a storage notice one second
        // later, so this start toast is skipped.
        if (!this.controller.lowMemory) {
            ToastUtil.postToast(controller.mUiHandler, controller.mContext, "开始录制视频", Toast.LENGTH_LONG);
        }
        controller.startRecordResult(true);
    }

    @Override
    public void onFailed(String reason) {
        controller.recording = false;
        controller.period = 0;
        ToastUtil.postToast(controller.mUiHandler, controller.mContext, "视频录制失败，请确认是否授予权限!", Toast.LENGTH_LONG);
        controller.startRecordResult(false);
    }

    @Override
    public void onStopped() {
        // Stop is always reported as successful. stopRecordResult clears the recording flag and
        // period itself.
        controller.stopRecordResult(true);
    }

    @Override
    public void onPreStart(String notice) {
        // A null notice skips the toast, but the controller's listener is still told.
        if (notice != null) {
            ToastUtil.postToast(controller.mUiHandler, controller.mContext, notice, Toast.LENGTH_SHORT);
        }
        if (controller.listener != null) {
            controller.listener.onPreStartRecord();
        }
    }
}
