/*
 * Handles player info events for XBFXVideoView: each event is first forwarded to the app's info
 * listener, then logged by code, and two kinds of event change the view. Buffering start and end
 * show and hide the buffering indicator, and a rotation change is stored in videoRotation and
 * applied to the render view.
 */
package com.garnorio.ccpay.widget.video;

import android.util.Log;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class XBFXInfoListener implements XBFXAndroidMediaPlayer.OnInfoListener {

    final XBFXVideoView videoView;

    XBFXInfoListener(XBFXVideoView xBFXVideoView) {
        this.videoView = xBFXVideoView;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // The app listener's return value is ignored; this method always returns true.
        if (this.videoView.onInfoListener != null) {
            this.videoView.onInfoListener.onInfo(what, extra);
        }
        switch (what) {
            case 3:
                Log.d(this.videoView.TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                break;
            case 4:
                Log.d(this.videoView.TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            case 701:
                Log.d(this.videoView.TAG, "MEDIA_INFO_BUFFERING_START:");
                if (this.videoView.bufferingIndicator != null) {
                    // 0 and 8 are View.VISIBLE and View.GONE, so the indicator takes no layout
                    // space while it is hidden.
                    this.videoView.bufferingIndicator.setVisibility(0);
                    break;
                }
                break;
            case 702:
                Log.d(this.videoView.TAG, "MEDIA_INFO_BUFFERING_END:");
                if (this.videoView.bufferingIndicator != null) {
                    this.videoView.bufferingIndicator.setVisibility(8);
                    break;
                }
                break;
            case 703:
                // For bandwidth events extra is included in the log; for the other logged codes it
                // is dropped.
                Log.d(this.videoView.TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case 800:
                Log.d(this.videoView.TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case 801:
                Log.d(this.videoView.TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case 802:
                Log.d(this.videoView.TAG, "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case 901:
                Log.d(this.videoView.TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case 902:
                Log.d(this.videoView.TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case 700:
                Log.d(this.videoView.TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case 10001:
                // For this code extra carries the rotation. It is stored even when no render view
                // exists, so videoRotation stays current either way.
                this.videoView.videoRotation = extra;
                Log.d(this.videoView.TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (this.videoView.renderView != null) {
                    this.videoView.renderView.setVideoRotation(extra);
                    break;
                }
                break;
        }
        return true;
    }
}
