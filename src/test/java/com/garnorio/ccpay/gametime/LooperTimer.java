/*
 * Stands in for java.util.Timer in the game-time classes with a Runnable posted to a main-looper
 * Handler; each run reposts itself one period on and then runs the task. cancel sets a flag and
 * drops every pending post, so no queued run can follow.
 */
package com.garnorio.ccpay.gametime;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * What java.util.Timer is in the game-time classes under {@link GameTimeRunner}: the same schedule,
 * run on the main looper, so a test moves it on with Robolectric's clock.
 */
public class LooperTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean cancelled;

	public void schedule(final TimerTask task, long delay, final long period) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					// Reposting before the task runs means a task that calls cancel still stops:
					// cancel removes the post just made.
					handler.postDelayed(this, period);
					task.run();
				}
			}
		}, delay);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacksAndMessages(null);
	}
}
