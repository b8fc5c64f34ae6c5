/*
 * Deletes one recorded video. It closes the notice dialog, deletes the file at item.name, removes
 * the item from videoList and refreshes the adapter.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.bean.ImageItemHolder;

import java.io.File;

class VideoRecordDeleteListener implements View.OnClickListener {
    final VideoRecordListActivity activity;
    final ImageItemHolder item;

    VideoRecordDeleteListener(VideoRecordListActivity activity, ImageItemHolder item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.dismissNoticeDialog();
        File file = new File(item.name);
        file.delete();
        // The list entry is removed whatever delete() returned.
        activity.videoList.remove(item);
        activity.adapter.notifyDataSetChanged();
        // The no-data tip is shown once the last video is removed.
        if (activity.videoList.isEmpty()) {
            activity.showNoDataTip();
        }
    }
}
