/*
 * Starts the screen-capture permission flow for an EncoderThread's recorder. It takes the
 * ProjectionHolder lock, installs a CodecProjectionCallback that wraps this task, and then
 * launches RequestSRCPerActivity from the recorder's context.
 */
package com.garnorio.ccpay.recording.recorder;

import android.content.Intent;

import com.garnorio.ccpay.app.RequestSRCPerActivity;

/**
 * Runs on the UI handler once the encoders exist: registers for the projection result and opens
 * the screen-capture permission activity.
 */
class EncoderReadyTask implements Runnable {
    final EncoderThread owner;

    EncoderReadyTask(EncoderThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ProjectionHolder.lock();
        // The callback is set before the activity starts, so the result reaches this recorder.
        ProjectionHolder.setCallback(new CodecProjectionCallback(this));
        Intent intent = new Intent(owner.owner.mContext, RequestSRCPerActivity.class);
        // NEW_TASK is required because mContext need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.owner.mContext.startActivity(intent);
    }
}
