/*
 * Body of the background thread that startRecording launches. It gives the thread a Looper,
 * publishes a Handler on it as encoderHandler, and builds the video encoder. If audio is on, it
 * also builds the audio encoder, which writes to the shared muxer. It then posts EncoderReadyTask
 * to the UI handler and enters the loop.
 */
package com.garnorio.ccpay.recording.recorder;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.ccpay.media.encoder.AudioCodecCallback;
import com.garnorio.ccpay.media.encoder.AudioEncoder;
import com.garnorio.ccpay.media.encoder.VideoCodecCallback;
import com.garnorio.ccpay.media.encoder.VideoEncoder;

class EncoderThread implements Runnable {
    final MediaCodecScreenRecorder owner;

    EncoderThread(MediaCodecScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        // new Handler() binds to this thread's Looper, so everything posted to encoderHandler runs
        // on this thread. Until this line runs, encoderHandler is still null.
        owner.encoderHandler = new Handler();
        VideoCodecCallback videoCallback = new VideoCodecCallback(owner);
        owner.videoEncoder = new VideoEncoder(owner.width, owner.height, owner.bitRate, videoCallback);
        if (owner.audioEnabled) {
            AudioCodecCallback audioCallback = new AudioCodecCallback(owner);
            owner.audioWorker = new AudioEncoder(audioCallback, owner.muxer);
        }
        // The ready task is posted only after the encoders exist, so it sees them. Looper.loop
        // keeps this thread serving posted tasks until the looper quits.
        HandlerUtils.post(owner.mUiHandler, new EncoderReadyTask(this));
        Looper.loop();
    }
}
