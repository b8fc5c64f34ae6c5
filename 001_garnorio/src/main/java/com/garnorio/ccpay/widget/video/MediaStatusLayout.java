/*
 * Holds the player's status overlays (play button, URL loading, buffering, network failure,
 * replay) and lets the owning player toggle each one through visibility setters. Each setter does
 * nothing when its view is missing from the inflated layout. It also watches network state:
 * initViews reads the current state and registers for SharedPreferences changes.
 * onSharedPreferenceChanged then forwards each real change of the "new_work_state_" value to the
 * StatusAction given to setMediaStatusLayoutAction. onActivityDestroy unregisters that listener
 * and drops the views.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.util.ActivityUtils;
import com.garnorio.pay.sdk.community.R;

/**
 * 视频控制播放器-状态界面逻辑处理布局
 */
public class MediaStatusLayout extends RelativeLayout
    implements SharedPreferences.OnSharedPreferenceChangeListener, ActivityDestroyListener {

    /** 播放按钮 */
    private ImageView playButton;
    /** 网络链接失败界面 */
    private View netUnlinkLayout;
    /** 重试文本 */
    private TextView retryText;
    /** 视频链接失败界面 */
    private TextView linkFailText;

    /**
     * URL-loading overlay; VideoViewEx shows it through resetStatusLayout whenever playback is
     * prepared or restarted.
     */
    private View loadingUrlLayout;

    /**
     * 准备过程，视频缓冲状态
     */
    private View bufferWaitView;

    /** 重新播放按钮 */
    private View replayButton;
    /** 重新播放布局 */
    private ViewGroup replayLayout;

    /**
     * Receives network-state changes; while null, changes only update workState.
     */
    StatusAction statusAction;

    /** 当前网络状态 */
    private int workState = 1;

    public MediaStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews(this);
    }

    private void initViews(View rootView) {
        // Any lookup may return null when the layout omits that view, hence the null checks here
        // and in every setter.
        playButton = (ImageView) findViewById(R.id.lion_layout_media_status_play);
        if (playButton != null) {
            playButton.setOnClickListener(new PlayClickListener(this));
        }

        linkFailText = (TextView) findViewById(R.id.lion_layout_media_status_link_fail);

        netUnlinkLayout = findViewById(R.id.lion_layout_media_status_net_unlink_layout);
        retryText = (TextView) findViewById(R.id.lion_layout_media_status_net_unlink_retry);
        if (retryText != null) {
        }

        loadingUrlLayout = findViewById(R.id.lion_layout_media_status_loading_url_layout);

        bufferWaitView = findViewById(R.id.lion_layout_media_status_loading_wait_buffer);
        replayLayout = (ViewGroup) findViewById(R.id.lion_layout_media_status_replay_layout);
        replayButton = findViewById(R.id.lion_layout_media_status_replay);
        if (replayButton != null) {
            replayButton.setOnClickListener(new ReplayClickListener(this));
        }

        // workState starts at 1 and is replaced here by the current state before registering, so
        // the first preference notification is compared against the real value.
        workState = ActivityUtils.getNetWorkState(getContext());
        ActivityUtils.registerNetWorkStateListener(getContext(), this);
    }

    /**
     * 进入缓冲过渡状态
     * 
     * @param visible
     */
    public void setBufferWaitVisible(boolean visible) {
        // The buffering indicator and play button use INVISIBLE and keep their space, while the
        // loading, network-failure and replay views use GONE.
        if (bufferWaitView != null) {
            if (visible) {
                bufferWaitView.setVisibility(View.VISIBLE);
            } else {
                bufferWaitView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 设置播放按钮
     * 
     * @param visible
     */
    public void setPlayButtonVisible(boolean visible) {
        if (playButton != null) {
            if (visible) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                playButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 加载视频URL状态
     * 
     * @param visible
     */
    public void setLoadingUrlVisible(boolean visible) {
        if (loadingUrlLayout != null) {
            if (visible) {
                loadingUrlLayout.setVisibility(View.VISIBLE);
            } else {
                loadingUrlLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置网络链接失败
     * 
     * @param visible
     */
    public void setNetUnlinkVisible(boolean visible) {
        if (netUnlinkLayout != null) {
            if (visible) {
                netUnlinkLayout.setVisibility(View.VISIBLE);
            } else {
                netUnlinkLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setMediaStatusLayoutAction(StatusAction statusAction) {
        this.statusAction = statusAction;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences shared, String key) {
        if (key.equals("new_work_state_")) {
            // A missing key reads as 0, the value VideoViewEx treats as disconnected; only a value
            // that differs from workState is forwarded, so duplicate writes are ignored.
            int newState = shared.getInt(key, 0);
            if (workState != newState) {
                workState = newState;
                if(statusAction != null) {
                    statusAction.onWorkStateChanged(workState);
                }
            }
        }
    }

    /**
     * 视频播放完成
     */
    public void setOnCompletion(boolean success) {
        // true shows the replay layout when playback ends; startPlayback in VideoViewEx passes
        // false to hide it again.
        if (replayLayout != null) {
            replayLayout.setVisibility(success ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Unregisters first so no preference callback reaches this view after its fields are
        // cleared.
        ActivityUtils.unregisterNetWorkStateListener(getContext(), this);

        if (playButton != null) {
            playButton.setOnClickListener(null);
            playButton = null;
        }

        linkFailText = null;
        netUnlinkLayout = null;

        if (retryText != null) {
            retryText.setOnClickListener(null);
            retryText = null;
        }
        loadingUrlLayout = null;

        bufferWaitView = null;
    }

}
