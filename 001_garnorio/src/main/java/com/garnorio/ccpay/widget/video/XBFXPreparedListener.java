/*
 * Finishes setup when the player reports prepared. It marks XBFXVideoView's current state as 2,
 * tells the app listener, enables the controller, copies the video size, seeks to any saved
 * position and then decides whether to start; a targetState of 3 is what makes it call start().
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXPreparedListener implements XBFXAndroidMediaPlayer.OnPreparedListener {

    final XBFXVideoView videoView;

    XBFXPreparedListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        this.videoView.currentState = 2;
        if (this.videoView.onPreparedListener != null) {
            this.videoView.onPreparedListener.onPrepared(mp);
        }
        if (this.videoView.controllerAction != null) {
            this.videoView.controllerAction.setControllerEnabled(true);
        }
        this.videoView.videoWidth = mp.getVideoWidth();
        this.videoView.videoHeight = mp.getVideoHeight();
        // Captured in a local before seeking, so the later controller check uses the position
        // saved at prepare time, such as 42000 stored by an earlier error.
        long seekToPosition = this.videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
            this.videoView.seekTo((int) seekToPosition);
        }
        // A zero width or height skips the render view entirely, and playback starts only if it
        // was requested.
        if (this.videoView.videoWidth == 0 || this.videoView.videoHeight == 0) {
            if (this.videoView.targetState == 3) {
                this.videoView.start();
            }
        } else if (this.videoView.renderView != null) {
            this.videoView.renderView.setVideoSize(this.videoView.videoWidth, this.videoView.videoHeight);
            this.videoView.renderView.setVideoSampleAspectRatio(this.videoView.sarNum, this.videoView.sarDen);
            if (this.videoView.renderView.shouldWaitForResize()) {
                // When the render view waits for a resize and the surface does not match yet, such
                // as a 1280x720 surface against a 1920x1080 video, the method returns without
                // starting or showing the controller.
                if (this.videoView.surfaceWidth != this.videoView.videoWidth || this.videoView.surfaceHeight != this.videoView.videoHeight) {
                    return;
                }
            }
            if (this.videoView.targetState == 3) {
                this.videoView.start();
                if (this.videoView.controllerAction != null) {
                    this.videoView.controllerAction.setControllerVisible(true);
                }
            } else if (!this.videoView.isPlaying() && ((seekToPosition != 0 || this.videoView.getCurrentPosition() > 0) && this.videoView.controllerAction != null)) {
                this.videoView.controllerAction.showControllerFor(0);
            }
        }
    }
}
