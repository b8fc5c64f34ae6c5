/*
 * Links the controller's seek bar to playback, treating progress as thousandths of the duration.
 * While dragging, userSeeking is true, the controller stays up and message 2 is held back; release
 * seeks if instantSeeking is off and resends message 2 after 1000 ms.
 */
package com.garnorio.ccpay.widget.video;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MediaController controller;

	SeekBarListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		controller.userSeeking = true;
		controller.show(3600000);
		controller.removeMessages(2);
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		long newposition;
		if (!fromuser)
			return;

		// For example duration 120000 and progress 250 give 30000.
		newposition = controller.duration * progress / 1000L;
		
		String time = MediaController.formatTime(newposition);
		if (controller.instantSeeking)
			controller.playerControl.seekTo(newposition);
		
		if (controller.currentTimeView != null)
			controller.currentTimeView.setText(time);
		
		if (controller.playerControl != null)
			controller.playerControl.onSeekDragging();
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		// Without instant seeking, this is the only seek of the drag.
		if (!controller.instantSeeking)
			controller.playerControl.seekTo(controller.duration * bar.getProgress() / 1000L);
		
		controller.show(3000);
		controller.removeMessages(2);
		controller.userSeeking = false;
		controller.sendDelayedMessage(2, 1000);
		
		if (controller.playerControl != null)
			controller.playerControl.onSeekStopped();
	}
}
