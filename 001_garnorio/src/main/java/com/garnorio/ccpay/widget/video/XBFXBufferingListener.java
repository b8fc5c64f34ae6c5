/*
 * Records the player's latest buffering percentage in XBFXVideoView.bufferPercentage, replacing
 * the previous value; nothing else happens on an update.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXBufferingListener implements XBFXAndroidMediaPlayer.OnBufferingUpdateListener {

    final XBFXVideoView videoView;

    XBFXBufferingListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    public void onBufferingUpdate(int percent) {
        this.videoView.bufferPercentage = percent;
    }
}
