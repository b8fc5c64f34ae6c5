/*
 * Reports the free bytes on external storage when it is mounted, and otherwise on the data
 * partition, computed from StatFs as available blocks times block size.
 */
package com.garnorio.ccpay.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储帮助类
 */
public class StorageUtil {

	/**
	 * 检查External Storage是否已挂载
	 */
	public static boolean isExternalStorageMounted() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/**
	 * 获取可用存储空间
	 */
	public static long getAvailableStorage() {
		if (isExternalStorageMounted()) {
			// From API 17 onward the fixed /sdcard path is used; below 17 the directory reported
			// by Environment is used.
			String path = "/sdcard";
			if (android.os.Build.VERSION.SDK_INT < 17) {
				path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
			}
			StatFs stat = new StatFs(path);
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both operands are long, so for example 1,000,000 blocks of 4096 bytes give
			// 4,096,000,000 without int overflow.
			return availableBlocks * blockSize;
		}
		return getDataAvailableStorage();
	}

	/**
	 * 获取Data可用存储空间
	 */
	public static long getDataAvailableStorage() {
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

}
