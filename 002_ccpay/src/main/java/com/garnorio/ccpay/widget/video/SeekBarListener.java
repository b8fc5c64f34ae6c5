package com.garnorio.ccpay.widget.video;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private MediaController controller;

	SeekBarListener(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
		// 3600000 ms keeps the controller up for an hour while the user drags.
		controller.userSeeking = true;
		controller.show(3600000);
		MediaController.access$4100(controller);
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
		long newposition;
		// Programmatic progress changes are ignored.
		if (!fromuser)
			return;

		// Progress is read per thousand of duration. For example, duration 120000 and progress 250
		// give 30000. Multiplying first keeps precision.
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
		// Without instant seeking, the only seek happens when the drag ends.
		if (!controller.instantSeeking)
			controller.playerControl.seekTo(controller.duration * bar.getProgress() / 1000L);
		
		controller.show(3000);
		MediaController.access$4100(controller);
		controller.userSeeking = false;
		MediaController.access$4600(controller);
		
		if (controller.playerControl != null)
			controller.playerControl.onSeekStopped();
	}
}
