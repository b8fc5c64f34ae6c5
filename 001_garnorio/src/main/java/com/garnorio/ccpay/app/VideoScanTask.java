/*
 * Runs on a background thread started by onContextReady, building an ImageItemHolder for each .mp4
 * in the video folder and handing the list to sort.
 */
package com.garnorio.ccpay.app;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.ImageItemHolder;
import com.garnorio.ccpay.recording.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class VideoScanTask implements Runnable {

    final VideoRecordListActivity activity;

    VideoScanTask(VideoRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        List newList = new ArrayList();
        File dir = new File(FileNameUtils.getVideoDir());
        // A missing folder or a null listing gives an empty list, which still reaches sort and
        // ends in the no-data tip.
        if (dir.exists() && dir.listFiles() != null) {
            for (File file : dir.listFiles()) {
                if (file.getName().endsWith(".mp4")) {

                    ImageItemHolder holder = new ImageItemHolder();
                    holder.code = file.getName();
                    // The list is sorted on modifiedTime.
                    holder.fileSize = file.length();
                    holder.name = file.getAbsolutePath();
                    holder.modifiedTime = file.lastModified();
                    // value is the MD5 of the absolute path and names the thumbnail cache file
                    // used by createThumbnail and ThumbnailSetTask.
                    holder.value = CommonUtils.md5(holder.name);
                    newList.add(holder);
                }
            }
        }

        activity.sort(newList);
    }
}
