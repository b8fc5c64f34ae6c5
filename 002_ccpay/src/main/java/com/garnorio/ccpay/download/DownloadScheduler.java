/*
 * Process-wide priority queue of download tasks. DownloadManager adds and removes tasks, and one
 * DownloadWorker, created with the singleton on first getInstance, takes them in priority order.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.request.PrioritizedTask;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * 下载任务队列：DownloadManager 加入或移除任务，一个 DownloadWorker 线程按优先级逐个执行。
 */
final class DownloadScheduler {
	private static DownloadScheduler instance;

	final PriorityBlockingQueue<PrioritizedTask> taskQueue = new PriorityBlockingQueue<PrioritizedTask>();

	private DownloadScheduler() {
		new DownloadWorker(this);
	}

	static synchronized DownloadScheduler getInstance() {
		if (instance == null) {
			instance = new DownloadScheduler();
		}
		return instance;
	}

	void addTask(DownloadTask task) {
		synchronized (taskQueue) {
			taskQueue.add(task);
			// Wakes every thread waiting on the queue object's monitor, so a waiting worker sees
			// the new task.
			taskQueue.notifyAll();
		}
	}

	/** 移除还在排队的任务；null 或已在执行的任务不受影响。 */
	void removeTask(DownloadTask task) {
		if (task != null) {
			synchronized (taskQueue) {
				taskQueue.remove(task);
			}
		}
	}
}
