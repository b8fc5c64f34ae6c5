/*
 * Wraps an XBFXVideoView together with its controller, gesture layout and status layout, and is
 * the callback object for all three, so they read position, duration, full-screen state and
 * buffering through it. Playback begins with setVideoPath followed by startPlayback or
 * setPlayInit, which sets videoSet, loads the path and calls start. Network changes from the
 * status layout pause playback on disconnect. On reconnect they set resumePending, so start
 * prepares the path again before playing. onBackPressed leaves full screen, and onActivityDestroy
 * releases the children and the orientation listener.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.AppInfoUtil;
import com.garnorio.ccpay.util.ActivityUtils;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.pay.sdk.community.R;

/**
 * 视频播放器
 */
public class VideoViewEx extends FrameLayout
    implements ActivityDestroyListener, MediaPlayerControl, SlidingAction, StatusAction,
    ProgressAction {

    /**
     * Set only when the context is an Activity; keep-screen-on, the orientation request on back
     * and the network checks use it.
     */
    Activity mActivity;

    /** 视频播放器组件 */
    XBFXVideoView videoView;
    /** 播放控制器 */
    MediaController controller;
    /** 手势UI总布局 */
    private MediaSlidingLayout slidingLayout;
    /** 网络链接状态显示View */
    MediaStatusLayout statusLayout;

    private VideoViewAction videoViewAction;

    /** 记录暂停时候，视频播放位置 */
    int lastPosition = 0;

    /** 拦截播放 */
    boolean playbackBlocked;
    /** 准备播放 */
    boolean resumePending;
    /** 等待开启全屏 */
    private boolean fullScreenPending;
    /** 是否播放过视频 */
    boolean videoSet;
    /**
     * Stored by setVideoPath and reused by startPlayback and preparePlayback; when it is empty,
     * startPlayback only shows a toast.
     */
    private String videoPath;

    /**
     * Set by setPlayInit; while true, onBackPressed does not consume back presses in full screen.
     */
    private boolean initialized;
    private OrientationListener orientationListener;

    private NoticeDialog loadingDialog;

    public VideoViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context instanceof Activity) {
            mActivity = (Activity) context;
        }
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    private void initViews(View rootView) {
        // The video view must be present in the layout; the other children are each null-checked,
        // but it is used directly.
        videoView = (XBFXVideoView) rootView.findViewById(R.id.lion_XBFXVideoView);

        // 设置优化播放器入口
        if (!AppInfoUtil.getInstance(getContext()).xbfxPlayerEnabled) {
            // When the app setting disables the optimised player, 0 is passed as the player type;
            // otherwise the view keeps its own default.
            videoView.setXBFXPlayerType(0);
        }

        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnPreparedListener(new VideoPreparedSeekListener(this));
        videoView.setOnErrorListener(new VideoErrorResumeListener(this));
        videoView.setXBFXVideoViewAction(new VideoControllerBridge(this));
        videoView.setOnInfoListener(new VideoInfoBufferListener(this));

        controller = (MediaController) findViewById(R.id.lion_layout_media_controller);
        if(controller != null) {
            controller.setMeidaControllerAction(this);
        }

        slidingLayout = (MediaSlidingLayout) findViewById(R.id.lion_layout_media_sliding);
        if (slidingLayout != null) {
            slidingLayout.setMediaSlidingLayoutAction(this);
        }

        statusLayout = (MediaStatusLayout) findViewById(R.id.lion_layout_media_status);
        if (statusLayout != null) {
            statusLayout.setMediaStatusLayoutAction(this);
        }

        // Created here, but bound and enabled only when startPlayback has a path to play.
        orientationListener = new OrientationListener(getContext());
    }

    /**
     * 设置显示视频
     */
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoTitle(String videoTitle) {
        if(controller != null) {
            controller.setVideoTitle(videoTitle);
        }
    }

    /**
     * 播放或加载指定URL视频
     */
    @Override
    public void start() {
        // Nothing plays until startPlayback has set videoSet. resumePending, set on network
        // reconnect, makes this call prepare the stored path again first. playbackBlocked skips
        // the actual start and the keep-screen-on flag, while the network overlay below is still
        // updated.
        if (videoSet && videoView != null) {
            if (resumePending) {
                // 表示将要开启播放
                resumePending = false;
                preparePlayback();
            }
            if (!playbackBlocked) {
                videoView.start();
                if(mActivity != null) {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        }

        // 检测手机网络连接
        setNetUnlinkVisible(!ActivityUtils.isNetWorkAvailable(mActivity));
    }

    final void preparePlayback() {
        // Shows the loading overlay and hides the play button before the video view prepares the
        // path.
        resetStatusLayout();

        videoView.prepareVideoPath(videoPath);
        videoView.requestFocus();
    }

    /**
     * 暂停正在播放的视频
     */
    @Override
    public void pause() {
        if (videoView != null) {
            // Records the position before pausing; this also runs for the pause triggered by a
            // network loss.
            lastPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    public int getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        // Seeks are refused without a network: the user gets a toast and the position stays
        // unchanged, which also drops a gesture seek from MediaSlidingLayout.
        if (!ActivityUtils.isNetWorkAvailable(mActivity)) {
            ToastUtil.showLongToast(mActivity, "当前网络不可用~");
            return;
        }

        if (videoView != null) {
            videoView.seekTo(pos);
        }
    }

    @Override
    public boolean isFullScreen() {
        if (controller != null) {
            return controller.isFullScreen();
        }
        return false;
    }

    /**
     * 设置播放视图是否全屏显示，接收系统配置改变
     * 
     * @param setFull
     */
    public void setFullScreen(boolean setFull) {
        if (setFull) {
            // Entering full screen clears the pending flag that onBackPressed sets when
            // isScreenOff reported true during the switch to portrait.
            fullScreenPending = false;
        }
        if (controller != null) {
            controller.setFullScreen(setFull);
        }
    }

    @Override
    public void restartPlayback() {
        startPlayback();
    }

    public void startPlayback() {
        // Clears the block and the replay overlay and shows loading before the path is checked.
        playbackBlocked = false;
        if (statusLayout != null) {
            statusLayout.setOnCompletion(false);
        }
        resetStatusLayout();

        if (videoView != null) {
            if (!TextUtils.isEmpty(videoPath)) {
                // resumePending is cleared because setVideoPath has just loaded the path, so start
                // must not prepare it a second time; the orientation listener is bound and enabled
                // only on this branch.
                videoSet = true;
                // 重置url
                videoView.setVideoPath(videoPath);
                videoView.requestFocus();
                resumePending = false;
                start();
                orientationListener.bind(this);
                orientationListener.enable();
            } else {
                // Tell user video URL wrong.
                ToastUtil.showLongToast(getContext(), "网络地址不可用~");
            }

        }
    }

    public void setOnFullScreenClick() {
        if (controller != null) {
            controller.setOnFullScreenClick();
        }
    }

    /**
     * 禁用屏幕方向监听
     */
    public void setScreenOrientationEventDisable() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    /**
     * 重置状态布局
     */
    final void resetStatusLayout() {
        if (statusLayout != null) {
            statusLayout.setPlayButtonVisible(false);
            statusLayout.setLoadingUrlVisible(true);
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onWorkStateChanged(int workState) {
        if (videoView != null) {
            // 0 is the disconnected value from the status layout's preference; any other value
            // counts as connected.
            if (0 == workState) { // unlink.
                setNetUnlinkVisible(true);
                pause();
            } else { // link.
                setNetUnlinkVisible(false);
                // 如果没有在播放，自动重新连接
                if (videoSet && !isPlaying()) {
                    // Reconnection restarts only a video that was set and is not playing, and
                    // prepares it again through start.
                    resumePending = true;
                    start();
                }
            }
        }
    }

    private void setNetUnlinkVisible(boolean visible) {
        if (statusLayout != null) {
            statusLayout.setNetUnlinkVisible(visible);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Teardown order: the dialog and callback owner go first, then each child's views are
        // removed and its reference dropped, and finally the orientation listener is disabled.
        dismissLoadingDialog();

        // 释放播放器
        videoViewAction = null;

        if (videoView != null) {
            videoView.removeAllViews();
            videoView = null;
        }

        if (controller != null) {
            controller.removeAllViews();
            controller = null;
        }

        if (slidingLayout != null) {
            slidingLayout.removeAllViews();
            slidingLayout = null;
        }

        if (statusLayout != null) {
            statusLayout.removeAllViews();
            statusLayout = null;
        }

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        mActivity = null;
        videoPath = null;
    }

    @Override
    public boolean isScreenOff() {
        if (controller != null) {
            return controller.isScreenOff();
        }
        return false;
    }

    @Override
    public boolean isFullScreenPending() {
        return fullScreenPending;
    }

    @Override
    public boolean isVideoLandscape() {
        if (controller != null) {
            return controller.isVideoLandscape();
        }
        return false;
    }

    /**
     * 处理返回操作
     * 
     * @return true,拦截Back操作
     */
    @Override
    public boolean onBackPressed() {
        // Returns true only when the press was used to leave full screen. In landscape it requests
        // portrait and, when the controller reports the screen off, sets fullScreenPending.
        // Otherwise it exits full screen directly in both the controller and the VideoViewAction
        // owner.
        if (isFullScreen()) {
            if(initialized) {
                // 初始化播放时不处理全屏返回
                return false;
            }
            // 如果是横屏，先进行竖屏化
            if (isVideoLandscape() && mActivity != null) {
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (isScreenOff()) {
                    fullScreenPending = true;
                }
            } else {
                if (controller != null) {
                    controller.setFullScreen(false);
                }
                if (videoViewAction != null) {
                    videoViewAction.setFullScreen(false);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void toggleController() {
        // Called for single taps and long presses from MediaSlidingLayout.
        if (controller.isShowing()) {
            controller.hide();
        } else {
            controller.show();
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Gestures are ignored once the sliding layout is released or absent.
        return slidingLayout != null && slidingLayout.handleTouchEvent(event);
    }

    @Override
    public boolean isPlaying() {
        return videoView != null && videoView.isPlaying();
    }

    public void setSubjectId(String subjectId) {
        
    }

    /**
     * 拖动进度条开始通知
     */
    @Override
    public void onProgressStart() {
        // 如果全屏，显示手势进度条
        if (isFullScreen() && slidingLayout != null) {
            // Shows the time overlay when a drag starts and refreshes it when the drag ends, in
            // full screen only.
            slidingLayout.setCurrentTime(getCurrentPosition(), getDuration());
        }
    }

    /**
     * 拖动进度条结束通知
     */
    @Override
    public void onProgressEnd() {
        // 如果全屏，更新手势进度条
        if (isFullScreen() && slidingLayout != null) {
            slidingLayout.setCurrentTime(getCurrentPosition(), getDuration());
        }
    }

    public int getBufferPercentage() {
        if(videoView != null) {
            return videoView.getBufferPercentage();
        }
        return 0;
    }

    @Override
    public int getCurrentBufferPercentage() {
        if(videoView != null) {
            return videoView.getCurrentBufferPercentage();
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        if(videoView != null) {
            return videoView.canPause();
        }
        return false;
    }

    @Override
    public void setVideoRotation(int degree) {
        if(videoView != null) {
            videoView.setVideoRotation(degree);
        }
    }

    public int getCurrentState() {
        if(videoView != null) {
            return videoView.getCurrentState();
        }
        return 0;
    }

    public int getTotalBuffering() {
        if(videoView != null) {
            return videoView.getTotalBuffering();
        }
        return 0;
    }

    public void setVideoViewExAction(VideoViewAction videoViewAction) {
        this.videoViewAction = videoViewAction;
    }

    public void setPlayInit(boolean initialized) {
        // Order: the flag is set first so back presses pass through. Then the orientation listener
        // is disabled and playback starts. Last, the controller hides its landscape button and
        // handles the full-screen click.
        this.initialized = initialized;
        setScreenOrientationEventDisable();
        startPlayback();
        if (controller != null) {
            controller.hideToLandscapeButton();
        }
        setOnFullScreenClick();
    }
}
