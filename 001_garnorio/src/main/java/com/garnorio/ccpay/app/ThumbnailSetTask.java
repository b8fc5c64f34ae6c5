/*
 * Runs on the UI thread via loadThumbnail and shows the thumbnail file cached under the app cache
 * directory in the given ImageView.
 */
package com.garnorio.ccpay.app;

import android.net.Uri;
import android.widget.ImageView;

import com.garnorio.ccpay.adapter.CommonUtils;

import java.io.File;

class ThumbnailSetTask implements Runnable {

    final ImageView imageView;
    final String tag;
    final String fileName;
    final VideoRecordListActivity activity;

    ThumbnailSetTask(VideoRecordListActivity activity, ImageView imageView, String tag, String fileName) {
        this.activity = activity;
        this.imageView = imageView;
        this.tag = tag;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // The tag check skips recycled rows: if the view's tag no longer equals this task's
        // position key, the row now shows another video and is left alone.
        if (imageView.getTag().toString().equals(String.valueOf(tag))) {
            CommonUtils.displayImage(Uri.decode(Uri.fromFile(new File(activity.mContext.getCacheDir(), fileName)).toString()), imageView, CommonUtils.getDefaultDisplayOptions());
        }
    }
}
