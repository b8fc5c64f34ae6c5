/*
 * On playback completion, sets both the current and target state of XBFXVideoView to 5, hides the
 * controller if one is attached, then forwards the event to the app's completion listener if one
 * is set.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXCompletionListener implements XBFXAndroidMediaPlayer.OnCompletionListener {

    final XBFXVideoView videoView;

    XBFXCompletionListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    @Override
    public void onCompletion() {
        this.videoView.currentState = 5;
        this.videoView.targetState = 5;
        if (this.videoView.controllerAction != null) {
            this.videoView.controllerAction.setControllerVisible(false);
        }
        if (this.videoView.onCompletionListener != null) {
            this.videoView.onCompletionListener.onCompletion();
        }
    }
}
