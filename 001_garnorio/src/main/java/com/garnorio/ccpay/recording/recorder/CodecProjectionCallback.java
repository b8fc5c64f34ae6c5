/*
 * Handles the projection result for the MediaCodec recorder, which it reaches three owners up. On
 * success it stores the projection, schedules CodecStartTask on the UI handler after 3000 ms and
 * sends a pre-start notice. On failure it reports onFailed.
 */
package com.garnorio.ccpay.recording.recorder;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;

class CodecProjectionCallback implements ProjectionCallback {
    final EncoderReadyTask owner;
    CodecProjectionCallback(EncoderReadyTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProjectionReady(Object projection) {
        owner.owner.owner.mediaProjectionObj = projection;
        // The projection is stored first because CodecStartTask's createVirtualDisplay reads it
        // when the delayed task runs.
        CommonUtils.postRunnableDelayed(owner.owner.owner.mUiHandler, new CodecStartTask(this), 3000);
        if (owner.owner.owner.callback != null) {
            owner.owner.owner.callback.onPreStart(owner.owner.owner.mContext.getString(R.string.lion_text_video_record_notice_2));
        }
    }

    @Override
    public void onProjectionFailed() {
        if (owner.owner.owner.callback != null) {
            owner.owner.owner.callback.onFailed(owner.owner.owner.mContext.getString(R.string.lion_toast_video_fail));
        }
    }
}
