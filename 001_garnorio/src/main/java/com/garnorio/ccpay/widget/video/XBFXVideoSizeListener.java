/*
 * Updates XBFXVideoView when the video size changes, reading width, height and sample aspect ratio
 * back from the player rather than from the callback arguments. A zero width or height is stored,
 * but it is not passed to the render view and no relayout is requested. Otherwise the render view
 * gets the new size and ratio, and requestLayout has the view measured again.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXVideoSizeListener implements XBFXAndroidMediaPlayer.OnVideoSizeChangedListener {

    final XBFXVideoView videoView;

    XBFXVideoSizeListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        this.videoView.videoWidth = iMediaPlayer.getVideoWidth();
        this.videoView.videoHeight = iMediaPlayer.getVideoHeight();
        this.videoView.sarNum = iMediaPlayer.getVideoSarNum();
        this.videoView.sarDen = iMediaPlayer.getVideoSarDen();
        if (this.videoView.videoWidth != 0 && this.videoView.videoHeight != 0) {
            if (this.videoView.renderView != null) {
                this.videoView.renderView.setVideoSize(this.videoView.videoWidth, this.videoView.videoHeight);
                this.videoView.renderView.setVideoSampleAspectRatio(this.videoView.sarNum, this.videoView.sarDen);
            }
            this.videoView.requestLayout();
        }
    }
}
