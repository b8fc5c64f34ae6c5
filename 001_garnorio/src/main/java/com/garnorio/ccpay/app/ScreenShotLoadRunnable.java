/*
 * Scans the screenshot directory for .jpg files and builds one ImageItemHolder per file. It then
 * passes the collected list to activity.sort.
 */
package com.garnorio.ccpay.app;

import android.net.Uri;

import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.recording.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ScreenShotLoadRunnable implements Runnable {
    final ScreenShotListActivity activity;

    ScreenShotLoadRunnable(ScreenShotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ImageItemHolder> temp = new ArrayList<>();
        File dir = new File(FileNameUtils.getScreenshotDir());
        // A missing directory or a null listing leaves temp empty, and the empty list is still
        // passed to sort.
        if (dir.exists() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                // The suffix match is case-sensitive, so "a.JPG" is skipped.
                if (file.getName().endsWith(".jpg")) {
                    ImageItemHolder item = new ImageItemHolder();
                    // code holds the bare file name, name holds the absolute path that the delete
                    // listener uses, and value holds a file URI string.
                    item.code = file.getName();
                    // ScreenShotTimeComparator orders by modifiedTime.
                    item.fileSize = file.length();
                    item.name = file.getAbsolutePath();
                    item.modifiedTime = file.lastModified();
                    item.value = Uri.fromFile(file).toString();
                    temp.add(item);
                }
            }
        }

        activity.sort(temp);
    }
}
