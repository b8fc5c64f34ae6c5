/*
 * Single callback VideoViewEx uses to tell the host its new full-screen state.
 */
package com.garnorio.ccpay.widget.video;

/**
 * Told by VideoViewEx when it leaves full screen on back, so the host can follow.
 */
public interface VideoViewAction {

	void setFullScreen(boolean fullScreen);
}
