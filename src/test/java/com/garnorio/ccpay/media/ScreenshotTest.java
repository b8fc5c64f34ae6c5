/*
 * Drives a screenshot through the floating record window of the example game and checks where it
 * ends up. The click starts a consent request, and the answer to it decides between a saved JPEG
 * with a toast and a notification, or a refusal toast and no file. Each test starts a fresh stub
 * server and game in setUp, and the SDK is reset after it, so no test sees another's state. Both
 * tests wait on the latest toast text, since the save finishes some time after the consent answer.
 */
package com.garnorio.ccpay.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.RequestScreenshotActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/**
 * Screenshots from the floating record window: the capture permission, a frame of the screen through
 * the projection, the JPEG in the screenshot folder, the notification and the toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class, shadows = {ScreenCapture.ProjectionManagerShadow.class, ScreenCapture.ProjectionShadow.class,
		ScreenCapture.SurfaceImageShadow.class, ScreenCapture.SurfaceCodecShadow.class})
public class ScreenshotTest {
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

	// Lists the screenshot folder; listFiles gives null when the folder does not exist yet, so
	// that case becomes an empty array and a count of 0 still holds.
	private File[] screenshots() {
		File[] files = new File(FileNameUtils.getScreenshotDir()).listFiles();
		return files == null ? new File[0] : files;
	}

	@Test
	public void screenshotFromTheRecordWindowIsSavedAsJpeg() throws Exception {
		// Rounded down to a whole second because the file name only keeps seconds: 1234567 ms
		// becomes 1234000, so a shot taken in the same second does not compare as earlier than the
		// start.
		long start = System.currentTimeMillis() / 1000 * 1000;
		View window = RecordWindow.open(game);
		window.findViewById(R.id.lion_layout_floating_record_screen_shot).performClick();
		ScreenCapture.answerConsent(RequestScreenshotActivity.class, Activity.RESULT_OK);

		final String saved = game.getString(R.string.lion_toast_screenshot_success_and_save, "lionMarket/screenshot");
		Sdk.waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
		File[] files = screenshots();
		assertEquals(1, files.length);
		File shot = files[0];
		assertTrue(shot.getName(), shot.getName().matches("\\d{8}_\\d{6}\\.jpg"));
		// The first 15 characters are the 8 date digits, the underscore and the 6 time digits
		// checked by the pattern above; parsed back, they must fall between the start and now.
		long named = new java.text.SimpleDateFormat("yyyyMMdd_HHmmss").parse(shot.getName().substring(0, 15)).getTime();
		assertTrue(named >= start && named <= System.currentTimeMillis());

		// the JPEG read back is a picture of the whole screen
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Only the bounds are decoded, so the JPEG's width and height are filled in without
		// building the bitmap.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(shot.getPath(), size);
		DisplayMetrics screen = game.getResources().getDisplayMetrics();
		assertEquals(screen.widthPixels, size.outWidth);
		assertEquals(screen.heightPixels, size.outHeight);

		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(2);
		assertNotNull(notification);
		assertEquals(saved, shadowOf(notification).getContentTitle().toString());
	}

	@Test
	public void refusedPermissionSavesNothing() throws Exception {
		View window = RecordWindow.open(game);
		window.findViewById(R.id.lion_layout_floating_record_screen_shot).performClick();
		ScreenCapture.answerConsent(RequestScreenshotActivity.class, Activity.RESULT_CANCELED);

		final String refused = game.getString(R.string.lion_toast_screenshot_fail_root);
		Sdk.waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
		// The refusal toast alone is not enough: the folder must also stay empty.
		assertEquals(0, screenshots().length);
	}
}
