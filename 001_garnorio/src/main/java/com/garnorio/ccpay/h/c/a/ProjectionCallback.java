/*
 * Handles the screen-capture permission result. On a grant it stores the projection on the
 * recorder and asks the listener to show a notice at once. It also schedules work on the UI
 * handler that creates the virtual display and starts the encoders, or reports an error if the
 * display could not be made. On a refusal it only reports an error. Each listener call is skipped
 * when the listener is null.
 */
package com.garnorio.ccpay.h.c.a;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.h.HandlerUtils;
import com.garnorio.ccpay.sdk.R;

class ProjectionCallback implements ProjectionHelper.ProjectionListener {

    final CaptureStarter parent;

    ProjectionCallback(CaptureStarter _parent) {
        this.parent = _parent;
    }

    @Override
    public void onProjectionGranted(Object _projection) {
        parent.parent.recorder.mediaProjection = _projection;
        // Capture begins 3000 ms after the grant, while the notice below is shown immediately,
        // because this task runs only once the delay has passed.
        CommonUtils.postRunnableDelayed(parent.parent.recorder.mUiHandler, new Runnable() {
            @Override
            public void run() {
                if (parent.parent.recorder.createVirtualDisplay()) {
                    parent.parent.recorder.startEncoders();
                    if (parent.parent.recorder.listener != null) {
                        parent.parent.recorder.listener.onRecordStart();
                    }
                } else {
                    if (parent.parent.recorder.listener != null) {
                        parent.parent.recorder.listener.showError(parent.parent.recorder.mContext.getString(R.string.lion_text_video_record_notice_1));
                    }
                }
            }
        }, 3000L);

        if (parent.parent.recorder.listener != null) {
            parent.parent.recorder.listener.showNotice(parent.parent.recorder.mContext.getString(R.string.lion_text_video_record_notice_2));
        }
    }

    @Override
    public void onProjectionFailed() {
        if (parent.parent.recorder.listener != null) {
            parent.parent.recorder.listener.showError(parent.parent.recorder.mContext.getString(R.string.lion_toast_video_fail));
        }
    }

}
