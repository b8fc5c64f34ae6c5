/*
 * Chooses storage locations and reports free space. Log files go to an "exception" folder under
 * the app's Android/data directory on external storage when that storage is mounted and the folder
 * can be created; otherwise they go to the internal files directory. Free space is read through
 * StatFs, from external storage when it is mounted and from the data directory otherwise.
 */
package com.garnorio.ccpay.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    public static File getLogDir(Context context) {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = getExternalLogDir(context);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }

    private static File getExternalLogDir(Context context) {
        File root = Environment.getExternalStorageDirectory();
        File sub = new File(root, "Android");
        sub = new File(sub, "data");
        sub = new File(sub, context.getPackageName());
        File logDir = new File(sub, "exception");
        if (!logDir.exists()) {
            // A failed mkdirs returns null, which getLogDir takes as the signal to use internal
            // storage.
            if (!logDir.mkdirs()) {
                return null;
            }
        }
        return logDir;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableStorageSize() {
        if (isExternalStorageMounted()) {
            String path;
            // Below API 17 the external storage directory path is queried; from API 17 onward the
            // fixed "/sdcard" path is queried instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                path = "/sdcard";
            }
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Both factors are longs, so the product is computed in 64 bits: for example, 1000
            // free blocks of 4096 bytes gives 4096000.
            return availableBlocks * blockSize;
        } else {
            return getInternalAvailableSize();
        }
    }

    public static long getInternalAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
}
