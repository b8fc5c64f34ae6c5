/*
 * All state lives in XBFXVideoView's fields (surfaceHolder, surface size, mediaPlayer,
 * targetState, seekWhenPrepared), which these callbacks write and the view's open and start paths
 * read. Every callback first checks that the holder came from the current renderView, so events
 * from a replaced render view change nothing.
 */
package com.garnorio.ccpay.widget.video;

import android.util.Log;

import com.xbfxmedia.player.widget.IRenderView;

/**
 * Follows the render view's surface: keeps the holder, opens the video once a surface exists,
 * starts a requested playback when the surface fits, and on destruction saves the position and
 * lets go of the player (player type 1 keeps it paused and only detaches the display).
 */
final class RenderSurfaceCallback implements IRenderView.IRenderCallback {

	private XBFXVideoView videoView;

	RenderSurfaceCallback(XBFXVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
		// Callbacks from a render view that has since been replaced are ignored.
		if (holder.getRenderView() != videoView.renderView) {
			Log.e(videoView.TAG, "onSurfaceCreated: unmatched render callback");
			return;
		}
		videoView.surfaceHolder = holder;
		// A player that survived, for example one kept by player type 1 after its surface was
		// destroyed, only gets the new surface bound. With no player, openVideo is called after
		// surfaceHolder has been stored.
		if (videoView.mediaPlayer != null) {
			XBFXVideoView.bindDisplay(videoView.mediaPlayer, holder);
		} else {
			videoView.openVideo();
		}
	}

	@Override
	public final void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int width, int height) {
		if (holder.getRenderView() != videoView.renderView) {
			Log.e(videoView.TAG, "onSurfaceChanged: unmatched render callback");
			return;
		}
		// Recorded before the start check, so the view always holds the latest surface size even
		// when playback does not start.
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		// Starts only when playback was requested and, if the render waits for a resize, the
		// surface has the video's size.
		boolean validState = videoView.targetState == 3;
		// Worked example: with shouldWaitForResize true and a 1280x720 video, a 1280x720 surface
		// starts playback, while a 1920x1080 one waits for a later change.
		boolean validSize = !videoView.renderView.shouldWaitForResize()
				|| (videoView.videoWidth == width && videoView.videoHeight == height);
		if (videoView.mediaPlayer != null && validState && validSize) {
			videoView.start();
		}
	}

	@Override
	public final void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
		if (holder.getRenderView() != videoView.renderView) {
			Log.e(videoView.TAG, "onSurfaceDestroyed: unmatched render callback");
			return;
		}
		// Saved before the player is paused or released, after which the position reads 0.
		videoView.seekWhenPrepared = videoView.getCurrentPosition();
		videoView.surfaceHolder = null;
		if (videoView.controllerAction != null)
			videoView.controllerAction.setControllerVisible(false);
		if (videoView.playerType == 1) {
			if (videoView.mediaPlayer != null) {
				// Only a playing player is paused and only then moved to state 4; a player that
				// was already paused keeps its state.
				if (videoView.isInPlaybackState() && videoView.mediaPlayer.isPlaying()) {
					videoView.mediaPlayer.pause();
					videoView.currentState = 4;
				}
				// The player stays alive without a display, so the next onSurfaceCreated rebinds
				// it instead of opening the video again.
				videoView.mediaPlayer.setDisplay(null);
			}
		} else {
			// Clearing targetState keeps the reopened video stopped until start() is called again.
			videoView.release(true);
		}
	}
}
