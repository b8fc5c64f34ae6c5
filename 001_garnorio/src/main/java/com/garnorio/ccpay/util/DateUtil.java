/*
 * Formats epoch-millisecond timestamps as local date or date-time strings.
 */
package com.garnorio.ccpay.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期帮助类
 */
public class DateUtil {

	/**
	 * 格式化日期。格式为yyyy-MM-dd HH:mm
	 */
	public static String formatDateTime(long time) {
		// A new formatter is built on each call, so no SimpleDateFormat is shared between threads;
		// for example, 0 in a UTC zone gives 1970-01-01 00:00.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(time));
	}

	/**
	 * 格式化日期：yyyy-MM-dd 或 yyyy.MM.dd
	 * 
	 * @param withLine
	 *            true : 使用"-"进行分隔， false：使用"."进行分割
	 */
	public static String formatDate(long time, boolean withLine) {
		SimpleDateFormat sdf;
		if (withLine) {
			sdf = new SimpleDateFormat("yyyy-MM-dd");
		} else {
			sdf = new SimpleDateFormat("yyyy.MM.dd");
		}
		return sdf.format(new Date(time));
	}
}
