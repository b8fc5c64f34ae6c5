/*
 * Player-side seek-complete listener for XBFXVideoView. It reads the view's seekCompleteListener
 * at call time, so a listener set later still receives the event, and the event is dropped while
 * none is set.
 */
package com.garnorio.ccpay.widget.video;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

/**
 * Passes the player's seek-complete event on to the listener set with
 * XBFXVideoView.setOnSeekCompleteListener, if any.
 */
final class PlayerSeekCompleteListener implements XBFXAndroidMediaPlayer.OnSeekCompleteListener {

	private XBFXVideoView videoView;

	PlayerSeekCompleteListener(XBFXVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onSeekComplete() {
		if (videoView.seekCompleteListener != null)
			videoView.seekCompleteListener.onSeekComplete();
	}
}
