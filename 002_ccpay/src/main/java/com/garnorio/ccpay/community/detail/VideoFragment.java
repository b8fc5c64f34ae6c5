/*
 * Plays a video in a VideoViewEx found in its layout, starting playback on resume and pausing it
 * on pause. Back presses go to the video view first, and release detaches the view's action and
 * child views.
 */
package com.garnorio.ccpay.community.detail;

import android.view.View;

import com.garnorio.ccpay.fragment.HandlerFragment;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.video.VideoViewEx;

/**
 * 视频播放页面
 */
public final class VideoFragment extends HandlerFragment {

    VideoViewEx videoView;

    @Override
    protected String getLayoutName() {
        return "layout_media_videoview";
    }

    @Override
    protected void initViews(View view) {
        videoView = (VideoViewEx) view.findViewById(ToastUtils.getResourceId(this.activity, "layout_media_videoview", "id"));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != videoView) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != videoView) {
            videoView.pause();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false once the view is released, so back handling falls to the caller.
        return null != videoView && videoView.handleBack();

    }

    @Override
    protected void onReleaseExtra() {
        if (null != videoView) {
            videoView.setAction(null);
            videoView.removeAllViews();
            videoView = null;
        }
    }
}
