/*
 * Tears down a MediaCodecScreenRecorder from inside its encoder thread. It drops queued tasks,
 * asks the looper to quit and releases the recorder's resources, all in one run.
 */
package com.garnorio.ccpay.recording.recorder;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.os.Looper;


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
        // Queued tasks are removed first, so no pending encoder work runs against the resources
        // that release frees.
        CommonUtils.removeAllCallbacks(owner.encoderHandler);
        // myLooper is the encoder thread's looper here, so Looper.loop ends once this task returns.
        Looper.myLooper().quit();
        owner.release();
    }
}
