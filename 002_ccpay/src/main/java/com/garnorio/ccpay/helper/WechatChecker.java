/*
 * Singleton that reports whether the WeChat package "com.tencent.mm" is installed, and shows a
 * long toast when it is not.
 */
package com.garnorio.ccpay.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garnorio.ccpay.util.ToastUtils;

public final class WechatChecker {

	private Context mContext;

	private static WechatChecker instance = null;
	private static Object lock = new Object();

	/**
	 * The context passed on the first getInstance call is kept for the life of the process;
	 * contexts passed to later calls are ignored.
	 */
	private WechatChecker(Context context) {
		mContext = context;
	}

	public static WechatChecker getInstance(Context context) {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new WechatChecker(context);
				}
			}
		}

		return instance;
	}

	public final boolean isWechatInstalled() {
		boolean value = false;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					"com.tencent.mm", PackageManager.GET_SIGNATURES);
			if (info != null) {
				value = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showLongToast(mContext, "未安装微信~");
		}
		return value;
	}
}
