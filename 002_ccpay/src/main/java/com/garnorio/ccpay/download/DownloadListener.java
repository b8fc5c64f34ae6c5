/*
 * Callbacks for one download's life cycle, each given the shared DownloadInfo record; contains is
 * the filter, since DownloadDispatcher calls a listener only when contains returns true for the
 * record's itemId.
 */
package com.garnorio.ccpay.download;

import com.garnorio.ccpay.model.DownloadInfo;

public interface DownloadListener {
	/**
	 * 下载等待
	 */
	void onDownloadWait(DownloadInfo downloadTask);

	/**
	 * 下载暂停
	 */
	void onDownloadPaused(DownloadInfo downloadTask);

	/**
	 * 下载数据
	 */
	void onDownloadProgress(DownloadInfo downloadTask);

	/**
	 * 下载失败
	 */
	void onDownloadFailed(DownloadInfo downloadTask, String message);

	/**
	 * 开始下载
	 */
	void onDownloadStart(DownloadInfo downloadTask);

	/**
	 * 下载完成
	 */
	void onDownloadEnd(DownloadInfo downloadTask);

	/**
	 * 
	 * @param url
	 *            下载链接
	 * @return 是否响应该链接的下载事件
	 */
	boolean contains(String url);
}
