package com.garnorio.ccpay.recording.recorder;

import com.garnorio.ccpay.sdk.R;

/**
 * Delayed start: prepares the recorder and then starts it. If preparation or the start fails,
 * onFailed is reported with its own message.
 */
class LegacyStartTask implements Runnable {
    final LegacyProjectionCallback owner;

    LegacyStartTask(LegacyProjectionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.prepareRecorder() && owner.owner.startRecorder()) {
            if (owner.owner.callback != null) {
                owner.owner.callback.onStarted();
            }
        } else if (owner.owner.callback != null) {
            owner.owner.callback.onFailed(
                    owner.owner.mContext.getString(R.string.lion_text_video_record_notice_1));
        }
    }
}
