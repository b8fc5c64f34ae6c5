/*
 * Runs on the encoder thread when posted by startEncoding, and starts whichever of the video and
 * audio encoders exist. Audio is skipped when it was not created.
 */
package com.garnorio.ccpay.recording.recorder;

class EncoderStartRunnable implements Runnable {
    final MediaCodecScreenRecorder owner;

    EncoderStartRunnable(MediaCodecScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.videoEncoder != null) {
            owner.videoEncoder.start();
        }
        if (owner.audioWorker != null) {
            owner.audioWorker.start();
        }
    }
}
