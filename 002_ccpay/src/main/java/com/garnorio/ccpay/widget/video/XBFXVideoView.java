/*
 * A FrameLayout owning one XBFXAndroidMediaPlayer and one render view, acting as the PlayerControl
 * for a media controller. setVideoURI stores the URI and calls openVideo, which acts only when
 * both the URI and surfaceHolder are set, replacing any old player with a new one wired to the
 * private listener objects and starting an asynchronous prepare. States -1, 0 and 1 are not
 * playable, so start, pause and seekTo then only record intent and the getters return defaults. An
 * optional ControllerAction links key, trackball and measure events to the controller.
 */
package com.garnorio.ccpay.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xbfxmedia.player.XBFXAndroidMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnBufferingUpdateListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnCompletionListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnErrorListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnInfoListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnPreparedListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnSeekCompleteListener;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer.OnVideoSizeChangedListener;
import com.xbfxmedia.player.widget.IRenderView;
import com.xbfxmedia.player.widget.IRenderView.IRenderCallback;
import com.xbfxmedia.player.widget.IRenderView.ISurfaceHolder;
import com.xbfxmedia.player.widget.XBXFRendView;

import java.io.IOException;

public class XBFXVideoView extends FrameLayout implements PlayerControl {
	String TAG = "XBFXVideoView";
	Uri mUri; 
	/**
	 * 0 after init and release, 1 right after prepareAsync, 3 from start, 4 from pause, -1 when
	 * opening fails.
	 */
	int currentState = 0;
	/**
	 * What callers asked for: start and pause set it even when not playable, while release(true),
	 * changeVideoPath and a failed open reset it.
	 */
	int targetState = 0;
	ISurfaceHolder surfaceHolder = null;
	XBFXAndroidMediaPlayer mediaPlayer = null;
	int videoWidth;
	int videoHeight;
	int surfaceWidth; 
	int surfaceHeight;
	/**
	 * Cumulative degrees, raised by 90 per step in setVideoRotation and reapplied to a new render
	 * view.
	 */
	int videoRotation;
	
	/**
	 * Private and never reassigned, so canPause always returns true.
	 */
	private boolean canPauseFlag = true;

	private Context appContext;

	IRenderView renderView;
	
	int sarNum;
	int sarDen;
	
	boolean prepared = false;
	/**
	 * Read only when openVideo builds a player; changeVideoPath reuses the existing player, so a
	 * new type applies at the next full open.
	 */
	int playerType = 2;

	/**
	 * Setters only store these; openVideo registers the private listener objects below with the
	 * player instead.
	 */
	OnPreparedListener onPreparedListener;
	OnCompletionListener onCompletionListener;
	OnErrorListener onErrorListener;
	OnInfoListener onInfoListener;
	OnSeekCompleteListener seekCompleteListener;
	int bufferPercentage;
	/**
	 * Seek target for the next start, set by seekTo outside playback and by pause: pausing at
	 * 42000 stores 42000, and start seeks there and resets it to 0.
	 */
	long seekWhenPrepared; 

	private OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
	// 准备监听
	private OnPreparedListener preparedListener = new XBFXPreparedListener(this);

	// 播放结束监听
	private OnCompletionListener completionListener = new XBFXCompletionListener(this);

	// 播放相关信息
	private OnInfoListener infoListener = new XBFXInfoListener(this);

	// 播放错误信息
	private OnErrorListener errorListener = new XBFXErrorListener(this);

	private OnBufferingUpdateListener bufferingUpdateListener = new XBFXBufferingListener(this);
	
	private OnSeekCompleteListener seekCompleteHandler = new PlayerSeekCompleteListener(this);

	private IRenderCallback renderCallback = new RenderSurfaceCallback(this);

	private static final int[] aspectRatios = { 0, 1, 2, 3, 4, 5 };

	private int aspectRatio = aspectRatios[0];
	
	public XBFXVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public XBFXVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public XBFXVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}


	/**
	 * From the constructors renderView is still null, so only the attach branch runs. Size and
	 * sample ratio reach the new view only when positive, then the size fields reset to 0; layout
	 * params -2, -2, 17 mean wrap content, centered.
	 */
	private void initVideoView(Context context) {
		// 初始化参数
		appContext = context.getApplicationContext();

		// 创建render
		Context localContext = getContext();
		IRenderView localRenderView = new XBXFRendView().initRenders(localContext);
		if (renderView != null) {
			if (mediaPlayer != null)
				mediaPlayer.setDisplay(null);

			View localView = renderView.getView();

			renderView.removeRenderCallback(renderCallback);
			renderView = null;
			removeView(localView);

		}

		if (localRenderView != null) {
			renderView = localRenderView;
			localRenderView.setAspectRatio(aspectRatio);
			if ((videoWidth > 0) && (videoHeight > 0)) {
				localRenderView.setVideoSize(videoWidth, videoHeight);
			}
			if ((sarNum > 0) && (sarDen > 0)) {
				localRenderView.setVideoSampleAspectRatio(sarNum, sarDen);
			}

			View localView = renderView.getView();
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
			localView.setLayoutParams(localLayoutParams);
			addView(localView);
			renderView.addRenderCallback(renderCallback);
			renderView.setVideoRotation(videoRotation);
		}

		videoWidth = 0;
		videoHeight = 0;
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		currentState = 0;
		targetState = 0;
		seekWhenPrepared = 0;
		Log.i("TAG1", "initVideoView:"+seekWhenPrepared);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}
	
	/** 换地址 */
	public final void changeVideoPath(String path){
		// Reuses the current player: after stop and reset it gets the new source and a fresh
		// prepare only when a surface holder exists, otherwise it stays at state 0. With no player
		// this falls back to a full open.
		mUri = Uri.parse(path);

		if (mediaPlayer != null) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				currentState = 0;
				targetState = 0;
			}
			if (surfaceHolder != null) {
				try {
					bufferPercentage = 0;
					prepared = false;
					mediaPlayer.setDataSource(mUri.toString());
					bindDisplay(mediaPlayer, surfaceHolder);
					mediaPlayer.prepareAsync();
					currentState = 1;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		} else {
			setVideoPath(path);
		}
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		openVideo();
		requestLayout();
		invalidate();
	}

	final void openVideo() {
		// release(false) keeps targetState, so a start requested before the reopen still stands.
		if ((mUri != null) && (surfaceHolder != null)) {
			release(false);
			AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
			// Focus is requested with a null listener, so focus changes are not reported back.
			audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			try {
				mediaPlayer = new XBFXAndroidMediaPlayer(playerType);
				mediaPlayer.setOnPreparedListener(preparedListener);
				mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
				mediaPlayer.setOnCompletionListener(completionListener);
				mediaPlayer.setOnErrorListener(errorListener);
				mediaPlayer.setOnInfoListener(infoListener);
				mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
				mediaPlayer.setOnSeekCompleteListener(seekCompleteHandler);
				bufferPercentage = 0;
				prepared = false;
				mediaPlayer.setDataSource(mUri.toString());
				bindDisplay(mediaPlayer, surfaceHolder);
				mediaPlayer.setAudioStreamType(3);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.prepareAsync();
				currentState = 1;
				// currentState was just set to 1, so the controller is always disabled here.
				if ((mediaPlayer != null) && (controllerAction != null))
					controllerAction.setControllerEnabled(isInPlaybackState());
			} catch (IOException localIOException) {
				Log.w(TAG, "Unable to open content: " + mUri, localIOException);
				// Both states become -1 and the internal error listener gets what 1, extra 0;
				// other exception types propagate.
				currentState = -1;
				targetState = -1;
				errorListener.onError(1, 0);
			} catch (IllegalArgumentException localIllegalArgumentException) {
				Log.w(TAG, "Unable to open content: " + mUri, localIllegalArgumentException);
				currentState = -1;
				targetState = -1;
				errorListener.onError(1, 0);
			}
		}
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(OnInfoListener l) {
		onInfoListener = l;
	}
	
	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		seekCompleteListener = l;
	}

	/**
	 * A null player is ignored; a null holder clears the display instead of binding.
	 */
	static void bindDisplay(XBFXAndroidMediaPlayer player, ISurfaceHolder holder) {
		if (player == null)
			return;
		if (holder == null) {
			player.setDisplay(null);
		} else {
			holder.bindToMediaPlayer(player);
		}
	}

	/**
	 * clear=true also resets targetState; openVideo passes false. Audio focus is abandoned only
	 * when a player existed.
	 */
	public final void release(boolean clear) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;

			currentState = 0;
			if (clear) {
				targetState = 0;
			}
			AudioManager audioManager = (AudioManager) appContext.getSystemService("audio");
			audioManager.abandonAudioFocus(null);
		}
	}

	public void setXBFXPlayerType(int type) {
		if (type == 2) {
			playerType = 2;
		} else if (type == 1) {
			playerType = 1;
		} else {
			playerType = 0;
		}
	}

	/** 传递loading的view */
	View bufferingIndicator;
	/**
	 * The old indicator is hidden (8 is View.GONE) before the reference is replaced; the new one's
	 * visibility is untouched.
	 */
	public void setMediaBufferingIndicator(View paramVideoView) {
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(8);
		bufferingIndicator = paramVideoView;
	}
	
	public boolean onTrackballEvent(MotionEvent paramMotionEvent) {
		if ((isInPlaybackState()) && (controllerAction != null))
			toggleController();
		return false;
	}

	@Override
	@SuppressLint({ "InlinedApi" })
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// i becomes 0 for volume, mute, menu, call, end-call and back, which always reach super,
		// as do all keys when not playable or without a ControllerAction.
		int i = 1;
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				|| (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) || (keyCode == KeyEvent.KEYCODE_MENU)
				|| (keyCode == KeyEvent.KEYCODE_CALL) || (keyCode == KeyEvent.KEYCODE_ENDCALL)
				|| (keyCode == KeyEvent.KEYCODE_BACK))
			i = 0;
		if ((!(isInPlaybackState())) || (i==0) || (controllerAction == null)) {
			return super.onKeyDown(keyCode, event);
		}
		// Media keys are consumed: headset hook and play/pause toggle, play only starts, and stop
		// and pause both only pause.
		if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
			/** 如果正在播放，点击事件 变为暂停  控制头显示 */
			if (mediaPlayer.isPlaying()) {
				pause();
				if (controllerAction != null)
					controllerAction.setControllerVisible(true);
			} else {
				/** 如果没有播放，点击事件 变为开始播放  控制头隐藏*/
				start();
				if (controllerAction != null)
					controllerAction.setControllerVisible(false);
			}

			return true;
		}

		if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
			/** 如果没有播放，点击事件 变为开始播放  控制头隐藏*/
			if (!(mediaPlayer.isPlaying())) {
				start();
				if (controllerAction != null)
					controllerAction.setControllerVisible(false);
			}
			return true;
		}

		if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
			/** 如果正在播放，点击事件 变为暂停   控制头显示*/
			if (mediaPlayer.isPlaying()) {
				pause();
				if (controllerAction != null) {
					controllerAction.setControllerVisible(true);
				}
			}
			return true;
		}

		// Any other key toggles the controller and still goes to super.
		toggleController();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * A null media controller counts as hidden, and the following show call then does nothing.
	 */
	private void toggleController() {
		if (controllerAction != null) {
			boolean showing = controllerAction.videoView.mediaController != null && controllerAction.videoView.mediaController.isShowing();
			if (showing) {
				controllerAction.setControllerVisible(false);
				return;
			}
			controllerAction.setControllerVisible(true);
		}
	}

	/**
	 * targetState becomes 3 even when not playable, keeping the request across a reopen.
	 */
	@Override
	public final void start() {
		if (isInPlaybackState()) {
			Log.i("TAG1", "start:"+seekWhenPrepared);
			if (seekWhenPrepared > 0) {
				mediaPlayer.seekTo((int) seekWhenPrepared);
				seekWhenPrepared = 0;
			}
			mediaPlayer.start();
			currentState = 3;
		}
		targetState = 3;
	}

	/**
	 * The position is saved even when already paused; currentState becomes 4 only if the player
	 * was playing.
	 */
	@Override
	public final void pause() {
		if (isInPlaybackState()) {
			seekWhenPrepared = getCurrentPosition();
			Log.i("TAG", "pause:"+seekWhenPrepared);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = 4;
			}
		}
		targetState = 4;
	}

	/**
	 * -1 while not playable; getCurrentPosition returns 0 in that case.
	 */
	@Override
	public final int getDuration() {
		if (isInPlaybackState()) {
			return mediaPlayer.getDuration();
		}
		return -1;
	}
	
	@Override
	public final int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/**
	 * Outside playback, as in seekTo(5000) during prepare, the target waits for the next start; a
	 * direct seek clears any waiting one. The long is narrowed to int.
	 */
	@Override
	public final void seekTo(long position) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((int) position);
			seekWhenPrepared = 0;
		}else{
			seekWhenPrepared = position;
		}
	}

	@Override
	public final boolean isPlaying() {
		if((isInPlaybackState()) && (mediaPlayer.isPlaying()))
			return true;
		return false;
	}

	@Override
	public final int getBufferPercentage() {
		return bufferPercentage;
	}
	
	@Override
	public final boolean canPause() {
		return canPauseFlag;
	}

	@Override
	public final boolean exitFullScreen() {
		return false;
	}

	/**
	 * Needs a playable state and known size. Each step adds degree times 90, wrapping only above
	 * 360: 270 plus one step gives 360, kept as is, and the next gives 450, which becomes 90.
	 */
	@Override
	public void setVideoRotation(int degree) {
		if((isInPlaybackState()) && (videoWidth > 0) && (videoHeight > 0)){
			videoRotation = videoRotation + degree * 90;
			if (videoRotation > 360)
				videoRotation = videoRotation % 360;
			renderView.setManualRotation(videoWidth, videoHeight, sarNum, sarDen, videoRotation);
		}
	}
	
	final boolean isInPlaybackState() {
		if (((mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1)))
			return true;
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (controllerAction != null) {
			boolean bool = false;
			if (videoWidth >= videoHeight)
				bool = true;
			if (controllerAction.videoView.mediaController != null)
				controllerAction.videoView.mediaController.setVideoLandscape(bool);
		}
	}

	ControllerAction controllerAction;
	public void setXBFXVideoViewAction(ControllerAction paramVideoViewAction) {
		controllerAction = paramVideoViewAction;
	}

	/**
	 * The seek-drag hooks do nothing here, and onTouchEventHandled always returns false.
	 */
	@Override
	public final void onSeekStopped() {
		
	}

	@Override
	public final void onSeekDragging() {
		
	}

	@Override
	public final boolean onTouchEventHandled(MotionEvent ev) {
		return false;
	}

	/** Marks the player as prepared. */
	static void markPrepared(XBFXVideoView view) {
		// Only ever sets the flag; openVideo and changeVideoPath reset it to false.
		view.prepared = true;
	}
}
