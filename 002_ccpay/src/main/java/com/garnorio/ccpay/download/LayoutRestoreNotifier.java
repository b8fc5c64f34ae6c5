/*
 * Runnable posted to a task's Handler that calls restoreButton on its LayoutHolder.
 */
package com.garnorio.ccpay.download;

/**
 * 在任务的 Handler 上恢复下载按钮（停止一个还未开始的任务时）。
 */
final class LayoutRestoreNotifier implements Runnable {

	private final LayoutHolder holder;

	LayoutRestoreNotifier(LayoutHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		holder.restoreButton();
	}

}
