/*
 * Builds absolute folder paths under the external storage root and creates each folder on request.
 * The two screenshot getters resolve to one folder, and the three recording getters to another. So
 * the place a file is saved to and the place it is listed from always agree.
 */
package com.garnorio.ccpay.recording;

import android.os.Environment;

import java.io.File;

/**
 * Where screenshots and screen recordings are saved: sub-folders of the "lionMarket" folder on
 * external storage that the market app also reads.
 */
public class FileNameUtils {

    private static final String SAVE_DIR_NAME = "lionMarket";
    private static final String SCREENSHOT_DIR_NAME = "screenshot";
    private static final String VIDEO_DIR_NAME = "video";

    private static File getBaseDir() {
        return new File(Environment.getExternalStorageDirectory(), SAVE_DIR_NAME);
    }

    private static String getDir(String name) {
        File dir = new File(getBaseDir(), name);
        if (!dir.exists()) {
            // The path is returned even when mkdirs could not create the folder.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 截图保存目录
     */
    public static String getScreenshotPath() {
        return getDir(SCREENSHOT_DIR_NAME);
    }

    /**
     * 截图列表读取的目录，与保存目录相同
     */
    public static String getScreenshotDir() {
        return getScreenshotPath();
    }

    /**
     * 录屏保存目录
     */
    public static String getRecordPath() {
        return getDir(VIDEO_DIR_NAME);
    }

    /**
     * 视频列表读取的目录，与录屏保存目录相同
     */
    public static String getVideoDir() {
        return getRecordPath();
    }

    /**
     * 录屏保存位置，显示在提示中
     */
    public static String getSavePath() {
        return getRecordPath();
    }

    /**
     * 截图保存目录的名称，显示在提示中
     */
    public static String getSaveDirName() {
        // Only a relative name, lionMarket/screenshot with the platform's separator, and no
        // storage root, so it suits a message, not opening a file.
        return SAVE_DIR_NAME + File.separator + SCREENSHOT_DIR_NAME;
    }
}
