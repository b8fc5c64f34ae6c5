/*
 * Handles the projection result for the MediaRecorder recorder. On success it stores the
 * projection, schedules LegacyStartTask on the UI handler after 3000 ms and sends a pre-start
 * notice. On failure it reports onFailed.
 */
package com.garnorio.ccpay.recording.recorder;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;

class LegacyProjectionCallback implements ProjectionCallback {
    final LegacyScreenRecorder owner;

    LegacyProjectionCallback(LegacyScreenRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onProjectionReady(Object projection) {
        owner.mediaProjectionObj = projection;
        // The projection must be set before this post, because prepareRecorder reads
        // mediaProjectionObj when the delayed task runs.
        CommonUtils.postRunnableDelayed(owner.mUiHandler, new LegacyStartTask(this), 3000);
        if (owner.callback != null) {
            owner.callback.onPreStart(owner.mContext.getString(R.string.lion_text_video_record_notice_2));
        }
    }

    @Override
    public void onProjectionFailed() {
        if (owner.callback != null) {
            owner.callback.onFailed(owner.mContext.getString(R.string.lion_toast_video_fail));
        }
    }
}
