/*
 * A process-wide singleton that runs BaseRequest objects on three worker threads, which start in
 * its constructor. submit adds a request to a priority queue ordered by BaseRequest's natural
 * ordering, and cancel removes one that no worker has taken yet. Each worker waits on the queue's
 * monitor, takes a request while holding that lock and calls execute outside it.
 */
package com.garnorio.ccpay.task;

import com.garnorio.ccpay.request.BaseRequest;

import java.util.concurrent.PriorityBlockingQueue;

public final class TaskDispatcher {
	/** 任务调度器 */
	private static TaskDispatcher mInstance;
	// 任务队列
	private PriorityBlockingQueue<BaseRequest> mTaskQueue;

	// 任务执行线程
	public Worker[] mWorkers;

	// 返回实例
	public static TaskDispatcher getInstance() {
		// Locking on the class makes the lazy creation happen only once, even when threads call at
		// the same moment.
		synchronized (TaskDispatcher.class) {
			if (mInstance == null)
				mInstance = new TaskDispatcher();
		}
		return mInstance;
	}

	private TaskDispatcher() {
		mTaskQueue = new PriorityBlockingQueue<BaseRequest>();
		// Three workers start as soon as the singleton is created. No shown code sets their flag
		// to false, so they keep running.
		mWorkers = new Worker[3];
		for (int i = 0; i < mWorkers.length; i++) {
			mWorkers[i] = new Worker();
		}
	}

	/***
	 * 提交后台执行的业务
	 * 
	 * @param r
	 */
	public void submit(BaseRequest r) {
		synchronized (mTaskQueue) {
			mTaskQueue.add(r);
			// 唤醒
			mTaskQueue.notifyAll();
		}
	}

	/**
	 * 取消已经提交的任务
	 * 
	 * @param r
	 */
	public void cancel(BaseRequest r) {
		synchronized (mTaskQueue) {
			mTaskQueue.remove(r);
			// 唤醒
			mTaskQueue.notifyAll();
		}
	}

	private class Worker extends Thread {
		// 为 true 时线程持续运行
		private boolean isDestory = true;
		public Worker() {
			start();
		}

		@Override
		public void run() {
			while (isDestory) {
				try {
					BaseRequest r = null;
					synchronized (mTaskQueue) {
						// 队列为空时等待
						while(mTaskQueue.isEmpty()){
							
							try {
								// The worker waits at most 30 ms per round, so it also notices an
								// item added without a notifyAll.
								mTaskQueue.wait(30L);
							} catch (Exception e) {
							}
						}
						// The worker holds the same lock that submit and cancel use, so the queue
						// is still non-empty here and take returns at once.
						r = mTaskQueue.take();
					}
					// execute runs outside the lock, so the other workers can take requests
					// meanwhile. An exception is printed, and the worker goes on to the next
					// request.
					if (r != null) {
						//执行
						r.execute();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
