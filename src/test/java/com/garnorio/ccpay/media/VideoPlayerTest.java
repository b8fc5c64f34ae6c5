package com.garnorio.ccpay.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.community.CommunitySubjectDetailActivity;
import com.garnorio.ccpay.community.detail.VideoPlayerFragment;
import com.garnorio.ccpay.widget.video.VideoViewEx;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The in-app video player of a community video subject (VideoPlayerFragment, VideoViewEx), playing
 * through the player stand-in: play, pause, seek, full screen and its gestures, and the status views
 * and player states on prepared, completion and error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class VideoPlayerTest {
	private String video;
	private FragmentActivity host;
	private VideoPlayerFragment player;
	private VideoViewEx view;
	private MediaPlayer media;

	@Before
	public void setUp() throws Exception {
		StubServer server = Sdk.server();
		// a video subject of the game's plate; its file is the server's
		String subjectId = server.forum.addSubject(server.forum.addPlate("1001", "Example Plate"), "subject 1", "watch it");
		server.forum.subject(subjectId).type = "video";
		server.forum.subject(subjectId).media.add("subject-1");
		video = server.fileUrl("subject-1");
		// the platform player's decoder: a 320x180 video of 10 s, prepared in half a second
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10000, 500));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			media = mp;
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 180);
		});
		// the subject's screen, as a post row opens it: its header plays the video
		host = Robolectric.buildActivity(CommunitySubjectDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CommunitySubjectDetailActivity.class).putExtra("subject_id", subjectId).putExtra("subject_title", "subject 1")).setup().get();
		Sdk.waitFor(() -> host.findViewById(R.id.lion_activity_community_subject_detail_video).getVisibility() == View.VISIBLE);
		Object header = ReflectionHelpers.getField(ReflectionHelpers.getField(host, "detailFragment"), "headerFragment");
		player = ReflectionHelpers.getField(header, "videoFragment");
		view = (VideoViewEx) host.findViewById(R.id.lion_layout_media_videoview);
		// the display gives the video view its surface
		TextureView texture = find(view, TextureView.class);
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private View status(int id) {
		return view.findViewById(id);
	}

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The player taps its play mark and the video starts. */
	private void play() throws Exception {
		status(R.id.layout_media_status_play).performClick();
		Sdk.waitFor(() -> player.isPlaying());
	}

	/** One press of the play/pause key on the controls: down, then up. */
	private void pressPlayPause() {
		View controller = view.findViewById(R.id.layout_media_controller);
		controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
	}

	private void drag(View target, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		for (int i = 1; i <= 5; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 5, fromY + (toY - fromY) * i / 5, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void videoPlaysPausesSeeksAndGoesFullScreen() throws Exception {
		play();
		// loading until the first frame shows
		assertEquals(View.VISIBLE, status(R.id.layout_media_status_loading_url_layout).getVisibility());
		shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		assertEquals(View.GONE, status(R.id.layout_media_status_loading_url_layout).getVisibility());

		View pause = view.findViewById(R.id.layout_media_controller_bottom_pause);
		pause.performClick();
		assertFalse(player.isPlaying());
		pause.performClick();
		assertTrue(player.isPlaying());

		// full screen, turned to landscape for a wide video, where dragging seeks (across) and sets
		// the volume (up, on the right)
		view.findViewById(R.id.layout_media_controller_tolandscape).performClick();
		assertTrue(player.isFullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.getRequestedOrientation());
		View controller = view.findViewById(R.id.layout_media_controller);
		int before = media.getCurrentPosition();
		int width = controller.getWidth();
		drag(controller, width / 4, 100, width / 4 + width / 10, 100);
		idle(0);
		// the width is a minute: a tenth of it is 6 s on
		assertEquals(before + 6000, media.getCurrentPosition(), 300);

		AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
		drag(controller, width * 3 / 4, 300, width * 3 / 4, 100);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);

		// the full-screen button again turns the screen back upright (the page then leaves full screen)
		view.findViewById(R.id.layout_media_controller_tolandscape).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());

		// seek: the bar's per mille of the duration
		SeekBar bar = (SeekBar) view.findViewById(R.id.layout_media_controller_progress);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		bar.setProgress(500);
		seek.onProgressChanged(bar, 500, true);
		seek.onStopTrackingTouch(bar);
		idle(0);
		assertEquals(5000, media.getCurrentPosition(), 100);
	}

	@Test
	public void playerStatesOnPreparedCompletionAndError() throws Exception {
		View pause = view.findViewById(R.id.layout_media_controller_bottom_pause);
		status(R.id.layout_media_status_play).performClick();
		// preparing: the controls wait, loading shows
		assertFalse(pause.isEnabled());
		assertFalse(player.isPlaying());
		assertEquals(View.VISIBLE, status(R.id.layout_media_status_loading_url_layout).getVisibility());
		// prepared: it plays, the controls work
		idle(500);
		assertTrue(player.isPlaying());
		assertTrue(pause.isEnabled());
		assertTrue(player.isControllerVisible());

		// an error part way: the position is kept, the video is prepared again and goes on from there
		idle(3000);
		int at = media.getCurrentPosition();
		assertTrue(at >= 3000);
		shadowOf(media).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(player.isControllerVisible());
		idle(500);
		assertEquals(at, media.getCurrentPosition(), 100);
		// it waits there, with its controls up, until the player presses play
		assertFalse(player.isPlaying());
		assertTrue(player.isControllerVisible());
		pause.performClick();
		assertTrue(player.isPlaying());

		// completion: the replay mark, and from the start once it is tapped
		idle(10000);
		Sdk.waitFor(() -> status(R.id.layout_media_status_replay_layout).getVisibility() == View.VISIBLE);
		assertFalse(player.isPlaying());
		status(R.id.layout_media_status_replay).performClick();
		Sdk.waitFor(() -> player.isPlaying());
		assertTrue(media.getCurrentPosition() < 1000);
		assertEquals(View.GONE, status(R.id.layout_media_status_replay_layout).getVisibility());
	}

	@Test
	public void playPauseKeyTogglesOnceAndReplayStartsOverAfterAPause() throws Exception {
		play();
		idle(3000);
		// one press of the play/pause key pauses, the next goes on
		pressPlayPause();
		assertFalse(player.isPlaying());
		pressPlayPause();
		assertTrue(player.isPlaying());

		// played to the end after that pause: a replay starts from the beginning, not from the pause
		idle(10000);
		Sdk.waitFor(() -> status(R.id.layout_media_status_replay_layout).getVisibility() == View.VISIBLE);
		status(R.id.layout_media_status_replay).performClick();
		Sdk.waitFor(() -> player.isPlaying());
		assertTrue(media.getCurrentPosition() < 1000);
	}

	@Test
	public void retryOnTheNetworkPanelReloadsTheVideo() throws Exception {
		play();
		idle(3000);
		// the network drops: the panel shows and the video pauses
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		CommonUtils.saveNetworkState(host);
		assertEquals(View.VISIBLE, status(R.id.layout_media_status_net_unlink_layout).getVisibility());
		assertFalse(player.isPlaying());
		// it is back before the SDK notices; the player taps retry: the panel goes, the video loads again
		shadowOf(cm).setActiveNetworkInfo(wifi);
		status(R.id.layout_media_status_net_unlink_retry).performClick();
		assertEquals(View.GONE, status(R.id.layout_media_status_net_unlink_layout).getVisibility());
		assertEquals(View.VISIBLE, status(R.id.layout_media_status_loading_url_layout).getVisibility());
		Sdk.waitFor(() -> player.isPlaying());
	}

	@Test
	public void backLeavesFullScreenThenClosesThePlayingPage() throws Exception {
		play();
		// in full screen Back turns the screen upright and leaves full screen; the page stays
		view.findViewById(R.id.layout_media_controller_tolandscape).performClick();
		assertTrue(player.isFullScreen());
		host.onBackPressed();
		assertFalse(player.isFullScreen());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, host.getRequestedOrientation());
		assertFalse(host.isFinishing());

		// while the video plays, Back closes the page
		assertTrue(player.isPlaying());
		host.onBackPressed();
		assertTrue(host.isFinishing());
	}
}
