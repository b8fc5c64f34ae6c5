/*
 * Handles player errors for VideoViewEx by saving the playback position in lastPosition and
 * restarting preparation. VideoPreparedSeekListener then seeks back to that position once the
 * player is prepared again.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;

import com.garnorio.ccpay.util.ActivityUtils;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoErrorResumeListener implements XBFXAndroidMediaPlayer.OnErrorListener {

    final VideoViewEx videoView;

    VideoErrorResumeListener(VideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public boolean onError(int what, int extra) {
        this.videoView.lastPosition = this.videoView.videoView.getCurrentPosition();
        // While the host activity is finishing there is no restart, and true is still returned so
        // the error counts as handled.
        if ((this.videoView.getContext() instanceof Activity) && ((Activity) this.videoView.getContext()).isFinishing()) {
            return true;
        }
        if (ActivityUtils.isAvailable(this.videoView.mActivity)) {
            this.videoView.preparePlayback();
        }
        return true;
    }
}
