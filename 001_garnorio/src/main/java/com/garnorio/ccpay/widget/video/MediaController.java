/*
 * Overlay controller for a video player: it binds its child widgets after inflation, forwards
 * play, pause and seek actions to a MediaPlayerControl, and keeps the seek bar and time labels in
 * step with playback. Timing runs through mHandler with two codes handled in handleMessage: code 2
 * refreshes progress and reschedules itself about once a second while shown and not dragged, and
 * code 1 hides after a show timeout. The fullScreen flag decides which child layouts appear,
 * whether touches go to the player and whether dragging seeks. onActivityDestroy stops the
 * messages and releases every reference.
 */
package com.garnorio.ccpay.widget.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.util.HandlerUtils;
import com.garnorio.pay.sdk.community.R;

import java.util.Locale;

/**
 * 视频播放控制器
 */
public class MediaController extends RelativeLayout implements ActivityDestroyListener{
	
	/**
	 * Player being driven; null before setMeidaControllerAction and after onActivityDestroy.
	 */
	MediaPlayerControl control;
	// 拖动进度条时是否立即跳转
	boolean instantSeeking = true;
	// 是否显示
	private boolean showing;
    // Seekbar
	private SeekBar seekBar;
    // 当前播放时间文本
	TextView currentTimeView;
    // 总时间文本
	private TextView totalTimeView;
	// 播放/暂停按钮
	private ImageButton pauseButton;
	// 正在拖动播放进度
	boolean userSeeking;
	// 消息处理
	private Handler mHandler;
	// 视频标题
	private TextView titleView;
	// 标题布局控制器
	private View titleLayout;
	// 底部普通的控制器
	private View controlLayout;
	// 底部旋转控制器
	private ImageButton bottomRotateButton;
	// 底部处于旋屏模式时的控制器
	private View screenLayout;
	// 是否处于顺时针旋屏
	boolean screenOff;
	// 关闭旋屏按钮
	ImageView screenOffButton;
	// 右边旋转按钮
	private ImageView rotateButton;
	// 视频总时长
	long duration;
	// 是否为全屏控制器
	private boolean fullScreen;
	/**
	 * Chooses landscape or portrait orientation when entering full screen; false also hides
	 * screenOffButton.
	 */
	private boolean videoLandscape;
	// 全屏按钮
	private ImageButton toLandscapeButton;
	// 退出按钮
	private ImageButton backButton;
	// activity引用
	private Activity mActivity;
	
	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			// A context that is not an Activity makes this cast throw, which is swallowed, leaving
			// mActivity null so the back button and entering full screen do nothing.
			mActivity = (Activity) context;
		} catch (Exception e) {
		}
		
		// 注册自己
		ContextListeners.getInstance().addListener(context, this);
	}
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Children exist only once inflation finishes, so views are looked up here.
		bindViews(this);
	}
	
	/**
	 * 获取view
	 * 
	 * @param parents
	 */
	@SuppressLint("HandlerLeak")
	private void bindViews(View parents) {
		// 初始化消息处理类
		mHandler = new WeakHandler(this);
		titleView = (TextView) parents.findViewById(R.id.lion_layout_media_controller_title);
		// 退出按钮
		backButton = (ImageButton) parents.findViewById(R.id.lion_layout_media_controller_back);
		if (backButton != null) {
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mActivity != null) {
						mActivity.finish();
					}
				}
			});
		}
		// 播放/暂停按钮
		pauseButton = (ImageButton) parents
				.findViewById(R.id.lion_layout_media_controller_bottom_pause);
		if (pauseButton != null) {
			pauseButton.setOnClickListener(pauseClickListener);
		}
		// 进度条
		seekBar = (SeekBar) parents.findViewById(R.id.lion_layout_media_controller_progress);
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(seekBarListener);
			// Max 1000 makes progress thousandths of the duration, the scale used by
			// updateProgress and the seek listener.
			seekBar.setThumbOffset(1);
			seekBar.setMax(1000);
		}
		// 播放时间
		totalTimeView = (TextView) parents
				.findViewById(R.id.lion_layout_media_controller_time_total);
		currentTimeView = (TextView) parents
				.findViewById(R.id.lion_layout_media_controller_time_current);
		// 全屏按钮
		toLandscapeButton = (ImageButton) parents
				.findViewById(R.id.lion_layout_media_controller_tolandscape);
		if (toLandscapeButton != null)
			toLandscapeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setOnFullScreenClick();
				}
			});
		// 顶部旋转按钮
		rotateButton = (ImageView) parents
				.findViewById(R.id.lion_layout_media_controller_rotate);
		if (rotateButton != null)
			rotateButton.setOnClickListener(rotateClickListener);
		// 底部旋转按钮
		bottomRotateButton = (ImageButton) parents
				.findViewById(R.id.lion_layout_media_controller_bottom_rotate);
		if (bottomRotateButton != null)
			bottomRotateButton.setOnClickListener(rotateClickListener);
		// 关闭旋屏按钮
		screenOffButton = (ImageView) parents
				.findViewById(R.id.lion_layout_media_controller_screen_off);
		if (screenOffButton != null) {
			screenOffButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					screenOff = true;
					screenOffButton.setVisibility(View.GONE);
				}
			});
			// Reset only when the layout has this button; its click handler sets the flag true and
			// hides the button.
			screenOff = false;
		}
		// 标题布局控制器
		titleLayout = parents
				.findViewById(R.id.lion_layout_media_controller_title_layout);
		// 底部普通的控制器
		controlLayout = parents
				.findViewById(R.id.lion_layout_media_controller_control_layout);
		// 底部处于旋屏模式时的控制器
		screenLayout = parents
				.findViewById(R.id.lion_layout_media_controller_screen_layout);
		// Runs the overridden setVisibility, which can now reach the found layouts and shows them
		// according to the current fullScreen flag.
		setVisibility(View.VISIBLE);
	}

	/**
	 * 全屏按钮点击
	 */
	public void setOnFullScreenClick() {
		// When already full screen, leaving is delegated to control; otherwise orientation follows
		// videoLandscape and the flag is set, both only with an Activity.
		if (isFullScreen()) {
			if (control != null) {
				control.exitFullScreen();
			}
		} else {
			if (mActivity != null) {
				if (videoLandscape) {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setFullScreen(true);
			}
		}
	}

	/**
	 * 暂停按钮处理监听
	 */
	private OnClickListener pauseClickListener = new OnClickListener() {
		public void onClick(View v) {
			togglePlayback();
			show(3000);
		}
	};

	/**
	 * 旋转屏幕按钮
	 */
	private OnClickListener rotateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 设置控制器与播放器之间的关系
	 * 
	 * @param control
	 */
	public void setMeidaControllerAction(MediaPlayerControl control) {
		this.control = control;
		updatePlayPauseIcon();
	}

	/**
	 * 设置拖动时是否立即跳转
	 * 
	 * @param delay
	 */
	public void setInstantSeeking(boolean delay) {
		// Stored as given: true seeks on every drag step, false seeks once when the drag ends.
		instantSeeking = delay;
	}

	/**
	 * 设置是否是横屏视频
	 * 
	 * @param videoLandscape
	 */
	public void setVideoLandscape(boolean videoLandscape) {
		this.videoLandscape = videoLandscape;
		if (!videoLandscape) {
			screenOffButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 获得是否是横屏视频
	 */
	public boolean isVideoLandscape() {
		return videoLandscape;
	}

	/**
	 * 获得是否处于顺时针旋屏
	 */
	public boolean isScreenOff() {
		return screenOff;
	}

	/**
	 * 显示控制器
	 */
	public void show() {
		show(3000);
	}
	
	/**
	 * 设置视频标题
	 * 
	 * @param title
	 */
	public void setVideoTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	/**
	 * 不能暂停的时候设置暂停按钮灰色
	 */
	private void updatePauseButtonState() {
		try {
			// Only ever disables the button; an IncompatibleClassChangeError from canPause leaves
			// it unchanged.
			if (!control.canPause()) {
				if (pauseButton != null) {
					pauseButton.setEnabled(false);
				}
			}
		} catch (IncompatibleClassChangeError ex) {
		}

	}

	/**
	 * 显示
	 * 
	 * @param timeout
	 *            单位：毫秒
	 */
	public void show(int timeout) {
		// 如果视频未显示
		if (!showing) {
			// 设置默认获得控制器焦点
			if (pauseButton != null) {
				// Only the first show after hiding moves focus to the pause button and refreshes
				// its enabled state.
				pauseButton.requestFocus();
			}
			updatePauseButtonState();
			showing = true;
		}
		setVisibility(View.VISIBLE);
		updatePlayPauseIcon();
		// Starts the progress refresh loop at once.
		sendDelayedMessage(2, 0);
		if (timeout != 0) {
			// Removing the pending hide restarts the countdown, so the controller disappears
			// timeout ms after the latest show; timeout 0 keeps it up until hide.
			removeMessages(1);
			sendDelayedMessage(1, timeout);
		}
	}

	/**
	 * 获得显示状态
	 */
	public boolean isShowing() {
		return showing;
	}

	/**
	 * 隐藏控制器
	 */
	public void hide() {
		// 如果视频显示
		if (showing) {
			try {
				if (mHandler != null) {
					// Stops the progress loop; a pending hide still arrives but finds showing
					// false and does nothing.
					mHandler.removeMessages(2);
				}
				setVisibility(View.GONE);
			} catch (IllegalArgumentException ex) {
			}
			showing = false;
		}
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 如果消息为隐藏控制器
		case 1:
			hide();
			break;
		// 如果消息为更新进度
		case 2:
			// 获得进度时间
			long pos = updateProgress();
			// 如果不是拖动时间而且显示视频
			if (!userSeeking && showing) {
				msg = HandlerUtils.obtainMessage(2, 0, 0);
				// The delay lands the next refresh on the next whole second: at 12345 ms it waits
				// 1000 - 345 = 655 ms. Dragging or hiding ends the loop until show posts code 2
				// again.
				HandlerUtils.sendMessageDelayed(mHandler, msg, 1000 - pos % 1000);
				updatePlayPauseIcon();
			}
			break;
		}
	}

	/**
	 * 设置是否是全屏控制器
	 * 
	 * @param fullScreen
	 */
	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
		// The full-screen button's selected state mirrors the mode, and show reapplies visibility
		// so the title and screen layouts follow the new flag.
		toLandscapeButton.setSelected(this.fullScreen);
		show();
	}

	/**
	 * 获得是否显示的是全屏控制器
	 */
	public boolean isFullScreen() {
		return fullScreen;
	}
	
	/**
	 * 更新播放进度
	 * 
	 */
	private long updateProgress() {
		// 如果控制器为空或者用户正在拖动的话
		if (control == null || userSeeking) {
			return 0;
		}
		// 获得位置和总时间
		int position = control.getCurrentPosition();
		int duration = control.getDuration();
		// 如果进度条不为空
		if (seekBar != null) {
			// 根据位置设置进度
			if (duration > 0) {
				// Scales to the bar: 30000 ms of 120000 gives 250. A duration not above zero
				// leaves the bar unchanged.
				long pos = 1000L * position / duration;
				seekBar.setProgress((int) pos);
			}
			// 设置进度缓冲进度条
			int percent = control.getCurrentBufferPercentage();
			// Buffer percentage uses the same scale: 40 percent gives 400.
			seekBar.setSecondaryProgress(percent * seekBar.getMax() / 100);
		}
		// Cached for the seek listener, which converts bar positions back to milliseconds with it;
		// it stays 0 until the first refresh with a control.
		this.duration = duration;
		if (totalTimeView != null) {
			totalTimeView.setText(formatTime(this.duration));
		}
		if (currentTimeView != null) {
			currentTimeView.setText(formatTime(position));
		}
		return position;
	}

	/**
	 * format the time
	 * 
	 * @param timeMs
	 */
	static String formatTime(long timeMs) {
		// Whole seconds only, with hours shown only when nonzero: 3725000 ms gives 01:02:05 and
		// 125000 ms gives 02:05.
		long totalSeconds = timeMs / 1000;

		int seconds = (int) totalSeconds % 60;
		int minutes = (int) (totalSeconds / 60) % 60;

		int hours = (int) totalSeconds / 3600;

		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes,
					seconds).toString();
		} else {
			return String.format(Locale.US, "%02d:%02d", minutes, seconds)
					.toString();
		}
	}

    @Override
    public void setVisibility(int visibility) {
		// Only the child layouts change, never this view's own visibility: title and screen
		// layouts show only in full screen, the bottom rotate button only outside it, and the
		// control layout always follows the request.
		if (titleLayout != null) {
			titleLayout.setVisibility(fullScreen ? visibility : View.GONE);
		}
		if (controlLayout != null) {
			controlLayout.setVisibility(visibility);
		}
		if (screenLayout != null) {
			screenLayout.setVisibility(fullScreen ? visibility : View.GONE);
		}
		if (bottomRotateButton != null) {
			bottomRotateButton.setVisibility(fullScreen?View.GONE:visibility);
		}
    }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// In full screen touches go to control. Otherwise a touch shows the controller once control
		// is set, and is not consumed.
		if (control != null && isFullScreen()) {
			return control.onTouchEvent(event);
		} else {
			if (control != null) {
				show();
			}
			return false;
		}
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		// Trackball input only wakes the controller and is not consumed.
		show(3000);
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Play/pause keys toggle once on the first ACTION_DOWN and are consumed on both down and
		// up; auto-repeats fall through to the last branch.
		if (event.getRepeatCount() == 0
				&& (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
						|| keyCode == KeyEvent.KEYCODE_SPACE)) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				togglePlayback();
				show(3000);
				if (pauseButton != null) {
					pauseButton.requestFocus();
				}
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			// Stop maps to pause and is consumed even when nothing is playing.
			if (control.isPlaying()) {
				control.pause();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_MENU) {
			// Back and menu are consumed after hiding, so they never reach super from this view.
			hide();
			return true;
		} else {
			show(3000);
		}
		return super.dispatchKeyEvent(event);
	}

	private void updatePlayPauseIcon() {
		// Selected state tracks whether control is playing.
		pauseButton.setSelected(control.isPlaying());
	}

	final void togglePlayback() {
		if (control.isPlaying()) {
			control.pause();
		} else {
			control.start();
			// Starting re-arms the timeout here; both callers also call show(3000) themselves.
			show(3000);
		}
	}

	/**
	 * 进度条改变的监听
	 */
	private OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {
		public void onStartTrackingTouch(SeekBar bar) {
			if (control != null && isFullScreen()) {
				// An hour-long timeout keeps the controller up during the drag, and userSeeking
				// stops updateProgress from moving the thumb meanwhile.
				show(3600000);
				userSeeking = true;
			}
		}

		public void onProgressChanged(SeekBar bar, int progress,
				boolean fromuser) {
			if (control != null && isFullScreen()) {
				// Changes set by updateProgress arrive with fromuser false and are ignored, so
				// only drags seek.
				if (!fromuser) {
					return;
				}
				if (instantSeeking) {
					// 计算进度
					long newposition = (duration * progress) / 1000L;
					control.seekTo((int) newposition);
				}
				if (currentTimeView != null) {
					// 计算当前时间
					long time = (duration * progress) / 1000L;
					currentTimeView.setText(formatTime(time));
				}
			}
		}

		public void onStopTrackingTouch(SeekBar bar) {
			if (control != null && isFullScreen()) {
				if (!instantSeeking) {
					// 计算进度
					double progress = bar.getProgress();
					double multiplicator = (double) progress / 1000D;
					// Rounded rather than truncated: progress 333 with 90000 ms gives 29970 ms.
					long millisecond = Math.round(multiplicator * duration);
					// 寻找
					control.seekTo((int) millisecond);
				}
				// Clearing the flag and showing again restarts the progress loop and the
				// three-second hide timer.
				userSeeking = false;
				show(3000);
			}
		}
	};

	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null) {
			pauseButton.setEnabled(enabled);
		}
		if (seekBar != null) {
			seekBar.setEnabled(enabled);
		}
		// May disable the pause button again right after enabling it when the control cannot
		// pause.
		updatePauseButtonState();
		super.setEnabled(enabled);
	}

	final void sendDelayedMessage(int what, long time) {
		if (mHandler != null) {
			// Does nothing once onActivityDestroy has nulled the handler; the same holds for
			// removeMessages.
			mHandler.sendEmptyMessageDelayed(what, time);
		}
	}

	final void removeMessages(int what) {
		if (mHandler != null) {
			mHandler.removeMessages(what);
		}
	}

	/**
	 * 隐藏全屏按钮
	 */
	public void hideToLandscapeButton() {
		if (toLandscapeButton != null) {
			// INVISIBLE keeps the button's space in the layout.
			toLandscapeButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityDestroy() {
		if (mHandler != null) {
			// A null token removes every pending hide and progress message, so none run after the
			// Activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		control = null;
		if (backButton != null) {
			backButton.setOnClickListener(null);
			backButton = null;
		}
		if (toLandscapeButton != null) {
			toLandscapeButton.setOnClickListener(null);
			toLandscapeButton = null;
		}
		if (pauseButton != null) {
			pauseButton.setOnClickListener(null);
			pauseButton = null;
		}
		if (bottomRotateButton != null) {
			bottomRotateButton.setOnClickListener(null);
			bottomRotateButton = null;
		}
		screenLayout = null;
		if (screenOffButton != null) {
			screenOffButton.setOnClickListener(null);
			screenOffButton = null;
		}
		if (rotateButton != null) {
			rotateButton.setOnClickListener(null);
			rotateButton = null;
		}
		titleLayout = null;
		titleView = null;
		controlLayout = null;
		currentTimeView = null;
		totalTimeView = null;
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(null);
			seekBar = null;
		}
		control = null;
		pauseClickListener = null;
		rotateClickListener = null;
		seekBarListener = null;
		mActivity = null;
	}
}
