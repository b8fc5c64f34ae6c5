/*
 * Overlay on the player that shows or hides its status panels: play button, network-lost panel
 * with a retry action, URL loading, buffering wait and replay. VideoViewEx drives its show and
 * hide methods, and each method does nothing when its view is missing from the inflated layout. It
 * also listens to the "new_work_file" preferences and reports a changed "new_work_state_" value to
 * the MediaStatusCallback, which decides whether to pause or restart playback.
 */
package com.garnorio.ccpay.widget.video;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.Releasable;
import com.garnorio.ccpay.util.SharedPrefs;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 媒体播放状态面板，监听网络变化
 */
public class MediaStatusLayout extends RelativeLayout implements OnSharedPreferenceChangeListener, Releasable {
	/**
	 * Receiver of network changes; it is set through setMediaStatusLayoutAction.
	 */
	MediaStatusCallback statusActions;
	private View netUnlinkLayout;
	private TextView netRetryView;
	private View loadingUrlLayout;
	private View loadingBufferLayout;
	private ImageView playButton;
	/**
	 * Last network state seen, kept so that only real changes are reported; onFinishInflate seeds
	 * it from CommonUtils.saveNetworkState.
	 */
	private int netState = 1;
	private ViewGroup replayLayout;
	private View replayButton;
	
	public MediaStatusLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		ContextListeners.getInstance().addListener(context, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		playButton = (ImageView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_play", "id"));
		if(playButton != null){
			// 播放按钮
			playButton.setOnClickListener(new MediaStatusClickListener(this));
		}
		findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_link_fail", "id"));
		netUnlinkLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_net_unlink_layout", "id"));
		netRetryView = (TextView) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_net_unlink_retry", "id"));
		if(netRetryView != null){
			netRetryView.setOnClickListener(new MediaStatusClickListener(this));
		}
		loadingUrlLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_loading_url_layout", "id"));
		loadingBufferLayout = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_loading_wait_buffer", "id"));
		replayLayout = (ViewGroup) findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_replay_layout", "id"));
		replayButton = findViewById(ToastUtils.getResourceId(getContext(), "layout_media_status_replay", "id"));
		if(replayButton != null){
			// Replay uses MediaStatusTapListener, unlike the play and retry views, which use
			// MediaStatusClickListener.
			replayButton.setOnClickListener(new MediaStatusTapListener(this));
		}
		// Seeding netState before registering means the first preference change is compared
		// against the state at inflation time.
		netState = CommonUtils.saveNetworkState(getContext());
		Context context = getContext();
        SharedPrefs sp = new SharedPrefs(context, "new_work_file");
        // From here on, writes to this preferences file call onSharedPreferenceChanged.
        sp.prefs.registerOnSharedPreferenceChangeListener(this);
	}
	
	/**
	 * 显示或隐藏等待缓冲
	 */
	public final void showLoadingBuffer(boolean flag){
		if(loadingBufferLayout == null){
			return;
		}
		if(flag){
			loadingBufferLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the buffering view's space in the layout, whereas the URL and
			// network panels use GONE.
			loadingBufferLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 隐藏播放按钮
	 */
	public final void hidePlayButton(){
		if(playButton != null){
			playButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 显示或隐藏等待连接取URL
     * @param show 是否显示
	 */
	public final void showLoadingUrl(boolean show){
		if(loadingUrlLayout == null){
			return;
		}
		if(show){
			loadingUrlLayout.setVisibility(View.VISIBLE);
		} else {
			loadingUrlLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示或隐藏网络异常
	 */
	public final void showNetUnlink(boolean flag){
		if(netUnlinkLayout == null){
			return;
		}
		if(flag){
			netUnlinkLayout.setVisibility(View.VISIBLE);
		} else {
			netUnlinkLayout.setVisibility(View.GONE);
		}
	}
	
	public void setMediaStatusLayoutAction(MediaStatusCallback actions){
		statusActions = actions;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if(key.equals("new_work_state_")){
			// A missing value reads as 0, which VideoViewEx treats as no network.
			int curNetState = sp.getInt(key, 0);
			// Repeated writes of the same state are ignored, so the callback fires only on
			// transitions, such as 1 to 0 and back.
			if(netState != curNetState){
				netState = curNetState;
				if(statusActions != null){
					statusActions.onStatusChanged(curNetState);
				}
			}
		}
	}
	
	/**
	 * 显示结束时重新播放的按钮
	 */
    public void setOnCompletion(boolean visible){
    	if (replayLayout != null){
    		// Hidden with GONE when false; VideoViewEx.openVideo passes false before loading a
    		// video.
    		replayLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    	}
    }
    
    @Override
    public final void release() {
    	Context context = getContext();
    	// Unregisters through a new SharedPrefs opened on the same file name that was used at
    	// registration.
    	new SharedPrefs(context, "new_work_file").prefs.unregisterOnSharedPreferenceChangeListener(this);
		if(playButton != null){
			playButton.setOnClickListener(null);
			playButton = null;
		}
		netUnlinkLayout = null;
		if(netRetryView != null){
			netRetryView.setOnClickListener(null);
			netRetryView = null;
		}
		loadingUrlLayout = null;
		loadingBufferLayout = null;
	}
}
