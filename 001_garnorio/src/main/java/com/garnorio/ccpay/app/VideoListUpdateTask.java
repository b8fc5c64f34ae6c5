/*
 * Posted by sort with a one-second delay, it appends the scanned videos to the adapter's list,
 * refreshes the adapter and shows either the list or the no-data tip.
 */
package com.garnorio.ccpay.app;

import java.util.List;

class VideoListUpdateTask implements Runnable {

    final List videos;
    final VideoRecordListActivity activity;

    VideoListUpdateTask(VideoRecordListActivity activity, List videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public void run() {
        activity.videoList.addAll(videos);
        activity.adapter.notifyDataSetChanged();
        if (!activity.videoList.isEmpty()) {
            activity.hideLoadingView();
        } else {
            activity.showNoDataTip();
        }
    }
}
