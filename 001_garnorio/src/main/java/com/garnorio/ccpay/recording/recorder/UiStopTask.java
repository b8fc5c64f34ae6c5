/*
 * Reports a stop to the recorder's callback on the UI handler; the callback is read at run time
 * and skipped when it is null.
 */
package com.garnorio.ccpay.recording.recorder;

/**
 * Runs on the UI handler after a stop request and reports the stop to the recorder's listener.
 */
class UiStopTask implements Runnable {
    final MediaCodecScreenRecorder owner;

    UiStopTask(MediaCodecScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onStopped();
        }
    }
}
