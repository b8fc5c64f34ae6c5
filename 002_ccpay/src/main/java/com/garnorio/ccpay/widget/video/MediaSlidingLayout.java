/*
 * Turns touch gestures over the video into volume changes and seek previews while the player is in
 * full screen. VideoViewEx passes each touch to onTouchSliding, which feeds a
 * GestureDetectorCompat whose callbacks are the gesture methods here. onDown captures the starting
 * position and volume, the first onScroll locks the gesture mode, and later scrolls and flings
 * update either the system music volume or the pending seekOffset. Both overlays are hidden one
 * second after their last update by delayed messages on mHandler. The seek itself is sent only on
 * the final up or cancel event, after which all gesture state is reset.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;

/**
 * 播放控制滑动面板
 */
public class MediaSlidingLayout extends RelativeLayout implements GestureDetector.OnGestureListener, Releasable {
	/**
	 * Container of the volume overlay (icon plus progress bar), hidden again when the SLIDE_SOUND
	 * message arrives.
	 */
	private View slidingView;
	private ProgressBar progressBar;
	private ImageView iconView;
	private Handler mHandler;
	private GestureDetectorCompat gestureDetector;
	/**
	 * Chosen on the first scroll of a gesture and kept until resetSlideState, so one drag cannot
	 * switch between seeking and volume midway.
	 */
	private GestureMode slideMode = GestureMode.NONE;
	/**
	 * Music stream maximum, read once at inflation; showVolume clamps to it and uses it as the
	 * progress bar maximum.
	 */
	private int maxVolume;
	private int soundIconRes;
	private ExtendedPlayerControl slidingActions;
	private StringBuilder timeBuilder;
	private Formatter timeFormatter;
	private TextView timeView;
	/**
	 * Playback position in milliseconds when the finger went down; the preview and the final seek
	 * are both relative to it.
	 */
	private int startPosition;
	/**
	 * Milliseconds added to startPosition by the current gesture; each scroll rewrites it and each
	 * horizontal fling adds a minute to it.
	 */
	private int seekOffset;
	private int startVolume;
	/**
	 * Message codes for mHandler; each one names the overlay to hide when its delayed message
	 * arrives.
	 */
	private static final int SLIDE_SOUND = 1;
	private static final int SLIDE_TIME = 2;
	
	public MediaSlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers this view with ContextListeners under its context, as a Releasable.
		ContextListeners.getInstance().addListener(context, this);
    	soundIconRes = ToastUtils.getResourceId(context, "lion_video_sound_big", "drawable"); 
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		gestureDetector = new GestureDetectorCompat(getContext(), this);
		// Views are looked up by resource name through ToastUtils.getResourceId, not by generated
		// ids.
		slidingView = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_sliding_layout", "id"));
		progressBar = (ProgressBar) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_sliding_progressbar", "id"));
		iconView = (ImageView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_sliding_icon", "id"));
		timeView = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_seeking_time", "id"));
		mHandler = new WeakHandler(this);
		timeBuilder = new StringBuilder();
        // The Formatter writes into timeBuilder, so formatTime must clear the builder before each
        // use.
        timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
		maxVolume = CommonUtils.getMaxVolume(getContext(), AudioManager.STREAM_MUSIC);
	}	
	
	/**
	 * 处理Touch事件
	 */
	public final boolean onTouchSliding(MotionEvent event){
		// 只支持全屏下操作
        if (slidingActions == null || !slidingActions.isFullScreen()) {
            // Returning false outside full screen lets VideoViewEx treat the touch as unhandled.
            return false;
        }
		int action = event.getAction();
		// The detector runs before the end-of-gesture check, so a fling detected on ACTION_UP can
		// still add its minute to seekOffset before the seek is sent.
		boolean result = gestureDetector.onTouchEvent(event);
		// 后续事件处理
		if(action == MotionEvent.ACTION_CANCEL 
				|| action == MotionEvent.ACTION_UP){
			// 结束时加入偏移量
			if(slideMode == GestureMode.SEEKBAK){
				if(slidingActions != null){
					// One seek per gesture; scrolls and flings only moved the preview. For
					// example, startPosition 30000 plus seekOffset 15000 seeks to 45000 ms.
					slidingActions.seekTo(seekOffset + startPosition);
				}
			}
			// Reset on both up and cancel, so the next gesture starts in NONE mode.
			resetSlideState();
        }
		return result;
	}
	
	/**
	 * 恢复手势状态
	 */
	private void resetSlideState() {
		slideMode = GestureMode.NONE;
		startVolume = 0;
		startPosition = 0;
		seekOffset = 0;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// 获取触摸时的原始状态数据
		resetSlideState();
		// Snapshot taken on every down; without a controller the start position is 0.
		startPosition = slidingActions != null? slidingActions.getCurrentPosition() : 0; 
    	startVolume = CommonUtils.getMusicVolume(getContext());
		// Returning true makes the detector report the down event as handled, so onTouchSliding
		// returns true for it.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// On VideoViewEx, toggleFullScreen shows or hides the media controller.
		if(slidingActions != null){
			slidingActions.toggleFullScreen();
		}	
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// 区域判断
        if (!isFullScreen()) {
            return false;
        }
		// x轴变量大于y轴变量，滑动进度
		if(slideMode == GestureMode.NONE){
			// Example: distanceX 12 and distanceY 5 give SEEKBAK; a mostly vertical drag that
			// started in the right half of the width gives VIOCE, and one in the left half gives
			// LIGHT, which changes nothing.
			if(Math.abs(distanceX) > Math.abs(distanceY)){
				slideMode = GestureMode.SEEKBAK;
			} else {
				if(e1.getX() > getWidth()/2){
					slideMode = GestureMode.VIOCE;
				} else {
					slideMode = GestureMode.LIGHT;
				}
			}
		}
		if(slideMode == GestureMode.LIGHT){
			// 亮度不做处理
		} else if(slideMode == GestureMode.VIOCE){
			// The step is proportional to how far the finger has moved up since the down event,
			// with the full view height spanning the maximum from
			// CommonUtils.getMaxVolume(getContext(), 4). If that maximum is 15 and the height is
			// 800, a 200 px upward drag gives 200*15/800 = 3 steps; downward drags give negative
			// steps.
			int stepVolume = (int) ((e1.getRawY() - e2.getRawY()) *
					CommonUtils.getMaxVolume(getContext(), 4) / getHeight());
			showVolume(startVolume + stepVolume);
		} else if(slideMode == GestureMode.SEEKBAK){
			// The full view width stands for one minute; with width 1000, a 250 px drag to the
			// right gives 250*60000/1000 = 15000 ms. The offset is recomputed from the down point
			// each time, not accumulated.
			seekOffset = (int) ((e2.getRawX() - e1.getRawX()) *
					(60 * 1000) / getWidth());
			seekByOffset();
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press does the same as a single tap.
		if(slidingActions != null){
			slidingActions.toggleFullScreen();
		}	
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// 区域判断
        if (!isFullScreen()) {
            return false;
        }
		// y轴速度足够大时调节声音
		if(Math.abs(velocityY) >= 1000){
			if(slideMode == GestureMode.LIGHT){
				// 亮度不做处理
			} else if(slideMode == GestureMode.VIOCE){
				// 调节音量
				int stemVolume = 2;
				// A positive velocityY is a downward fling and lowers the volume by 2. The step is
				// applied to the current system volume, not to startVolume.
				if(velocityY > 0){
					stemVolume = -2;
				}
				int currentVolume = CommonUtils.getMusicVolume(getContext());
				showVolume(currentVolume + stemVolume);
			}
		} else if(Math.abs(velocityX) >= 1000){
			if(slideMode == GestureMode.SEEKBAK){
				// 进度前进或后退一分钟
				int stemC = 60 * 1000;
				if(velocityX < 0){
					stemC = -60 * 1000;
				}
				// Accumulates on top of the scroll offset, so a 15000 ms drag followed by a
				// rightward fling previews startPosition plus 75000 ms.
				seekOffset += stemC;
				seekByOffset();
			}
		}
		return false;
	}

	/**
	 * 显示音量
	 * @param volume 新的音量值
	 */
	private void showVolume(int volume) {
        // Clamps to 0..maxVolume before writing the stream volume; with maxVolume 15, a request of
        // 18 sets 15.
        if (volume > maxVolume) {
            volume = maxVolume;
        } else if (volume < 0) {
            volume = 0;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		// FLAG_PLAY_SOUND plays the system feedback tone on each change.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
		// Removing the pending hide message before reposting it restarts the one-second timer, so
		// the overlay stays up while the finger keeps moving.
		mHandler.removeMessages(SLIDE_SOUND);
		slidingView.setVisibility(View.VISIBLE);
		progressBar.setProgress(volume);
		progressBar.setMax(maxVolume);
		iconView.setImageResource(soundIconRes);
		mHandler.sendEmptyMessageDelayed(SLIDE_SOUND, 1000);
	}
	
	/**
	 * 进度偏移，前进或者后退
	 */
	private void seekByOffset(){
		// The preview is clamped to 0..duration; with no controller the duration is 0, so the
		// preview shows 00:00:00.
		int seekTime = startPosition + seekOffset;
		if(seekTime < 0){
			seekTime = 0;
		} else if(seekTime > getDuration()){
			seekTime = getDuration();
		}
		setCurrentTime(seekTime, getDuration());
	}
	
	/**
	 * 显示拖动进度弹到和时间
	 */
	public void setCurrentTime(int currentPostion, int duration) {
		// Same restart-the-timer pattern as showVolume, applied to the time label.
		mHandler.removeMessages(SLIDE_TIME);
		timeView.setVisibility(View.VISIBLE);
		String currentTime = formatTime(currentPostion);
		// Only the current time and the slash get the background color span; the total is appended
		// unstyled.
		SpannableString ss = new SpannableString(currentTime+"/");
		BackgroundColorSpan backSpan = new BackgroundColorSpan(0xFF1B855A);
		ss.setSpan(backSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		String totalStrTime = formatTime(duration);
		timeView.setText(TextUtils.concat(ss, totalStrTime));
		mHandler.sendEmptyMessageDelayed(SLIDE_TIME, 1000);
	}
	
	/**
	 * 格式化时间
	 * @param timeMs 毫秒
	 */
	private String formatTime(int timeMs) {
	    // Example: 3725000 ms gives 3725 s, so hours 1, minutes 2 and seconds 5, formatted as
	    // 01:02:05. Minutes wrap at 60 but hours do not.
	    int totalSeconds = timeMs / 1000;
	    int seconds = totalSeconds % 60;
	    int minutes = (totalSeconds / 60) % 60;
	    int hours   = totalSeconds / 3600;
	    // The Formatter appends to timeBuilder, so clearing it here keeps earlier results out of
	    // the returned string.
	    timeBuilder.setLength(0);
	    return timeFormatter.format("%02d:%02d:%02d", hours,minutes,seconds).toString();
	}
	
	private int getDuration() {
        return slidingActions != null ? slidingActions.getDuration() : 0;
    }
	
	public void setMediaSlidingLayoutAction(ExtendedPlayerControl actions){
		// Must be set before touches arrive; while it is null, onTouchSliding rejects every event.
		slidingActions = actions;
	}

    private boolean isFullScreen() {
        return slidingActions != null && slidingActions.isFullScreen();
    }

    @Override
	public final void release() {
		if (mHandler != null) {
			// Dropping all pending messages keeps handleMessage from touching the views nulled
			// below.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		progressBar = null;
		iconView = null;
		slidingView = null;
		timeView = null;
		timeBuilder = null;
        timeFormatter = null;
		gestureDetector = null;
	}

	public void handleMessage(Message msg) {
		// Hides the overlay whose timer fired: SLIDE_SOUND hides the volume panel and SLIDE_TIME
		// hides the time label.
		switch (msg.what) {
		case SLIDE_SOUND:
			slidingView.setVisibility(View.INVISIBLE);
			break;
		case SLIDE_TIME:
			timeView.setVisibility(INVISIBLE);
			break;
		default:
			break;
		}
	}

}
