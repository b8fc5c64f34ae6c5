/*
 * Connects ProjectionHolder results to a MediaProjectionCapturer. A granted projection is stored
 * on the capturer, and CaptureStartRunnable is posted to the UI handler after 500 ms. A refusal
 * only posts the root-failure toast.
 */
package com.garnorio.ccpay.screenshot;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.recording.recorder.ProjectionCallback;

class RootCaptureCallback implements ProjectionCallback {
    final MediaProjectionCapturer capturer;

    RootCaptureCallback(MediaProjectionCapturer capturer) {
        this.capturer = capturer;
    }

    @Override
    public void onProjectionReady(Object projection) {
        capturer.mediaProjection = projection;
        CommonUtils.postRunnableDelayed(capturer.mUiHandler, new CaptureStartRunnable(this), 500L);
    }

    @Override
    public void onProjectionFailed() {
        capturer.showToast(capturer.mContext.getString(R.string.lion_toast_screenshot_fail_root));
    }
}
