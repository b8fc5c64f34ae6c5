/*
 * Video widget that hosts a render view, creates a media player once both a URI and a drawing
 * surface exist, and forwards player events to user listeners and an optional PlaybackControl.
 * setVideoPath or setVideoURI stores the URI and calls openVideo, which prepares the player
 * asynchronously. onPrepared starts playback only if start() has already set targetState to
 * STATE_PLAYING. The render callback opens the player when a surface appears. When the surface
 * goes away, it saves the position in seekWhenPrepared and then either pauses the player (player
 * type 1) or releases it and sets needsReopen. start() and onPrepared later consume
 * seekWhenPrepared to resume at that position.
 */
package com.garnorio.ccpay.widget.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;
import com.xbfxmedia.player.widget.IRenderView;
import com.xbfxmedia.player.widget.XBXFRendView;

import java.io.IOException;

public class XBFXVideoView extends FrameLayout implements MediaController.PlayerControl{
	private String TAG = "XBFXVideoView";
	// 播放开始的状态位置
	private int currentState = 0;
	/**
	 * currentState is the STATE_* value the player has actually reached; targetState is the state
	 * callers asked for. For example, start() before preparation only sets targetState to
	 * STATE_PLAYING, and onPrepared or onSurfaceChanged then starts playback.
	 */
	private int targetState = 0;

	// 如果不为空就可以对mediaplayer进行操作了
	private IRenderView.ISurfaceHolder surfaceHolder = null;

	/**
	 * Created in openVideo with the current playerType and set back to null by release;
	 * isInPlaybackState requires it to be non-null.
	 */
	private XBFXAndroidMediaPlayer mediaPlayer = null;
	private Uri mUri;

	/**
	 * Filled from player callbacks; 0 means unknown, and the size-dependent steps are skipped
	 * while either value is 0.
	 */
	private int videoWidth, videoHeight;
	/**
	 * Set in onSurfaceChanged and compared with the video size when the render view reports that
	 * it waits for a resize.
	 */
	private int surfaceWidth, surfaceHeight;

	private int videoSarNum, videoSarDen;
	private int videoRotation;

	/**
	 * Made visible on info code 701 and hidden on 702.
	 */
	private View bufferingIndicator;

	private XBFXAndroidMediaPlayer.OnCompletionListener completionListener;
	private XBFXAndroidMediaPlayer.OnPreparedListener preparedListener;
	private XBFXAndroidMediaPlayer.OnErrorListener errorListener;
	private XBFXAndroidMediaPlayer.OnInfoListener infoListener;

	private SeekCompleteListener seekCompleteCallback;

	/**
	 * Last value from the buffering callback, reset to 0 each time a source is opened.
	 */
	private int bufferPercent;

	/**
	 * Set after a surface loss has released the player (non-1 player types), so the next
	 * onSurfaceCreated reopens the URI.
	 */
	private boolean needsReopen = false;

	/**
	 * Resume position, saved by pause, errors, surface loss or a seekTo issued before the player
	 * is ready; start() and onPrepared apply it, and 0 means nothing pending.
	 */
	private long seekWhenPrepared;

    private Context appContext;

    private IRenderView renderView;
	/**
	 * Passed to the player constructor in openVideo; value 1 keeps the player alive across surface
	 * loss, and other values release and reopen it.
	 */
	private int playerType = 2;

	public XBFXVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public XBFXVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public XBFXVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView(context);
	}
	
	/**
	 * The render view is created and attached here, so renderCallback is registered before any
	 * surface can exist.
	 */
	private void initVideoView(Context ctx){
		appContext = ctx.getApplicationContext();
        initRenderView(getContext());
		videoWidth = 0;
		videoHeight = 0;
		setFocusable(true);
		setFocusableInTouchMode(true);
		// Focus is needed so that onKeyDown receives the media keys.
		requestFocus();
		currentState = 0;
		targetState = 0;
		seekWhenPrepared = 0;
		Log.i("TAG1", "initVideoView:" + seekWhenPrepared);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	/**
	 * Acts only when a player exists; the player object and its listeners are kept so
	 * setVideoPathAndPlay can reuse them.
	 */
	public void reset(){
		if (mediaPlayer != null){
			mediaPlayer.stop();
			mediaPlayer.reset();
			currentState = 0;
			targetState = 0;
		}
	}

	/**
	 * Reuses the existing player by resetting it, setting the new source, rebinding the surface
	 * and preparing again. Without a surface only the URI is stored, and without a player the full
	 * openVideo path runs. An exception is only printed, which leaves currentState at STATE_IDLE
	 * from reset().
	 */
	public void setVideoPathAndPlay(String path){
		mUri = Uri.parse(path);

		if (mediaPlayer != null){
			reset();
			if (surfaceHolder != null){
				try {
					bufferPercent = 0;
					needsReopen = false;
					mediaPlayer.setDataSource(mUri.toString());//设置源
					bindSurface(mediaPlayer, surfaceHolder);//绑定view
					mediaPlayer.prepareAsync();//准备播放
					currentState = STATE_PREPARING;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else {
			// 如果是第一次进来
			setVideoPath(path);
		}
	}

	/**
	 * openVideo returns silently while no surface exists; onSurfaceCreated opens the stored URI
	 * later.
	 */
	public void setVideoURI(Uri mUri) {
		this.mUri = mUri;
        openVideo();
        requestLayout();
        invalidate();
	}

	/**
	 * Needs both a URI and a surface holder. release(false) drops any previous player but keeps
	 * targetState, so a start() issued earlier still takes effect after preparation.
	 */
	private void openVideo(){
		if (mUri == null || surfaceHolder == null) {
			return;
		}
		release(false);
		// Audio focus is requested with a null listener; release abandons it again.
		AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);

		try {
			//创建mediaplayer播放器
			mediaPlayer = new XBFXAndroidMediaPlayer(playerType);

            // 设置监听
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnInfoListener(internalInfoListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);

			// Cleared before the new source is set, so progress from the previous stream does not
			// carry over.
			bufferPercent = 0;
			needsReopen = false;
			//设置源
			mediaPlayer.setDataSource(mUri.toString());
			//申请提供画面的窗口
			bindSurface(mediaPlayer, surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			mediaPlayer.prepareAsync();
			// While the state is PREPARING, isInPlaybackState is false, so start, pause and seekTo
			// only record intent until onPrepared runs.
			currentState = STATE_PREPARING;
			updateControlState();
		} catch (IOException ex) {
			Log.w(TAG, "Unable to open content: " + mUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(1, 0);
			return;
		} catch (IllegalArgumentException ex) {
			Log.w(TAG, "Unable to open content: " + mUri, ex);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			internalErrorListener.onError(1, 0);
			return;
		}
	}

	/**
	 * isInPlaybackState treats PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED as playable, and
	 * ERROR, IDLE and PREPARING as not.
	 */
	private static final int STATE_ERROR = -1;
	private static final int STATE_IDLE = 0;
	private static final int STATE_PREPARING = 1;
	private static final int STATE_PREPARED = 2;
	private static final int STATE_PLAYING = 3;
	private static final int STATE_PAUSED = 4;
	private static final int STATE_PLAYBACK_COMPLETED = 5;

    @SuppressWarnings("WeakerAccess")
	XBFXAndroidMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener =
			new XBFXAndroidMediaPlayer.OnVideoSizeChangedListener() {

				// The width and height arguments are ignored; the size and sample aspect are read
				// back from the player. They reach the render view only when both dimensions are
				// non-zero.
				public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
					videoWidth = mp.getVideoWidth();
					videoHeight = mp.getVideoHeight();
					videoSarNum = mp.getVideoSarNum();
					videoSarDen = mp.getVideoSarDen();

					if (videoWidth != 0 && videoHeight != 0) {
						if (renderView != null) {
							renderView.setVideoSize(videoWidth, videoHeight);
							renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
						}
						requestLayout();
					}
				}
			};

    @SuppressWarnings("WeakerAccess")
	XBFXAndroidMediaPlayer.OnPreparedListener internalPreparedListener = new XBFXAndroidMediaPlayer.OnPreparedListener() {
		// The state is set to PREPARED first so that seekTo goes straight to the player. For
		// example, with seekWhenPrepared 5000, seekTo(5000) calls mediaPlayer.seekTo(5000) and
		// clears the pending value to 0.
		public void onPrepared(IMediaPlayer mp) {
			currentState = STATE_PREPARED;
			if (preparedListener != null)preparedListener.onPrepared(mp);
			if (playbackControl != null)playbackControl.setPlayable(true);
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			long seekToPosition = seekWhenPrepared;
			if (seekToPosition != 0) {
				seekTo((int) seekToPosition);
			}
			if (videoWidth != 0 && videoHeight != 0) {
				if (renderView != null) {
					renderView.setVideoSize(videoWidth, videoHeight);
					renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
					// Returns without starting while the render view waits for a surface that
					// matches the video size; onSurfaceChanged starts playback once the sizes
					// agree.
					if (renderView.shouldWaitForResize() && (surfaceWidth != videoWidth || surfaceHeight != videoHeight)) {
						return;
					}

					if (targetState == STATE_PLAYING) {
						start();
						if (playbackControl != null)playbackControl.onPlayStateChanged(true);
					} else if (!isPlaying() && (seekToPosition != 0 || getCurrentPosition() > 0)) {
						if (playbackControl != null)playbackControl.setProgress(0);
					}
				}
			} else {
				// With no reported video size, starting is not gated on the render view or the
				// surface size.
				if (targetState == STATE_PLAYING) {
					start();
				}
			}
		}
	};

    @SuppressWarnings("WeakerAccess")
	private XBFXAndroidMediaPlayer.OnCompletionListener internalCompletionListener = new XBFXAndroidMediaPlayer.OnCompletionListener() {
		// Setting both states to COMPLETED stops onSurfaceChanged from restarting playback on its
		// own. COMPLETED still counts as a playback state, so start() can replay.
		public void onCompletion() {
			currentState = STATE_PLAYBACK_COMPLETED;
			targetState = STATE_PLAYBACK_COMPLETED;
			if (playbackControl != null)playbackControl.onPlayStateChanged(false);
			if (completionListener != null)completionListener.onCompletion();

		}
	};

    @SuppressWarnings("WeakerAccess")
	private XBFXAndroidMediaPlayer.OnInfoListener internalInfoListener =new XBFXAndroidMediaPlayer.OnInfoListener() {
		// The user listener is called first and its return value is ignored; this listener always
		// returns true. Only codes 701, 702 and 10001 change state; the others are just logged.
		public boolean onInfo(int what, int extra) {
			if (infoListener != null) {
				infoListener.onInfo(what, extra);
			}
			switch (what) {
				case 700:
					Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
					break;
				case 3:
					Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
					break;
				case 4:
					Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
					break;
				case 701:
					Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
					if (bufferingIndicator != null)bufferingIndicator.setVisibility(VISIBLE);
					break;
				case 702:
					Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
					if (bufferingIndicator != null)bufferingIndicator.setVisibility(GONE);
					break;
				case 703:
					Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
					break;
				case 800:
					Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
					break;
				case 801:
					Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
					break;
				case 802:
					Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
					break;
				case 901:
					Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
					break;
				case 902:
					Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
					break;
				// Stores the rotation so that setRenderView and setVideoRotation build on it, and
				// passes it on to the current render view.
				case 10001:
					videoRotation = extra;
					Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
					if (renderView != null) renderView.setVideoRotation(extra);
					break;
			}
			return true;
		}
	};

    @SuppressWarnings("WeakerAccess")
	private XBFXAndroidMediaPlayer.OnErrorListener internalErrorListener =new XBFXAndroidMediaPlayer.OnErrorListener() {
		// The position is read before the state becomes ERROR, because getCurrentPosition returns
		// 0 outside a playback state. The method returns true whatever the user listener answers.
		public boolean onError(int framework_err, int impl_err) {
			Log.d(TAG, "Error: " + framework_err + "," + impl_err);
			seekWhenPrepared = getCurrentPosition();
			Log.i("TAG1", "OnErrorListener:" + seekWhenPrepared);
			currentState = STATE_ERROR;
			targetState = STATE_ERROR;
			if (playbackControl != null)playbackControl.onPlayStateChanged(false);
			if (errorListener != null && errorListener.onError(framework_err,impl_err)) {
				return true;
			}
			return true;
		}
	};

    @SuppressWarnings("WeakerAccess")
	private XBFXAndroidMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener =new XBFXAndroidMediaPlayer.OnBufferingUpdateListener() {
		public void onBufferingUpdate( int percent) {
			bufferPercent = percent;
		}
	};

    @SuppressWarnings("WeakerAccess")
	private XBFXAndroidMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener =new XBFXAndroidMediaPlayer.OnSeekCompleteListener() {
		public void onSeekComplete() {
			if (seekCompleteCallback != null) seekCompleteCallback.onSeekComplete();
		}
	};

	public void setOnPreparedListener(XBFXAndroidMediaPlayer.OnPreparedListener l){
		preparedListener = l;
	}

	public void setOnCompletionListener(XBFXAndroidMediaPlayer.OnCompletionListener l) {
		completionListener = l;
	}

	public void setOnErrorListener(XBFXAndroidMediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setOnInfoListener(XBFXAndroidMediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnSeekCompleteListener(SeekCompleteListener l) {
		seekCompleteCallback = l;
	}


	/**
	 * A null holder detaches the display instead of binding; a null player is ignored.
	 */
	private void bindSurface(XBFXAndroidMediaPlayer mp, IRenderView.ISurfaceHolder holder) {
		if (mp == null) return;
		if (holder == null) {
			mp.setDisplay(null);
			return;
		}
		holder.bindToMediaPlayer(mp);
	}

    @SuppressWarnings("WeakerAccess")
	IRenderView.IRenderCallback renderCallback = new IRenderView.IRenderCallback() {

        // Callbacks from a render view that has been replaced are ignored. Playback starts here
        // only when it was requested and, if the render view waits for a resize, the surface
        // matches the video size. seekTo either seeks now or stores the position for start() to
        // apply.
        @Override
		public void onSurfaceChanged(IRenderView.ISurfaceHolder holder, int format, int w, int h) {
			if (holder.getRenderView() != renderView) {
				Log.e(TAG, "onSurfaceChanged: unmatched render callback\n");
				return;
			}

			surfaceWidth = w;
			surfaceHeight = h;
			boolean isValidState = (targetState == STATE_PLAYING);
			boolean hasValidSize = !renderView.shouldWaitForResize() || (videoWidth == w && videoHeight == h);
			
			if (mediaPlayer != null && isValidState && hasValidSize) {
				if (seekWhenPrepared != 0) seekTo(seekWhenPrepared);
				XBFXVideoView.this.start();
			}
		}

        @Override
		public void onSurfaceCreated(IRenderView.ISurfaceHolder holder, int width, int height) {
			if (holder.getRenderView() != renderView) {
				Log.e(TAG, "onSurfaceCreated: unmatched render callback\n");
				return;
			}

			surfaceHolder = holder;


			if (playerType == 1) {
				if (mediaPlayer != null) {
                    // 如果当前播放器不为空，重新绑定holder
                    bindSurface(mediaPlayer, holder);
				}else{
                    //开始播放
					openVideo();
				}
			} else {
				if (needsReopen || mediaPlayer == null) {
					if (mUri != null) {
						openVideo();
					}
				}
			}

			Log.i("TAG", "mSurfaceHolder:" + surfaceHolder);
		}

        @Override
		public void onSurfaceDestroyed(IRenderView.ISurfaceHolder holder) {
			// The controller is released before the render-view check, so this also happens for
			// unmatched callbacks.
			if (playbackControl != null)playbackControl.releaseController();
			if (holder.getRenderView() != renderView) {
				Log.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
				return;
			}
			// The position is saved before the player is paused or released, since
			// getCurrentPosition returns 0 once no player is in a playback state.
			seekWhenPrepared = getCurrentPosition();
			Log.i("TAG1", "onSurfaceDestroyed:" + seekWhenPrepared);
			surfaceHolder = null;
			if (playbackControl != null) playbackControl.onPlayStateChanged(false);
			// Type 1 pauses and detaches the display but keeps the player. Other types call
			// release(true), which also resets targetState to IDLE, and set needsReopen so the
			// next surface creation reopens the source.
			if (playerType == 1) {
				if (mediaPlayer != null) {
					if (isInPlaybackState()){
						Log.e(TAG, "-----------surface destroy to pause");
						mediaPlayer.pause();
						currentState = STATE_PAUSED;
					}
					mediaPlayer.setDisplay(null);
				}
			} else {
				try {
					release(true);
					needsReopen = true;
				} catch (Exception e) {

				}
			}
		}
	};

	/**
	 * The player is reset and then released. Audio focus is abandoned only if a player existed.
	 * Passing false keeps a pending play request in targetState.
	 */
	public void release(boolean cleartargetstate) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = STATE_IDLE;
			if (cleartargetstate) targetState = STATE_IDLE;
			AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(null);
		}
	}

	/**
	 * 1 and 2 are kept and any other value becomes 0. The type takes effect at the next openVideo,
	 * where the player is constructed.
	 */
	public void setXBFXPlayerType(int playerType) {
		if (playerType == 2) {
			this.playerType = 2;
		} else if (playerType == 1) {
			this.playerType = 1;
		} else if (playerType == 0) {
			this.playerType = 0;
		} else {
			this.playerType = 0;
		}
	}

	public int getXBFXPlayerType(){
		return playerType;
	}

	/**
	 * Hides the previous indicator before replacing it; the new view's visibility is untouched
	 * until the next buffering info event.
	 */
	public void setMediaBufferingIndicator(View view) {
		if (bufferingIndicator != null)
			bufferingIndicator.setVisibility(GONE);
		bufferingIndicator = view;

	}

	/**
	 * Tells the control whether playback is possible; this stays false while preparing.
	 */
	private void updateControlState(){
		if (mediaPlayer != null && playbackControl != null) playbackControl.setPlayable(isInPlaybackState());
	}

    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (isInPlaybackState() && playbackControl != null) {
            toggleControlPlayback();
        }
        return false;
    }

    @Override
    @SuppressLint("InlinedApi")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are never handled here and go straight to super.
        boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK &&
                keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                keyCode != KeyEvent.KEYCODE_VOLUME_MUTE &&
                keyCode != KeyEvent.KEYCODE_MENU &&
                keyCode != KeyEvent.KEYCODE_CALL &&
                keyCode != KeyEvent.KEYCODE_ENDCALL;
        // isInPlaybackState guarantees mediaPlayer is non-null for the isPlaying checks below.
        if (isInPlaybackState() && isKeyCodeSupported && playbackControl != null) {
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    if (playbackControl != null) playbackControl.onPlayStateChanged(true);
                } else {
                    start();
                    if (playbackControl != null) playbackControl.onPlayStateChanged(false);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (!mediaPlayer.isPlaying()) {
                    start();
                    if (playbackControl != null) playbackControl.onPlayStateChanged(false);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                if (mediaPlayer.isPlaying()) {
                    pause();
                    if (playbackControl != null) playbackControl.onPlayStateChanged(true);
                }
                return true;
            } else {
                // Any other key toggles the controller and then still falls through to
                // super.onKeyDown.
                toggleControlPlayback();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Uses onPlayStateChanged as the show or hide signal, flipping it according to
	 * isControllerShowing.
	 */
	private void toggleControlPlayback() {
		if (playbackControl != null) {
			if (playbackControl.isControllerShowing()) {
				playbackControl.onPlayStateChanged(false);
			} else {
				playbackControl.onPlayStateChanged(true);
			}
		}
	}


	@Override
	public void start() {
		if (isInPlaybackState()) {
			Log.i("TAG1", "start:" + seekWhenPrepared);
			if (seekWhenPrepared >0 ) {
				mediaPlayer.seekTo((int)seekWhenPrepared);
				seekWhenPrepared = 0;
			}
			mediaPlayer.start();
			currentState = STATE_PLAYING;
		}
		targetState = STATE_PLAYING;
	}

	@Override
	public void pause() {
		if (isInPlaybackState()) {
			seekWhenPrepared = getCurrentPosition();
			Log.i("TAG", "pause:" + seekWhenPrepared);
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				currentState = STATE_PAUSED;
			}
		}
		targetState = STATE_PAUSED;
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return mediaPlayer.getDuration();
		}

		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(long i) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo((int) i);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = i;
		}
	}

	@Override
	public boolean isPlaying() {
		return (isInPlaybackState() && mediaPlayer.isPlaying());
	}

	/**
	 * Asks the player directly, whereas getCurrentBufferPercentage and getTotalBuffering return
	 * the last callback value.
	 */
	public int getBufferPercentage() {
		if (isInPlaybackState()) {
			return mediaPlayer.getCurrentBufferingPercent();
		}
		return 0;
	}

	@Override
	public int getCurrentBufferPercentage() {
		return bufferPercent;
	}

	@Override
	public boolean canPause() {
		return canPauseFlag;
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		return false;
	}

    //判断播放器是否可以暂停
    private boolean canPauseFlag = true;

	@Override
	public void setVideoRotation(int degree) {
		if (isInPlaybackState()) {
			if (videoWidth > 0 && videoHeight > 0) {
				videoRotation = videoRotation + degree * 90;
				if (videoRotation > 360) {
					videoRotation %= 360;
				}
				renderView.setManualRotation(videoWidth, videoHeight, videoSarNum, videoSarDen, videoRotation);
			}
		}
	}

	@Override
	public boolean exitFullScreen() {
		return false;
	}

	@Override
	public void onSeekProgress() {

	}

	@Override
	public void onSeekStop() {

	}

	public interface SeekCompleteListener {
		void onSeekComplete();
	}

	public int getCurrentState(){
		return currentState;
	}

	public int getTotalBuffering(){
		if (mediaPlayer != null) {
			return bufferPercent;
		}
		return 0;
	}

	/**
	 * Also used as a null guard: methods that check it can call mediaPlayer directly.
	 */
	private boolean isInPlaybackState() {
		return (mediaPlayer != null &&
				currentState != STATE_ERROR &&
				currentState != STATE_IDLE &&
				currentState != STATE_PREPARING);
	}

    private static final int[] s_allAspectRatio = {
            0,
            1,
            2,
            3,
            4,
            5
    };

    private int unusedFlag = 0;
    /**
     * Picks entry 0 of the table, so the render view receives aspect ratio 0 in setRenderView.
     */
    private int aspectRatio = s_allAspectRatio[unusedFlag];

    private void initRenderView(Context context) {
        IRenderView renderView = new XBXFRendView().initRenders(context);
        setRenderView(renderView);
    }

    /**
     * The old view is detached first by clearing the player display and removing the callback, so
     * its late surface events fail the getRenderView check. Any size already known is then pushed
     * to the new view before it is added centred and registered.
     */
    private void setRenderView(IRenderView renderView) {
        if (this.renderView != null) {
            if (mediaPlayer != null)
                mediaPlayer.setDisplay(null);
            View renderUIView = this.renderView.getView();
            this.renderView.removeRenderCallback(renderCallback);
            this.renderView = null;
            removeView(renderUIView);
        }
        if (renderView == null)
            return;
        this.renderView = renderView;
        renderView.setAspectRatio(aspectRatio);
        if (videoWidth > 0 && videoHeight > 0)
            renderView.setVideoSize(videoWidth, videoHeight);
        if (videoSarNum > 0 && videoSarDen > 0)
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        View renderUIView = this.renderView.getView();
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);
        this.renderView.addRenderCallback(renderCallback);
        this.renderView.setVideoRotation(videoRotation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 0×0 size counts as landscape because the comparison uses >=.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (playbackControl != null) playbackControl.setVideoLandscape(videoWidth >= videoHeight);
    }

    /**
     * Optional; every use is null-checked, so the view works without a control.
     */
    private PlaybackControl playbackControl;

    public void setXBFXVideoViewAction(PlaybackControl listener) {
        playbackControl = listener;
    }

    /**
     * 播放器回调方法
     */
    public interface PlaybackControl {
        /**
         * 通知播放状态或控制面板的变化
         *
         * @param isPlaying 状态标志
         */
        void onPlayStateChanged(boolean isPlaying);

        /**
         * 识否有控制面板显示
         *
         * @return 是否有控制面板在显示中
         */
        boolean isControllerShowing();

        /**
         * 销毁播放窗口之前的回调
         */
        void releaseController();

        /**
         * 控制播放的进度
         *
         * @param progress 进度
         */
        void setProgress(int progress);

        /**
         * 是否可以播放
         *
         * @param playable 是否可以播放
         */
        void setPlayable(boolean playable);

        /**
         * 设置视频横竖方向
         *
         * @param isLandscape 是否横屏
         */
        void setVideoLandscape(boolean isLandscape);
    }

}
