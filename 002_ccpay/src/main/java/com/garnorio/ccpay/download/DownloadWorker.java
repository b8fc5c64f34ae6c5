/*
 * Thread, started by its own constructor, that takes scheduler tasks one at a time and runs them.
 * While the queue is empty it waits in 30 ms slices, it executes each task outside the queue lock,
 * and it prints any task exception and carries on.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.request.PrioritizedTask;

final class DownloadWorker extends Thread {

	private boolean running = true;
	private DownloadScheduler scheduler;

	public DownloadWorker(DownloadScheduler scheduler) {
		this.scheduler = scheduler;
		start();
	}

	@Override
	public final void run() {
		while (this.running) {
			PrioritizedTask task = null;
			try {
				synchronized (this.scheduler.taskQueue) {
					while (this.scheduler.taskQueue.isEmpty()) {
						try {
							this.scheduler.taskQueue.wait(30L);
						} catch (Exception localException) {
						}
					}
					task = this.scheduler.taskQueue.take();
				}
				if (task == null)
					continue;
				task.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
