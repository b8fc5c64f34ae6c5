/*
 * Reads a channel file named user_channel from a folder on external storage and returns its
 * decoded text. readChannelFile asks getAppDirectory for the folder, reads the whole file into
 * memory as UTF-8 and passes the text to ChannelCodec.decode. A missing file or any exception
 * yields an empty string. getAppDirectory builds the folder path only when storage is mounted and
 * the write permission is granted, and creates the folder if it is absent.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 读取外部存储中的渠道文件
 */
public class ChannelFileUtil {

	public static String readChannelFile(Context context) {
		String fileContent = "";
		try {
			File file = new File(getAppDirectory(context), "user_channel");
			if (file.exists()) {
				byte[] buf = new byte[1024];
				FileInputStream input = new FileInputStream(file);
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				int len = 0;
				while ((len = input.read(buf)) > 0) {
					bao.write(buf, 0, len);
				}
				// The whole file is read before decoding, so ChannelCodec.decode always receives
				// the complete text rather than partial chunks.
				fileContent = bao.toString("UTF-8");
				fileContent = ChannelCodec.decode(fileContent);
				bao.close();
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileContent;
	}

	public static String getAppDirectory(Context context) {
		File dir = null;
		String parentDir = "lionMarket";
		String storageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(storageState)) {
			if (hasStoragePermission(context)) {
				File rootDir = Environment.getExternalStorageDirectory();
				dir = new File(rootDir, parentDir);
			}
		}
		// mkdirs also creates missing parent folders; if the folder neither exists nor can be
		// made, an empty string is returned instead of a path.
		if (dir != null && (dir.exists() || dir.mkdirs())) {
			return dir.getPath();
		}
		return "";
	}

	private static boolean hasStoragePermission(Context context) {
		// checkCallingOrSelfPermission succeeds if either this app or the current IPC caller holds
		// the write-storage permission.
		return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
	}
}
