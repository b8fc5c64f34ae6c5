package com.garnorio.ccpay.recording.recorder;

import android.os.Looper;

import com.garnorio.ccpay.util.HandlerUtils;

/**
 * Runs on the encoder thread: drops pending encoder tasks, quits the thread's looper and releases
 * the encoders, muxer, virtual display and projection.
 */
class EncoderStopTask implements Runnable {
    final MediaCodecScreenRecorder owner;

    EncoderStopTask(MediaCodecScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        HandlerUtils.removeCallbacksAndMessages(owner.encoderHandler);
        // myLooper is the encoder thread's looper here, so Looper.loop ends once this task returns.
        Looper.myLooper().quit();
        owner.release();
    }
}
