/*
 * Adapts the VideoControllerCallback calls into operations on a VideoViewEx and its controller,
 * reading and writing that view's fields directly. Every controller call is guarded by a null
 * check, so before a controller is attached these calls do nothing and isControllerShowing reports
 * false.
 */
package com.garnorio.ccpay.widget.video;

class VideoControllerBridge implements VideoControllerCallback {

    final VideoViewEx videoView;

    VideoControllerBridge(VideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public void onReadyToPlay() {
        // The pending-resume flag is set even when no video has been set, but the status layout is
        // reset only once videoSet is true.
        this.videoView.resumePending = true;
        if (this.videoView.videoSet) {
            this.videoView.resetStatusLayout();
        }
    }

    @Override
    public void setVideoLandscape(boolean landscape) {
        if (this.videoView.controller != null) {
            this.videoView.controller.setVideoLandscape(landscape);
        }
    }

    @Override
    public boolean isControllerShowing() {
        return this.videoView.controller != null && this.videoView.controller.isShowing();
    }

    @Override
    public void setControllerVisible(boolean visible) {
        if (this.videoView.controller != null) {
            if (visible) {
                this.videoView.controller.show();
            } else {
                this.videoView.controller.hide();
            }
        }
    }

    @Override
    public void setControllerEnabled(boolean enabled) {
        if (this.videoView.controller != null) {
            this.videoView.controller.setEnabled(enabled);
        }
    }

    @Override
    public void showControllerFor(int duration) {
        if (this.videoView.controller != null) {
            this.videoView.controller.show(duration);
        }
    }
}
