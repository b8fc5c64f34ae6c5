/*
 * Keeps the VideoViewEx status layout in step with player info events, toggling its loading
 * indicators and hiding the network-unlinked view for each code it reacts to.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

class VideoInfoBufferListener implements XBFXAndroidMediaPlayer.OnInfoListener {

    final VideoViewEx videoView;

    VideoInfoBufferListener(VideoViewEx videoViewEx) {
        this.videoView = videoViewEx;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            // Codes 3 and 700 clear the URL-loading indicator; 701 and 702, which XBFXInfoListener
            // logs as buffering start and end, show and hide the buffering indicator.
            case 3:
            case 700:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.showLoadingUrl(false);
                    this.videoView.statusLayout.showNetUnlink(false);
                    break;
                }
                break;
            case 701:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.showLoadingBuffer(true);
                    this.videoView.statusLayout.showNetUnlink(false);
                    break;
                }
                break;
            case 702:
                if (this.videoView.statusLayout != null) {
                    this.videoView.statusLayout.showLoadingBuffer(false);
                    this.videoView.statusLayout.showNetUnlink(false);
                    break;
                }
                break;
        }
        // Every code, listed or not, returns false; unlisted codes and a null status layout leave
        // the views as they were.
        return false;
    }
}
