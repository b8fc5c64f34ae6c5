/*
 * Hosts a VideoViewEx and ties its playback to the fragment lifecycle. The view is looked up in
 * initViews, started in onResume, paused in onPause and released in releaseLoadingViews. The
 * null-checked setters do nothing, and isPlaying returns false, while the view is absent.
 */
package com.garnorio.ccpay.community.detail;

import android.view.View;

import com.garnorio.ccpay.fragment.base.BaseContentFragment;
import com.garnorio.ccpay.widget.video.VideoViewEx;
import com.garnorio.pay.sdk.community.R;

public class VideoPlayerFragment extends BaseContentFragment {

    private VideoViewEx videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_media_videoview;
    }

    @Override
    protected void initViews(View view) {
        videoView = (VideoViewEx) view.findViewById(R.id.lion_layout_media_videoview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 启动视频播放
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 设置视频播放地址
     *
     * @param videoPath
     */
    public void setVideoPath(String videoPath) {
        // Must be called after initViews; before that, or after release, the path is dropped
        // without effect.
        if (videoView != null) {
            videoView.setVideoPath(videoPath);
        }
    }

    /**
     * 设置视频播放标题
     *
     * @param videoTitle
     */
    public void setVideoTitle(String videoTitle) {
        if (videoView != null) {
            videoView.setVideoTitle(videoTitle);
        }
    }

    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    /**
     * 是否处于全屏状态
     *
     * @return
     */
    public boolean isFullScreen() {
        return videoView.isFullScreen();
    }

    /**
     * 是否控制器显示
     *
     * @return
     */
    public boolean isControllerVisible() {
        return videoView.isControllerVisible();
    }

    /**
     * 设置是否处于全屏状态
     *
     * @param fullScreen
     */
    public void setFullScreen(boolean fullScreen) {
        if (videoView != null) {
            videoView.setFullScreen(fullScreen);
        }
    }

    @Override
    protected void releaseLoadingViews() {
        // The action listener and child views are cleared before the field is nulled, so the view
        // is let go. Afterwards the null-checked methods become no-ops.
        if (videoView != null) {
            videoView.setVideoViewExAction(null);
            videoView.removeAllViews();
            videoView = null;
        }
    }

}
