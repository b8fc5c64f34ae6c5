/*
 * On a player error, stores the current position in seekWhenPrepared so XBFXPreparedListener can
 * seek back to it after a later prepare. It then sets both states to -1, hides the controller and
 * passes the error to the app's listener.
 */
package com.garnorio.ccpay.widget.video;

import android.util.Log;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXErrorListener implements XBFXAndroidMediaPlayer.OnErrorListener {

    final XBFXVideoView videoView;

    XBFXErrorListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    @Override
    public boolean onError(int what, int extra) {
        Log.d(this.videoView.TAG, "Error: " + what + "," + extra);
        this.videoView.seekWhenPrepared = this.videoView.getCurrentPosition();
        Log.i("TAG1", "OnErrorListener:" + this.videoView.seekWhenPrepared);
        this.videoView.currentState = -1;
        this.videoView.targetState = -1;
        if (this.videoView.controllerAction != null) {
            this.videoView.controllerAction.setControllerVisible(false);
        }
        // True is returned whatever the app listener answers, and also when none is set.
        if (this.videoView.onErrorListener == null || this.videoView.onErrorListener.onError(what, extra)) {
            return true;
        }
        return true;
    }
}
