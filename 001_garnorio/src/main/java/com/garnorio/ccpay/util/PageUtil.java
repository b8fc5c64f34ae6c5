package com.garnorio.ccpay.util;

import java.util.List;
import java.util.Locale;

/**
 * Small helpers for list pages: the next page number to request and the texts shown in the local
 * screenshot and video rows.
 */
public class PageUtil {

    /**
     * 下一页的页码（从1开始）：已加载的条数 / 每页条数 + 1
     */
    public static int nextPage(List list, int pageSize) {
        int count = list == null ? 0 : list.size();
        return count / pageSize + 1;
    }

    /**
     * 文件名去掉扩展名，如 "20240101_120000.jpg" 得到 "20240101_120000"
     */
    public static String getName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Formats a file size in bytes, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        } else if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        }
        return String.format(Locale.US, "%.1fGB", size / 1024f / 1024f / 1024f);
    }
}
