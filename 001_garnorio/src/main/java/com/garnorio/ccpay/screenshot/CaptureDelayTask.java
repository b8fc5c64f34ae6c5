package com.garnorio.ccpay.screenshot;

/**
 * Runs once the virtual display has had time to render: grabs the frame and saves it.
 */
class CaptureDelayTask implements Runnable {
    final CaptureStartRunnable owner;

    CaptureDelayTask(CaptureStartRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.capturer.captureFrame();
    }
}
