/*
 * Resolves the app's distribution channel string once per process and caches it. The constructor
 * tries three sources in order: the "channel" preferences file, then CommonUtils.readMarkedContent
 * on the APK, then a marker entry in the APK's META-INF directory. It writes the result back to
 * preferences. getChannel returns the cached value, which is "" when no source yields one.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.garnorio.ccpay.adapter.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 渠道号读取工具类
 */

public final class ChannelReader {

	private static ChannelReader instance;

	private String channel = "";

	/**
	 * 获取渠道号读取实例，这里需要传入Context，供对Sharedpreferences读/写操作。
	 * 
	 * @param context
	 */
	public static synchronized ChannelReader getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelReader(context);
		}
		return instance;
	}

	/**
	 * 初始化时读取渠道号信息，规则是首选读取本地保存的Sharedpreferences，如果读取不到，再尝试从apk文件中读取
	 * 
	 * @param context
	 */
	private ChannelReader(Context context) {
		channel = context.getSharedPreferences("channel", Context.MODE_PRIVATE)
				.getString("channel", "");
		if (TextUtils.isEmpty(channel)) {
			channel = CommonUtils.readMarkedContent(new File(CommonUtils.getApkPath(context)));
			// A null or empty result becomes "", so the next check falls through to the META-INF
			// scan.
			if (channel == null || channel.length() == 0) {
				channel = "";
			}
		}
		if (TextUtils.isEmpty(channel)) {
			channel = readChannelFromApk(context);
		}
		String channelStr = channel;
		SharedPreferences.Editor editor = context.getSharedPreferences(
				"channel", Context.MODE_PRIVATE).edit();
		editor.putString("channel", channelStr);
		// Even "" is saved, and because an empty stored value counts as missing, the lookup
		// repeats on the next process start.
		editor.commit();
	}

	/**
	 * 从apk中获取渠道号
	 * 
	 * @param context
	 */
	private static String readChannelFromApk(Context context) {
		String channel = "";
		// 从apk的META-INF目录下面取
		String prefix = "META-INF/ccpay_";
		String prefix1 = "META-INF/ccpay~";
		ZipFile zipfile = null;
		try {
			// 获取当前应用程序的apk
			String sourceDir = context.getApplicationInfo().sourceDir;
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// The first matching entry wins. Both prefixes have the same length, so cutting at
				// prefix1.length() strips either one: "META-INF/ccpay_abc" gives "abc".
				if (entryName.startsWith(prefix) || entryName.startsWith(prefix1)) {
					channel = entryName.substring(prefix1.length());
					Log.v("TAG", "channel is : " + channel);
					break;
				}
			}
		} catch (IOException e) {
			// On an IO error, or when no entry matches, "" is returned.
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return channel;

	}

	/**
	 * 获取当前渠道号
	 */
	public final synchronized String getChannel() {
		return channel;
	}

}
