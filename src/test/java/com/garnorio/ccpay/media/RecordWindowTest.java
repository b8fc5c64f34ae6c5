/*
 * Exercises the floating record window with ScreenCapture's shadows installed, so a granted
 * capture mirrors the game's screen into the encoders and the microphone delivers data at its own
 * pace. setUp starts the game and points the mirror at it. startRecording presses record, answers
 * the consent screen with RESULT_OK and waits for the start toast; tests then advance the main
 * looper's clock to drive the timer and the 15-minute stop. freeSpace registers StatFs numbers for
 * /sdcard in 4 KB blocks, which the record button checks before it asks for capture.
 */
package com.garnorio.ccpay.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.RequestSRCPerActivity;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The floating record window: its buttons, recording the screen to an MP4 with the mm:ss timer, the
 * red mark on the icon, the 15-minute stop, and the free-space rules before a recording starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class, shadows = {ScreenCapture.ProjectionManagerShadow.class, ScreenCapture.ProjectionShadow.class,
		ScreenCapture.SurfaceImageShadow.class, ScreenCapture.SurfaceCodecShadow.class})
public class RecordWindowTest {
	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
		ScreenCapture.mirror(game);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** Free space on the external storage, in MB. */
	private static void freeSpace(int mb) {
		// 256 blocks of 4 KB make 1 MB, so mb * 256 free blocks means mb MB free out of 1 GB in
		// total.
		ShadowStatFs.registerStats("/sdcard", 1024 * 256, mb * 256, mb * 256);
	}

	/** The record window: the one showing, else opened from the floating menu. */
	private View recordWindow() {
		View window = Sdk.floatingWindow(game, R.id.lion_layout_floating_record_record);
		// Reuses a window that is already showing, so a second call does not open the menu again.
		return window != null ? window : RecordWindow.open(game);
	}

	private View icon() {
		// The icon view is looked up inside the floating window that has the same id.
		return Sdk.floatingWindow(game, R.id.lion_layout_floating_icon).findViewById(R.id.lion_layout_floating_icon);
	}

	private static boolean marked(View icon) {
		// The red mark is read from the icon's mRecording field by reflection.
		return ReflectionHelpers.getField(icon, "mRecording");
	}

	private static File[] videos() {
		File[] files = new File(FileNameUtils.getVideoDir()).listFiles();
		// listFiles gives null when the folder does not exist yet, which counts as no videos.
		return files == null ? new File[0] : files;
	}

	private static void waitForToast(final String text) throws Exception {
		Sdk.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Starts a recording from the window and grants the capture. */
	private TextView startRecording() throws Exception {
		View window = recordWindow();
		TextView record = (TextView) window.findViewById(R.id.lion_layout_floating_record_record);
		record.performClick();
		// The record press starts RequestSRCPerActivity; answerConsent opens it and grants the
		// capture.
		ScreenCapture.answerConsent(RequestSRCPerActivity.class, Activity.RESULT_OK);
		waitForToast("开始录制视频");
		return record;
	}

	@Test
	public void recordWindowRecordsTheScreenToMp4() throws Exception {
		freeSpace(1024);
		TextView record = startRecording();
		assertTrue(marked(icon()));

		// the timer counts the seconds as mm:ss
		Sdk.waitFor(() -> record.getText().toString().matches("\\d\\d:\\d\\d"));
		String[] t0 = record.getText().toString().split(":");
		// Expected seconds after idling: a timer at 00:02 gives 2 + 61 = 63 seconds, formatted as
		// 01:03.
		int seconds = Integer.parseInt(t0[0]) * 60 + Integer.parseInt(t0[1]) + 61;
		// Advancing the looper by 61 seconds runs the timer's posted ticks without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(String.format("%02d:%02d", seconds / 60, seconds % 60), record.getText().toString());

		// the icon opens the recording window again; no screenshot while recording
		icon().performClick();
		View window = Sdk.floatingWindow(game, R.id.lion_layout_floating_record_record);
		assertNotNull(window);
		window.findViewById(R.id.lion_layout_floating_record_screen_shot).performClick();
		// A screenshot while recording is refused with a toast.
		assertEquals(game.getString(R.string.lion_toast_can_not_screen_shot), ShadowToast.getTextOfLatestToast());

		// stop: the file, the notification, the toast, the button and the mark reset
		record.performClick();
		// (the window's own "saved" toast is replaced at once by the recorder's, which the notification repeats)
		final String saved = "游戏视频保存在：" + FileNameUtils.getSavePath() + "，点击通知栏打开";
		waitForToast(saved);
		assertEquals(game.getString(R.string.lion_text_floating_record), record.getText().toString());
		// After the stop, the icon's mark is cleared along with the button's label.
		assertTrue(!marked(icon()));
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The saved notification has id 1 and repeats the toast's text as its title.
		Notification notification = shadowOf(nm).getNotification(1);
		assertEquals(saved, shadowOf(notification).getContentTitle().toString());

		File[] files = videos();
		assertEquals(1, files.length);
		// The name is eight digits, an underscore, six digits and .mp4; the name is also the
		// failure message.
		assertTrue(files[0].getName(), files[0].getName().matches("\\d{8}_\\d{6}\\.mp4"));
		// the muxer's samples, the screen's and the microphone's, are in the file
		Sdk.waitFor(() -> files[0].length() > 0);
	}

	@Test
	public void recordWindowBackAndUserPage() throws Exception {
		View window = recordWindow();
		window.findViewById(R.id.lion_layout_floating_record_user).performClick();
		Intent user = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.garnorio.ccpay.app.CCPayUserCenterActivity", user.getComponent().getClassName());

		// back: the record window gives way to the menu it was opened from
		window.findViewById(R.id.lion_layout_floating_record_icon).performClick();
		assertNull(Sdk.floatingWindow(game, R.id.lion_layout_floating_record_record));
		assertNotNull(Sdk.floatingWindow(game, R.id.lion_layout_floating_menu_user));
	}

	@Test
	public void recordingStopsByItselfAfterFifteenMinutes() throws Exception {
		freeSpace(1024);
		TextView record = startRecording();
		// Fifteen minutes of looper time reach the automatic stop, followed by the saved toast,
		// the reset label and exactly one file.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
		waitForToast("游戏视频保存在：" + FileNameUtils.getSavePath() + "，点击通知栏打开");
		assertEquals(game.getString(R.string.lion_text_floating_record), record.getText().toString());
		assertEquals(1, videos().length);
	}

	@Test
	public void freeSpaceBelow100MbRefusesAndBelow500MbWarns() throws Exception {
		// At 99 MB the press is refused with a toast and no capture is asked for.
		freeSpace(99);
		recordWindow().findViewById(R.id.lion_layout_floating_record_record).performClick();
		assertEquals(game.getString(R.string.lion_toast_floating_record_notice_slow), ShadowToast.getTextOfLatestToast());

		// Exactly 100 MB passes the lower bound, but the warning follows.
		freeSpace(100);
		recordWindow().findViewById(R.id.lion_layout_floating_record_record).performClick();
		// warned a second later with the space and the minutes it holds (a minute takes 30 MB)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// Toast arguments: 100 MB free, and 100 / 30 rounds down to 3 whole minutes.
		assertEquals(game.getString(R.string.lion_toast_floating_record_notice, "100", "3"), ShadowToast.getTextOfLatestToast());
		// the capture is asked for once: for this start, not for the refused one
		ScreenCapture.answerConsent(RequestSRCPerActivity.class, Activity.RESULT_CANCELED);
		waitForToast("视频录制失败，请确认是否授予权限!");
		// answerConsent counts the permission starts it found; a count of 1 shows the refused
		// press never started it.
		assertEquals(1, ScreenCapture.permissionStarts);
	}
}
