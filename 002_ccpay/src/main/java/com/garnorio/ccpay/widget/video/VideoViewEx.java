/*
 * Composite video player that wires an inner video view to the media controller, the sliding
 * gesture layout and the status layout found at inflation, and serves as the control interface
 * each of them calls back into. Playback begins in openVideo, reached from setPlayInit or a retry,
 * which loads videoPath, starts playback and enables the orientation listener. Network changes
 * reported by the status layout either pause playback or set needRestart so that start reloads the
 * path. The flags videoSet, needRestart and completed gate what start does, and exiting full
 * screen consults the controller's lock state.
 */
package com.garnorio.ccpay.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 播放视频
 */
public class VideoViewEx extends FrameLayout implements Releasable, PlayerControl, 
	ExtendedPlayerControl, MediaStatusCallback, OrientationLockChecker{
	/**
	 * Set only when the view is created with an Activity context; otherwise the screen-on and
	 * orientation requests are skipped.
	 */
	Activity activity;
	MediaStatusLayout statusLayout;
	XBFXVideoView videoView;
	MediaController mediaController;
	private MediaSlidingLayout slidingLayout;
	private String videoPath;
	/**
	 * True once openVideo has handed a path to the video view; before that, start and network
	 * recovery leave playback alone.
	 */
	boolean videoSet;
	/**
	 * Position saved on each pause.
	 */
	int lastPosition = 0;
	/**
	 * Reported by isPortraitLocked; set when leaving full screen while the landscape lock is on,
	 * and cleared by setFullScreen(true).
	 */
	private boolean fullScreenFlag;
	/**
	 * Makes the next start reload the path first; set when the network comes back.
	 */
	boolean needRestart;
	private AutoRotateListener orientationListener;
	/**
	 * While true, start leaves playback stopped; openVideo clears it.
	 */
	boolean completed;
	/**
	 * While true, exitFullScreen never leaves full screen.
	 */
	private boolean playInit;
    private VideoViewAction videoCallback;

    public VideoViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
		if(context instanceof Activity){
			activity = (Activity) context;
		}
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		videoView = (XBFXVideoView) findViewById(ToastUtils.getResourceId(getContext(), "XBFXVideoView", "id"));
		// Devices that DeviceInfo does not report as ARM get player type 0.
		if(!DeviceInfo.getInstance(getContext()).isArm){
			videoView.setXBFXPlayerType(0);
		}
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		videoView.setOnPreparedListener(new ResumePositionListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.setXBFXVideoViewAction(new ControllerAction(this));
		videoView.setOnInfoListener(new VideoInfoListener(this));
		// The controller, sliding and status layouts are optional; each one gets this view as its
		// callback only if it exists in the layout.
		mediaController = (MediaController) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller", "id"));
		if(mediaController != null){
			mediaController.setMeidaControllerAction(this);
		}
		slidingLayout = (MediaSlidingLayout) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_sliding", "id"));

		if(slidingLayout != null){
			slidingLayout.setMediaSlidingLayoutAction(this);
		}
		statusLayout = (MediaStatusLayout) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status", "id"));
		if(statusLayout != null){
			statusLayout.setMediaStatusLayoutAction(this);
		}
		orientationListener = new AutoRotateListener(getContext());
	}
	
	/**
	 * 设置视频地址
	 */
	public void setVideoPath(String videoPath){
		this.videoPath = videoPath;
	}
	
	/**
	 * 设置标题
	 */
	public void setVideoTitle(String title){
		if(mediaController != null){
			mediaController.setVideoTitle(title);
		}
	}

	@Override
	public final void start() {
		if(videoSet && videoView != null){
			if(needRestart){
				// Cleared before restartPlayback, so the path is reloaded once per reconnection.
				needRestart = false; 
				restartPlayback();
			}
			if(!completed){
				videoView.start();
				if(activity != null){// 保持屏幕常亮
					// Keeps the screen on during playback; the flag is added on every start.
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		}
		// Runs even when no video is set, so every start call updates the network panel to match
		// connectivity.
		showNetUnlink(!CommonUtils.isNetworkConnected(activity));
	}
	
	final void restartPlayback() {
        resetStatusLayout();
		// Reloads the same path; resetStatusLayout runs first to show URL loading.
		videoView.changeVideoPath(videoPath);
		videoView.requestFocus();
	}

	@Override
	public final void pause() {
		if(videoView != null){
			// The position is read before pausing.
			lastPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	@Override
	public final int getCurrentPosition() {
		return videoView != null ? videoView.getCurrentPosition() : 0;
	}

	@Override
	public final int getDuration() {
		return videoView != null ? videoView.getDuration() : 0;
	}

	@Override
	public final void seekTo(long pos) {
		// Seeks only while connected; otherwise a toast is shown and the position is unchanged.
		// MediaSlidingLayout sends its gesture seek through here.
		if(CommonUtils.isNetworkConnected(activity)){
			if(videoView != null){
				videoView.seekTo(pos);
			}
		} else {
			ToastUtils.showLongToast(activity, "当前网络不可用~");
		}
	}

	@Override
	public final boolean isFullScreen() {
		return mediaController != null ? mediaController.isFullScreen() : false;
	}

	/**
	 * 控制器是否显示
	 */
	public boolean isControllerVisible() {
		return mediaController != null && mediaController.isShowing();
	}
	/**
	 * 设置是否全屏
     * @param fullScreen 是否全屏
	 */
	public void setFullScreen(boolean fullScreen){
		if(fullScreen){
			// Only entering full screen clears the portrait lock; passing false leaves
			// fullScreenFlag as it was.
			fullScreenFlag = false;
		}
		if(mediaController != null){
			mediaController.setFullScreen(fullScreen);
		}
	}
	
	@Override
	public final void onStatusRetry(){
		openVideo();
	}
	
	private void openVideo(){
		// Clears completion and hides the replay panel so a finished video can be opened again.
		completed = false;
		if(statusLayout != null){
			statusLayout.setOnCompletion(false);
		}
		resetStatusLayout();
		if(videoView != null){
			if(!TextUtils.isEmpty(videoPath)){
				videoSet = true;
				videoView.setVideoPath(videoPath);
				videoView.requestFocus();
				// Cleared before start so that start does not reload the path that was just set.
				needRestart = false;
				start();
				orientationListener.setOrientationLockChecker(this);
				// The orientation listener consults this view's lock methods.
				orientationListener.enable();
			} else {
				// With an empty or null path nothing is loaded and videoSet stays as it was.
				ToastUtils.showLongToast(getContext(), "网络地址不可用~");
			}
		}
	}
	
	/**
	 * 全屏按钮点击
	 */
	public void setOnFullScreenClick() {
		if(mediaController != null){
			mediaController.setOnFullScreenClick();
		}
	}
	/**
	 * 停止监听屏幕方向变化
	 */
	public void setScreenOrientationEventDisable(){
		if(orientationListener != null){
			orientationListener.disable();
		}
	}
	
	/**
	 * 复位状态面板
	 */
	final void resetStatusLayout(){
        if (statusLayout != null) {
            statusLayout.hidePlayButton();
            statusLayout.showLoadingUrl(true);
        }
	}
	
	@Override
	public final void onStatusChanged(int newStatus) {
		if(videoView != null){
			// 0 表示网络不可用
			if(newStatus == 0){
				// Status 0 is also what MediaStatusLayout reports when the key is missing; pause
				// then saves lastPosition.
				showNetUnlink(true);
				pause();
			} else {
				showNetUnlink(false);
				// Restarts only when a video has been opened and is not playing; start then
				// reloads it through restartPlayback.
				if(videoSet && !isPlaying()){
					needRestart = true;
					start();
				}
			}
		}
	}

	private void showNetUnlink(boolean show) {
		if(statusLayout != null){
			statusLayout.showNetUnlink(show);
		}
	}

    @Override
	public final void release() {
        videoCallback = null;
		if(videoView != null){
			// Children are removed and references dropped; the null-guarded methods then return
			// defaults, such as 0 from getDuration.
			videoView.removeAllViews();
			videoView = null;
		}
		if(mediaController != null){
			mediaController.removeAllViews();
			mediaController = null;
		}
		if(slidingLayout != null){
			slidingLayout.removeAllViews();
			slidingLayout = null;
		}
		if(statusLayout != null){
			statusLayout.removeAllViews();
			statusLayout = null;
		}
		if(orientationListener != null){
			orientationListener.disable();
			orientationListener = null;
		}
		activity = null;
		videoPath = null;
	}

	@Override
	public final boolean isLandscapeLocked() {
		// isLandscapeLocked maps to the controller's isScreenOff, and isFullScreenLocked to its
		// isLandscape.
		return mediaController != null ? mediaController.isScreenOff() : false;
	}

	@Override
	public final boolean isPortraitLocked() {
		return fullScreenFlag;
	}

	@Override
	public final boolean isFullScreenLocked() {
		return mediaController != null ? mediaController.isLandscape() : false;
	}

    @Override
    public final boolean exitFullScreen() {
        if (isFullScreen()) {
            // Returns false while playInit is set.
            if (playInit) {
                return false;
            }
            // With the controller in landscape, the exit forces portrait orientation; otherwise
            // the controller and the callback are told to leave full screen. In both cases true
            // reports that full screen was active.
            if (isFullScreenLocked() && activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (isLandscapeLocked()) {
                    // Remembered so that isPortraitLocked reports true.
                    fullScreenFlag = true;
                }
            } else {
                if (mediaController != null) {
                    mediaController.setFullScreen(false);
                }
                if (videoCallback != null) {
                    videoCallback.setFullScreen(false);
                }
            }
            return true;
        }
        return false;
    }

	@Override
	public final void toggleFullScreen() {
		// Shows or hides the controller; a tap or long press in MediaSlidingLayout triggers this.
		if(mediaController.isShowing()){
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}

	@Override
	public final boolean onTouchEventHandled(MotionEvent ev) {
		// A touch counts as handled only when the sliding layout consumed it, which requires full
		// screen.
		if(slidingLayout != null && slidingLayout.onTouchSliding(ev)){
			return true;
		}
		return false;
	}

	@Override
	public final boolean isPlaying() {
		return videoView != null? videoView.isPlaying() : false;
	}

	public void setSubjectId(String subjectId) {}

	@Override
	public final void onSeekDragging() {
		if(isFullScreen() && slidingLayout != null){
			// In full screen, the drag preview shows the current position and duration on the time
			// label.
			slidingLayout.setCurrentTime(getCurrentPosition(), getDuration());
		}
	}

	@Override
	public final void onSeekStopped() {
		if(isFullScreen() && slidingLayout != null){
			slidingLayout.setCurrentTime(getCurrentPosition(), getDuration());
		}
	}
	
	@Override
	public final int getBufferPercentage() {
		return videoView != null ? videoView.getBufferPercentage() : 0;
	}
	
	@Override
	public final boolean canPause() {
		// Stays false once the view has been released.
		boolean canPause = false;
		if(videoView != null){
			canPause = videoView.canPause();
		}
		return canPause;
	}

	@Override
	public void setVideoRotation(int degree) {
        if (videoView != null) {
            videoView.setVideoRotation(degree);
        }
	}

    public void setVideoViewExAction(VideoViewAction callback){
    	videoCallback = callback;
    }

	public void setPlayInit(boolean init) {
		playInit = init;
		// The listener disabled here is enabled again by openVideo when the path is non-empty.
		setScreenOrientationEventDisable();
		openVideo();
        if (mediaController != null) {
            // Then hides the controller's full-screen button and triggers its full-screen click.
            mediaController.hideFullScreenButton();
        }
		setOnFullScreenClick();
	}

}
