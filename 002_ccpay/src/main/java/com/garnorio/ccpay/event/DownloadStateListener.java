/*
 * Callbacks PackageObserver invokes with the package name on each install or removal.
 */
package com.garnorio.ccpay.event;

/**
 * 应用安装状态监听：在 PackageObserver 中登记，安装或卸载一个包时得到通知。
 */
public interface DownloadStateListener {

	void onPackageInstalled(String packageName);

	void onPackageRemoved(String packageName);
}
