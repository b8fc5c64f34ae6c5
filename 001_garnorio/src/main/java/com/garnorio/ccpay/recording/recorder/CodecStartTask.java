/*
 * Delayed start for the MediaCodec recorder. It creates the virtual display over the encoder
 * surface, then posts the encoder start and reports onStarted. If the display cannot be created,
 * it reports onFailed instead.
 */
package com.garnorio.ccpay.recording.recorder;

import com.garnorio.ccpay.sdk.R;

class CodecStartTask implements Runnable {
    final CodecProjectionCallback owner;
    CodecStartTask(CodecProjectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.owner.owner.createVirtualDisplay()) {
            // startEncoding only posts to the encoder thread, so onStarted is reported before the
            // encoders have actually started.
            owner.owner.owner.owner.startEncoding();
            if (owner.owner.owner.owner.callback != null) {
                owner.owner.owner.owner.callback.onStarted();
            }
        } else if (owner.owner.owner.owner.callback != null) {
            owner.owner.owner.owner.callback.onFailed(
                    owner.owner.owner.owner.mContext.getString(R.string.lion_text_video_record_notice_1));
        }
    }
}
