/*
 * After the player is prepared, seeks back to the position VideoErrorResumeListener saved in
 * lastPosition; zero or less means no seek, so playback starts from the beginning.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoPreparedSeekListener implements XBFXAndroidMediaPlayer.OnPreparedListener {

    final VideoViewEx videoView;

    VideoPreparedSeekListener(VideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (this.videoView.lastPosition > 0) {
            this.videoView.videoView.seekTo(this.videoView.lastPosition);
        }
    }
}
