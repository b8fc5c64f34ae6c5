/*
 * Turns touch gestures over the video into volume and seek adjustments while the player is full
 * screen, and shows a volume bar and a time overlay that each hide one second after their last
 * update. handleTouchEvent feeds events to a GestureDetectorCompat whose callbacks are this class.
 * onDown records the play position and music volume, and the first onScroll fixes the gesture
 * mode. Later scroll and fling events then set the volume or change seekOffset, and on up or
 * cancel a pending seek is sent to SlidingAction. Position, duration, full-screen state and
 * seeking all go through the SlidingAction given to setMediaSlidingLayoutAction.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.WeakHandler;
import com.garnorio.ccpay.util.VolumeUtil;
import com.garnorio.pay.sdk.community.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * 视频控制播放器-手势滑动交互逻辑处理布局
 */
public class MediaSlidingLayout extends RelativeLayout
    implements OnGestureListener, ActivityDestroyListener {

    private ImageView mIconImg;

    /** 当前手势 */
    private SlideMode gestureMode = SlideMode.NONE;
    /** 滑动条布局 */
    private View statusLayout;
    /** 音频提示 */
    private ProgressBar volumeProgressBar;
    /**
     * Carries the delayed messages 1 and 2, which handleMessage maps to hiding the volume layout
     * and the time text; it is created in initViews and emptied and dropped on destroy.
     */
    private Handler mHandler;

    /** 快进时间提示 */
    private TextView seekTimeText;
    /**
     * Scratch buffer written by formatter; formatTime empties it before every format, so each call
     * overwrites the previous result.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /** 手势 */
    private GestureDetectorCompat gestureDetector;

    /** 开始时候的音量 */
    private int startVolume;
    /** 最大音量 */
    private int maxVolume;

    /** 快进、快退时间偏移 */
    private int seekOffset;
    /** 开始时候的播放位置 */
    private int startPosition;

    /**
     * Owner-supplied callbacks; while null, handleTouchEvent returns false, taps do nothing, and
     * position and duration read as 0.
     */
    private SlidingAction slidingAction;

    public MediaSlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers with ContextListeners for this context; onActivityDestroy is the
        // ActivityDestroyListener callback that releases the handler and views.
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the lookups run here rather than in the
        // constructor.
        initViews(this);
    }

    /**
     * 初始化控件
     */
    private void initViews(View rootView) {
        gestureDetector = new GestureDetectorCompat(getContext(), this);

        statusLayout = rootView.findViewById(R.id.lion_layout_media_status_sliding_layout);
        volumeProgressBar = (ProgressBar) rootView
            .findViewById(R.id.lion_layout_media_status_sliding_progressbar);
        mIconImg = (ImageView) rootView.findViewById(R.id.lion_layout_media_status_sliding_icon);

        seekTimeText = (TextView) findViewById(R.id.lion_layout_media_status_seeking_time);

        mHandler = new WeakHandler(this);

        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The music stream maximum is read once at inflation; adjustVolume clamps to it and the
        // progress bar uses it as its max.
        maxVolume = VolumeUtil.getMaxVolume(getContext(), AudioManager.STREAM_MUSIC);
    }

    /**
     * Entry point for the owner's touch stream; unless the player is full screen it returns false
     * without feeding the detector, so no gesture state changes in the normal view.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (slidingAction == null || !slidingAction.isFullScreen()) {
            return false;
        }
        int action = event.getAction();
        // The detector runs first so that a fling raised by this up event has already added its
        // ±60 s to seekOffset before the seek is committed below.
        boolean result = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Only a seek commits on release, because volume was applied live while scrolling.
            // Example: start 120000 ms plus offset 30000 gives seekTo(150000).
            if (gestureMode == SlideMode.SEEK && slidingAction != null) {
                // 更新快进、快退
                slidingAction.seekTo(seekOffset + startPosition);
            }
            // Clearing after every up or cancel means the next gesture must detect its mode again.
            resetGestureState();
        }
        return result;
    }

    private void resetGestureState() {
        // 处理完就恢复原来数值
        gestureMode = SlideMode.NONE;
        startVolume = 0;
        startPosition = 0;
        seekOffset = 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Clears leftover mode and offset so a new gesture never inherits them, then takes fresh
        // start values.
        resetGestureState();

        // 记录起始位置
        startPosition = getCurrentPosition();
        // 系统起始音量
        startVolume = VolumeUtil.getVolume(getContext(), AudioManager.STREAM_MUSIC);

        // Returning true makes the detector report the down as handled, which becomes
        // handleTouchEvent's result for this event.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // do nothing
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A single tap and a long press both toggle the controller's visibility through the owner.
        if (slidingAction != null) {
            slidingAction.toggleController();
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!isFullScreen()) {
            return false;
        }
        // 确定手势方向
        if (gestureMode == SlideMode.NONE) {
            // The mode is chosen once per gesture from the first scroll delta. A mostly horizontal
            // move seeks. A vertical one picks VOICE when the touch-down x is past half the width
            // and LIGHT otherwise.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                gestureMode = SlideMode.SEEK;
            } else {
                if (e1.getX() > getWidth() / 2) {
                    gestureMode = SlideMode.VOICE;
                } else {
                    gestureMode = SlideMode.LIGHT;
                }
            }
        }
        // Both branches recompute from the touch-down point on each event instead of accumulating.
        // Volume: 200 px upward on an 800 px view with a stream maximum of 7 gives
        // (int)(200*7/800)=1, so a start volume of 5 becomes 6. Seek: a full view width equals 60
        // s, so 540 px right on a 1080 px view sets seekOffset to 30000 ms.
        if (gestureMode == SlideMode.LIGHT) {
            // 目前暂未实现亮度调节
        } else if (gestureMode == SlideMode.VOICE) {
            // 移动起点减终点的距离除以屏幕总高度*最大音量+起始音量
            int volume = (int) ((e1.getRawY() - e2.getRawY()) * VolumeUtil
                .getMaxVolume(getContext(), AudioManager.STREAM_ALARM) / getHeight());
            // 得到设置之后的音量值
            volume = startVolume + volume;

            // 设置音量
            adjustVolume(volume);
        } else if (gestureMode == SlideMode.SEEK) {
            // 调整播放时间，移动距离/屏幕总宽度*60秒
            seekOffset = (int) ((e2.getRawX() - e1.getRawX()) * 60000 / getWidth());
            // 更新快进、快退提示
            updateSeekPosition();
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (slidingAction != null) {
            slidingAction.toggleController();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (!isFullScreen()) {
            return false;
        }
        // Flings act only when the mode already set by scrolling matches the axis; the vertical
        // speed is checked first, against a threshold of 1000 px/s.
        if (Math.abs(velocityY) >= 1000) {
            // 垂直方向, 调整亮度或者声音
            if (gestureMode == SlideMode.LIGHT) {
                // 目前暂未实现亮度调节
            } else if (gestureMode == SlideMode.VOICE) {
                // A vertical fling moves two steps from the current system volume, downward when
                // velocityY is positive, and adjustVolume clamps the result.
                int volume = 2;
                volume = velocityY > 0 ? -volume : volume;
                adjustVolume(volume + VolumeUtil.getVolume(getContext(), AudioManager.STREAM_MUSIC));
            }
        } else if (Math.abs(velocityX) >= 1000) {
            // 水平方向, 快进或者后退
            if (gestureMode == SlideMode.SEEK) {
                // A horizontal fling adds a whole minute on top of the scroll offset, or subtracts
                // one when velocityX is negative; handleTouchEvent commits the sum on the up.
                int move = 60000;
                move = velocityX < 0 ? -move : move;

                // 更新快进、快退
                seekOffset += move;
                updateSeekPosition();

            }
        }
        return false;
    }

    /**
     * 重新设置音量
     * 
     * @param volume
     */
    private void adjustVolume(int volume) {
        // Clamps into 0..maxVolume before writing the music stream and showing the bar; with a max
        // of 15, a request of 17 becomes 15 and -1 becomes 0.
        if (volume > maxVolume) {
            // 取最大音量
            volume = maxVolume;
        } else if (volume < 0) {
            // 取最小音量
            volume = 0;
        }
        // 设置音量
        VolumeUtil.setVolume(
            getContext(),
            AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        // 音量提示
        showVolumeIndicator(volume, maxVolume, R.drawable.lion_video_sound_big);
    }

    /**
     * 显示音量提示
     * 
     * @param volume
     * @param maxVolume
     * @param iconId
     */
    private void showVolumeIndicator(int volume, int maxVolume, int iconId) {
        // Removing the pending hide message first restarts the one-second timer, so the bar stays
        // up while the user keeps adjusting.
        mHandler.removeMessages(1);
        statusLayout.setVisibility(View.VISIBLE);
        volumeProgressBar.setProgress(volume);
        volumeProgressBar.setMax(maxVolume);
        mIconImg.setImageResource(iconId);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 更新快进、快退提示
     */
    private void updateSeekPosition() {
        // 更新时间
        int seekTo = seekOffset + startPosition;
        // The clamp shapes only the displayed time; for example, an offset of -90000 from position
        // 60000 shows 00:00:00.
        if (seekTo < 0) {
            seekTo = 0;
        } else if (seekTo > getDuration()) {
            seekTo = getDuration();
        }
        setCurrentTime(seekTo, getDuration());
    }

    /**
     * 更新时间进度
     * 
     * @param currentTime
     * @param maxTime
     */
    public void setCurrentTime(int currentTime, int maxTime) {
        // Uses the same timer-restart pattern as the volume bar, with message 2 for the time text;
        // VideoViewEx also calls this when the progress bar is dragged.
        mHandler.removeMessages(2);
        seekTimeText.setVisibility(View.VISIBLE);

        SpannableString ssb = new SpannableString(formatTime(currentTime) + "/");
        BackgroundColorSpan span;
        span = new BackgroundColorSpan(0xff1b855a);
        ssb.setSpan(span, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        seekTimeText.setText(ssb + formatTime(maxTime));
        mHandler.sendEmptyMessageDelayed(2, 1000);
    }

    /**
     * 将毫秒格式化为 时:分:秒
     */
    private String formatTime(int time) {
        // Integer division drops the milliseconds: 3725000 ms is 3725 s, shown as 01:02:05. Hours
        // do not wrap, so 90000000 ms shows 25:00:00.
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // formatter appends to formatBuilder, so the builder is emptied first.
        formatBuilder.setLength(0);
        return formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }

    /**
     * Without an action both duration and position are 0, which makes updateSeekPosition pin every
     * displayed target to 0.
     */
    private int getDuration() {
        if (slidingAction != null) {
            return slidingAction.getDuration();
        }
        return 0;
    }

    private int getCurrentPosition() {
        if (slidingAction != null) {
            return slidingAction.getCurrentPosition();
        }
        return 0;
    }

    private boolean isFullScreen() {
        if (slidingAction != null) {
            return slidingAction.isFullScreen();
        }
        return false;
    }

    public void setMediaSlidingLayoutAction(SlidingAction slidingAction) {
        this.slidingAction = slidingAction;
    }

    @Override
    public void onActivityDestroy() {
        // Pending hide messages are removed before the handler reference is dropped.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        volumeProgressBar = null;
        mIconImg = null;

        statusLayout = null;

        seekTimeText = null;
        formatBuilder = null;
        formatter = null;

        gestureDetector = null;
    }

    /**
     * 滑动提示动画消失，更新时间提示动画消失
     * 
     * @param message
     */
    public void handleMessage(Message message) {
        // The codes match the delayed messages posted by showVolumeIndicator (1) and
        // setCurrentTime (2); INVISIBLE keeps the overlays' layout space.
        switch (message.what) {
            case 1:
                statusLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                seekTimeText.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
