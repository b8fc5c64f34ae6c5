package com.garnorio.ccpay.screenshot;

/**
 * Plays the shutter sound on the UI handler when a frame is captured.
 */
class UiCaptureTask implements Runnable {
    final ScreenshotCapturer owner;

    UiCaptureTask(ScreenshotCapturer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.soundPool.play(owner.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
    }
}
