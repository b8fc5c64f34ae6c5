/*
 * Overlay of playback controls for a player reached through PlayerControl. Handler messages drive
 * it: what 1 hides the overlay, and what 2 refreshes the seek bar and time labels, then re-posts
 * itself each whole second while the overlay is shown and not being dragged. show posts both
 * messages, hide cancels the refresh, and the fullScreen flag decides which sub-layouts the
 * overridden setVisibility reveals. Views are looked up in onFinishInflate, a player must be set
 * through setMeidaControllerAction before the overlay is shown, and release cancels all messages
 * and drops every reference.
 */
package com.garnorio.ccpay.widget.video;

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
import android.widget.TextView;

import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.util.WeakHandler;

import java.util.Locale;

public class MediaController extends RelativeLayout implements Releasable {

    /**
     * Package-visible; most methods here dereference it without a null check, so it must be set
     * before they run.
     */
    PlayerControl playerControl;
    /**
     * True from the first show until the next hide; gates the refresh loop and the hide work.
     */
    private boolean showing;
    /**
     * Created in onFinishInflate and nulled by release; the null checks around it make message
     * calls no-ops outside that span.
     */
    private Handler mHandler;
    TextView currentTimeView;
    boolean instantSeeking = true;
    private TextView totalTimeView;
    private ImageButton backButton;
    private TextView titleView;
    private ImageButton pauseButton;
    private ImageButton fullScreenButton;
    private ImageButton rotateButton;
    private View titleLayout;
    private View controlLayout;
    private View screenLayout;
    private ImageView rotateView;
    private SeekBar progressBar;

    private Activity activity;

    long duration;
    private boolean fullScreen;
    private View.OnClickListener pauseClickListener = new ShowControllerListener(this);

    /**
     * Splits milliseconds into hours, minutes and seconds, and shows hours only when non-zero.
     * Example: 3725000 gives 01:02:05 and 65000 gives 01:05. Locale.US keeps the digits ASCII.
     */
    static String formatTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return (hours > 0) ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() : String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    private View.OnClickListener rotateClickListener = new RotateClickListener(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarListener(this);

    /**
     * Only ever disables the pause button, when the player cannot pause; it never re-enables it.
     */
    private void updateButtonsEnabled() {
        try {
            if (playerControl.canPause() || pauseButton == null) {
                return;
            }
            pauseButton.setEnabled(false);
        } catch (IncompatibleClassChangeError ex) {
        }
    }

    /**
     * Selected state mirrors isPlaying; needs both pauseButton and playerControl to be set.
     */
    private void updatePauseState() {
        pauseButton.setSelected(playerControl.isPlaying());
    }

    ImageView screenOffButton;
    private boolean landscape;
    boolean screenOff;
    /**
     * Nothing in this class sets it. While it is true, refresh messages leave the seek bar alone
     * and end the refresh chain.
     */
    boolean userSeeking;

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // A context that is not an Activity leaves activity null, which makes entering full
            // screen a no-op.
            activity = (Activity) context;
        } catch (Exception ex) {
        }
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The handler exists only from here on, so messages sent earlier are dropped by
        // sendDelayedMessage.
        mHandler = new WeakHandler(this);
        // Every view is found by resource name and may be absent; each listener is attached only
        // when its view exists.
        titleView = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_title", "id"));
        backButton = (ImageButton) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_back", "id"));
        if (backButton != null) {
            backButton.setOnClickListener(new BackClickListener(this));
        }

        pauseButton = (ImageButton) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_bottom_pause", "id"));
        if (pauseButton != null) {
            pauseButton.setOnClickListener(pauseClickListener);
        }

        progressBar = (SeekBar) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_progress", "id"));
        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = progressBar;
                seeker.setOnSeekBarChangeListener(seekBarListener);
                seeker.setThumbOffset(1);
            }
            // Progress is kept in thousandths, matching the 1000L scaling in handleMessage.
            progressBar.setMax(1000);
        }
        totalTimeView = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_time_total", "id"));
        currentTimeView = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_time_current", "id"));
        fullScreenButton = (ImageButton) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_tolandscape", "id"));
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(new FullScreenClickListener(this));
        }
        rotateView = (ImageView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_rotate", "id"));
        if (rotateView != null) {
            rotateView.setOnClickListener(rotateClickListener);
        }
        rotateButton = (ImageButton) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_bottom_rotate", "id"));
        if (rotateButton != null) {
            rotateButton.setOnClickListener(rotateClickListener);
        }
        screenOffButton = (ImageView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_screen_off", "id"));
        if (screenOffButton != null) {
            screenOffButton.setOnClickListener(new ToggleClickListener(this));
            screenOff = false;
        }
        titleLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_title_layout", "id"));
        controlLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_control_layout", "id"));
        screenLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_controller_screen_layout", "id"));
        // Goes through the override below, so with fullScreen false the title and screen layouts
        // start hidden and the rotate button shown.
        setVisibility(VISIBLE);
    }


    /**
     * Leaving full screen is handed to the player. Entering needs an Activity, requests the
     * orientation that matches landscape, and then sets the flag and shows the controls.
     */
    public void setOnFullScreenClick() {
        if (fullScreen) {
            if (playerControl != null) {
                playerControl.exitFullScreen();
            }
        } else if (activity != null) {
            if (landscape) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setFullScreen(true);
        }
    }

    /**
     * Call after inflation, because updatePauseState reads pauseButton.
     */
    public void setMeidaControllerAction(PlayerControl action) {
        playerControl = action;
        updatePauseState();
    }

    public void setInstantSeeking(boolean seekWhenDragging) {
        instantSeeking = seekWhenDragging;
    }

    public void setVideoLandscape(boolean landscape) {
        this.landscape = landscape;
        // Portrait video hides the screen-off control; screenOffButton must exist for this path.
        if (!this.landscape) {
            screenOffButton.setVisibility(View.GONE);
        }
    }

    public final boolean isLandscape() {
        return landscape;
    }

    public final boolean isScreenOff() {
        return screenOff;
    }

    public final void show() {
        show(3000);
    }

    public void setVideoTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * A non-zero timeout restarts the hide timer; 0 schedules no hide but leaves any pending hide
     * in place.
     */
    public final void show(int timeout) {
        if (!showing) {
            if (pauseButton != null) {
                pauseButton.requestFocus();
            }
            updateButtonsEnabled();
            showing = true;
        }
        setVisibility(VISIBLE);
        updatePauseState();
        sendDelayedMessage(2, 0);
        if (timeout != 0) {
            removeMessages(1);
            sendDelayedMessage(1, timeout);
        }
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * Only the refresh message is removed. Clearing showing also stops a refresh that is already
     * running from re-posting itself.
     */
    public final void hide() {
        if (showing) {
            try {
                if (mHandler != null) mHandler.removeMessages(2);
                setVisibility(GONE);
            } catch (IllegalArgumentException ex) {
            }
            showing = false;
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                hide();
                break;
            case 2:
                long pos;
                if (playerControl != null && !userSeeking) {
                    int currentTime = playerControl.getCurrentPosition();
                    int totaltime = playerControl.getDuration();
                    if (progressBar != null) {
                        if (totaltime > 0) {
                            // Example: 30000 of 120000 ms gives 250 of 1000. A duration of 0 or
                            // less leaves the primary progress unchanged.
                            long progress = 1000L * currentTime / totaltime;
                            progressBar.setProgress((int) progress);
                        }
                        int percent = playerControl.getBufferPercentage();
                        // Buffer percent scaled to the bar's range, e.g. 60 gives 600.
                        progressBar.setSecondaryProgress(percent * progressBar.getMax() / 100);
                    }

                    duration = totaltime;

                    if (totalTimeView != null) {
                        totalTimeView.setText(formatTime(duration));
                    }
                    if (currentTimeView != null) {
                        currentTimeView.setText(formatTime(currentTime));
                    }
                    pos = currentTime;
                } else {
                    // With no player, or while dragging, pos is 0, so the next refresh comes a
                    // full second later.
                    pos = 0;
                }
                // 对齐到下一整秒再刷新进度
                if (!userSeeking && showing) {
                    Message next = new Message();
                    next.what = 2;
                    next.arg1 = 0;
                    next.arg2 = 0;
                    if (mHandler != null) {
                        // Example: at 12345 ms the delay is 655 ms, so the next refresh lands near
                        // 13000.
                        mHandler.sendMessageDelayed(next, 1000 - (pos % 1000));
                    }
                    updatePauseState();
                }
                break;
        }
    }

    /**
     * Requires fullScreenButton; the 3 s show reapplies the sub-layout visibility for the new
     * mode.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        fullScreenButton.setSelected(this.fullScreen);
        show(3000);
    }

    public final boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Does not call super, so the controller itself keeps its visibility and only these children
     * change. The title and screen layouts follow visibility only in full screen, and the rotate
     * button only outside it.
     */
    @Override
    public void setVisibility(int visibility) {
        if (titleLayout != null) {
            titleLayout.setVisibility(fullScreen ? visibility : GONE);
        }
        if (controlLayout != null) {
            controlLayout.setVisibility(visibility);
        }
        if (screenLayout != null) {
            screenLayout.setVisibility(fullScreen ? visibility : GONE);
        }
        if (rotateButton != null) {
            rotateButton.setVisibility(fullScreen ? GONE : visibility);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In full screen the player handles touches. Otherwise a touch shows the overlay for 3 s
        // once a player is set, and returns false, so the rest of that gesture is not delivered here.
        if (playerControl != null && fullScreen) {
            return playerControl.onTouchEventHandled(event);
        }
        if (playerControl != null) {
            show(3000);
        }
        return false;
    }

    public boolean onTrackballEvent(MotionEvent ev) {
        show(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // Play-pause keys toggle on the first down press, and both the down and the up event are
        // consumed. Repeats fall through to the default branch.
        if (event.getRepeatCount() == 0 && (
                keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                        keyCode == KeyEvent.KEYCODE_SPACE)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                togglePlayback();
                show(3000);
                if (pauseButton != null) {
                    pauseButton.requestFocus();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            // Stop only pauses, and playerControl must be set here.
            if (playerControl.isPlaying()) {
                playerControl.pause();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == KeyEvent.KEYCODE_MENU) {
            // Back and Menu are consumed after hiding, so super never sees them.
            hide();
            return true;
        } else {
            // Any other key shows the controls for 3 s and then goes on to normal dispatch.
            show(3000);
        }
        return super.dispatchKeyEvent(event);
    }

    final void togglePlayback() {
        if (playerControl.isPlaying()) {
            playerControl.pause();
        } else {
            // Only starting re-shows the controls; pausing leaves the hide timer as it was.
            playerControl.start();
            show(3000);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (progressBar != null) {
            progressBar.setEnabled(enabled);
        }
        // Runs after the explicit enabling, so a player that cannot pause keeps the pause button
        // disabled.
        updateButtonsEnabled();
        super.setEnabled(enabled);
    }

    /**
     * Package-visible wrapper that skips silently when the handler is absent, before
     * onFinishInflate or after release.
     */
    final void sendDelayedMessage(final int message, final long pos) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(message, pos);
        }
    }

    final void removeMessages(final int message) {
        if (mHandler != null) {
            mHandler.removeMessages(message);
        }
    }

    public final void hideFullScreenButton() {
        if (fullScreenButton != null) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            fullScreenButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void release() {
        if (mHandler != null) {
            // A null token removes every pending message and callback, and nulling the handler
            // turns later scheduling into no-ops. After this, show and the other methods that
            // touch pauseButton or playerControl must not run.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        playerControl = null;
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (fullScreenButton != null) {
            fullScreenButton.setOnClickListener(null);
            fullScreenButton = null;
        }
        if (pauseButton != null) {
            pauseButton.setOnClickListener(null);
            pauseButton = null;
        }
        if (rotateButton != null) {
            rotateButton.setOnClickListener(null);
            rotateButton = null;
        }
        screenLayout = null;
        if (screenOffButton != null) {
            screenOffButton.setOnClickListener(null);
            screenOffButton = null;
        }
        if (rotateView != null) {
            rotateView.setOnClickListener(null);
            rotateView = null;
        }
        titleLayout = null;
        titleView = null;
        controlLayout = null;
        currentTimeView = null;
        totalTimeView = null;
        if (progressBar != null) {
            progressBar.setOnSeekBarChangeListener(null);
            progressBar = null;
        }
        playerControl = null;
        pauseClickListener = null;
        rotateClickListener = null;
        seekBarListener = null;
        activity = null;
    }
}
