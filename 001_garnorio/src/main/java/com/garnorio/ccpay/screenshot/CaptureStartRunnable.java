/*
 * Runs on the UI handler after a projection is granted: it builds the virtual display and, on
 * success, posts CaptureDelayTask one second later; on failure it posts the screenshot-failure
 * toast.
 */
package com.garnorio.ccpay.screenshot;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;

class CaptureStartRunnable implements Runnable {
    final RootCaptureCallback callback;

    CaptureStartRunnable(RootCaptureCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.capturer.setupVirtualDisplay()) {
            CommonUtils.postRunnableDelayed(callback.capturer.mUiHandler, new CaptureDelayTask(this), 1000L);
        } else {
            callback.capturer.showToast(callback.capturer.mContext.getString(R.string.lion_toast_screenshot_fail));
        }
    }
}
