/*
 * Runs on its own thread and turns that thread into a looper thread. It creates workHandler there,
 * builds the video encoder and, only when audio is enabled, the audio encoder. It then posts
 * CaptureStarter to the UI handler and blocks in the loop until stopRecord quits it.
 */
package com.garnorio.ccpay.h.c.a;

import android.os.Handler;
import android.os.Looper;

import com.garnorio.ccpay.h.HandlerUtils;
import com.garnorio.ccpay.h.c.a.a.AudioCodecCallback;
import com.garnorio.ccpay.h.c.a.a.AudioEncoder;
import com.garnorio.ccpay.h.c.a.a.VideoCodecCallback;
import com.garnorio.ccpay.h.c.a.a.VideoEncoder;

class EncoderSetup implements Runnable {

    final ScreenRecorder recorder;

    EncoderSetup(ScreenRecorder _r) { this.recorder = _r; }

    @Override
    public void run() {
        // Looper.prepare must come first, because new Handler() binds to the calling thread's
        // looper and throws when there is none.
        Looper.prepare();
        recorder.workHandler = new Handler();
        final VideoCodecCallback videoCallback = new VideoCodecCallback(recorder);
        recorder.videoEncoder = new VideoEncoder(recorder.width, recorder.height, recorder.bitrate, videoCallback);
        if (recorder.audioEnabled) {
            final AudioCodecCallback audioCallback = new AudioCodecCallback(recorder);
            recorder.audioEncoder = new AudioEncoder(audioCallback, recorder.muxer);
        }
        HandlerUtils.post(recorder.mUiHandler, new CaptureStarter(this));
        Looper.loop();
    }

}
