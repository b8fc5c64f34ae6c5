package com.garnorio.ccpay.screenshot;

import android.util.DisplayMetrics;

/**
 * Reads the display size and density at capture time and starts the capture with them.
 */
class ScreenshotThreadTask implements Runnable {
    final ScreenshotCapturer owner;

    ScreenshotThreadTask(ScreenshotCapturer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mContext != null) {
            DisplayMetrics metrics = owner.mContext.getResources().getDisplayMetrics();
            owner.startCapture(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        }
    }
}
