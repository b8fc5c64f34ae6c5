/*
 * Checks the screenshot and recording lists as a user reaches them. Each test writes files with
 * chosen modification times into the SDK's folders, posts the capture notification, hands its
 * saved intent to ClickNotificationReceiver and builds whichever list activity that receiver
 * started. rows waits for the adapter to reach the expected count and populates the ListView so
 * getChildAt returns rows. Row taps then open, share or delete, and each outgoing intent is read
 * back from the application's started-activity queue. Files in the other folder or with another
 * extension prove the lists filter by folder and type, and the timestamps prove newest-first
 * order.
 */
package com.garnorio.ccpay.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.MyScreenshotDetailActivity;
import com.garnorio.ccpay.app.ScreenShotListActivity;
import com.garnorio.ccpay.app.VideoRecordListActivity;
import com.garnorio.ccpay.receivers.ClickNotificationReceiver;
import com.garnorio.ccpay.recording.FileNameUtils;
import com.garnorio.ccpay.util.NotificationHelper;
import com.garnorio.example.ExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lists of screenshots and recordings, opened from the capture's notification: what each scans (its own folder, its own file type),
 * newest first, and opening, playing, sharing and deleting from a row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApplication.class)
public class MediaListTest {
	/**
	 * The opened list, if any; tearDown ends its lifecycle before resetting the SDK.
	 */
	private ActivityController<?> screen;

	@Before
	public void setUp() throws Exception {
		// The server is created but no game activity is started; the lists open from the
		// notification alone.
		Sdk.server();
	}

	@After
	public void tearDown() {
		if (screen != null) {
			// Pauses, stops and destroys the list activity so it does not outlive the test.
			screen.pause().stop().destroy();
		}
		Sdk.reset();
	}

	/**
	 * Writes a real JPEG of the given pixel size, so code that decodes it sees those dimensions;
	 * the detail screen's orientation depends on width versus height.
	 */
	private static File jpeg(File dir, String name, int width, int height, long modified) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Fails the test if the timestamp cannot be set, since the newest-first assertions rest on
		// it.
		assertTrue(file.setLastModified(modified));
		return file;
	}

	/**
	 * Writes size zero bytes; the size appears in a recording row's description, for example 2048
	 * bytes as 2.0KB.
	 */
	private static File file(File dir, String name, int size, long modified) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		assertTrue(file.setLastModified(modified));
		return file;
	}

	/**
	 * Waits until the adapter holds exactly count rows, then has Robolectric create the list's
	 * child views so getChildAt has rows to return.
	 */
	private static ListView rows(ActivityController<?> screen, final int count) throws Exception {
		final ListView list = (ListView) screen.get().findViewById(R.id.lion_layout_listview);
		Sdk.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next started intent from the application's queue, so each call consumes one entry.
	 */
	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * A tap on the notification the SDK posts after a capture (NotificationHelper): its receiver opens
	 * the list, the market app not being on the device.
	 */
	private static ActivityController<?> openFromNotification(String type, Class<? extends Activity> list) {
		Application app = RuntimeEnvironment.getApplication();
		// The type picks which notification helper posts; it must be "image" or anything else for
		// video.
		if ("image".equals(type)) {
			NotificationHelper.showImageNotification(app, "saved", "tap", "saved");
		} else {
			NotificationHelper.showVideoNotification(app, "saved", "tap", "saved");
		}
		Intent tap = null;
		// Keeps the content intent whose "type" extra matches; if several match, the last one
		// wins.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			Intent saved = shadowOf(n.contentIntent).getSavedIntent();
			if (type.equals(saved.getStringExtra("type"))) {
				tap = saved;
			}
		}
		// Activity checking is on only around the receiver call, so a start that resolves to no
		// activity throws instead of just being recorded.
		shadowOf(app).checkActivities(true);
		new ClickNotificationReceiver().onReceive(app, tap);
		shadowOf(app).checkActivities(false);
		Intent opened = started();
		// The started list must be the expected class; it is then built from that same intent, so
		// it sees the receiver's extras.
		assertEquals(list.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(list, opened).setup();
	}

	/** Confirms the delete dialog the list shows. */
	private static void confirm() {
		// The latest dialog shown anywhere; the delete press must have shown it, and it must still
		// be showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
	}

	@Test
	public void screenshotListOpensSharesAndDeletesNewestFirst() throws Exception {
		File dir = new File(FileNameUtils.getScreenshotDir());
		long now = System.currentTimeMillis();
		// The older picture is wide (40 by 20) and the newer one tall (20 by 40); times of two and
		// one minute ago set their order.
		File older = jpeg(dir, "20240101_100000.jpg", 40, 20, now - 120000);
		File newer = jpeg(dir, "20240102_100000.jpg", 20, 40, now - 60000);
		// not listed: another kind of file here, a JPEG in the recordings' folder
		file(dir, "20240103_100000.png", 10, now);
		jpeg(new File(FileNameUtils.getVideoDir()), "20240104_100000.jpg", 20, 40, now);

		screen = openFromNotification("image", ScreenShotListActivity.class);
		// Two rows only: the PNG and the JPEG in the recordings folder are left out.
		ListView list = rows(screen, 2);
		// Rows show names without the extension, newest first.
		assertEquals("20240102_100000", text(list.getChildAt(0), R.id.lion_activity_user_screen_shot_item_name));
		assertEquals("20240101_100000", text(list.getChildAt(1), R.id.lion_activity_user_screen_shot_item_name));

		// open: the picture in the detail screen, portrait for a tall picture
		list.getChildAt(0).findViewById(R.id.lion_activity_user_screen_shot_item_see).performClick();
		Intent open = started();
		assertEquals(MyScreenshotDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(Uri.fromFile(newer).toString(), open.getStringExtra("url"));
		MyScreenshotDetailActivity detail = Robolectric.buildActivity(MyScreenshotDetailActivity.class, open).setup().get();
		// The newer picture is 20 wide and 40 tall, so the detail screen requests orientation 1,
		// the platform's portrait value.
		assertEquals(1, detail.getRequestedOrientation());

		// share from the row's menu
		list.getChildAt(1).findViewById(R.id.lion_activity_user_screen_shot_item_content).performClick();
		// Tapping the content changes the row, so the children are populated again before the
		// menu's visibility is read.
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.lion_activity_user_screen_shot_item_menu).getVisibility());
		list.getChildAt(1).findViewById(R.id.lion_activity_user_screen_shot_item_share).performClick();
		// The started intent wraps the share intent in EXTRA_INTENT, as a chooser does; the stream
		// is the older file from the second row.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/*", share.getType());
		assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// delete, once confirmed
		list.getChildAt(0).findViewById(R.id.lion_activity_user_screen_shot_item_content).performClick();
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.lion_activity_user_screen_shot_item_del).performClick();
		// Deleting waits for the dialog: the file still exists after the delete press alone.
		assertTrue(newer.exists());
		confirm();
		assertFalse(newer.exists());
		// The adapter drops the row as well as the file, and the other picture is untouched.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(older.exists());
	}

	@Test
	public void videoListPlaysSharesAndDeletesNewestFirst() throws Exception {
		File dir = new File(FileNameUtils.getVideoDir());
		long now = System.currentTimeMillis();
		// Sizes of 1000 and 2048 bytes; only the newer one's description is checked.
		File older = file(dir, "20240101_100000.mp4", 1000, now - 120000);
		File newer = file(dir, "20240102_100000.mp4", 2048, now - 60000);
		// not listed: a recording in the screenshots' folder, an upper-case extension
		file(new File(FileNameUtils.getScreenshotDir()), "20240103_100000.mp4", 10, now);
		file(dir, "20240104_100000.MP4", 10, now);
		// the device's decoder gives the newer recording's first frame
		ShadowMediaMetadataRetriever.addFrame(newer.getPath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));

		screen = openFromNotification("video", VideoRecordListActivity.class);
		final VideoRecordListActivity activity = (VideoRecordListActivity) screen.get();
		ListView list = rows(screen, 2);
		assertEquals("20240102_100000", text(list.getChildAt(0), R.id.lion_activity_user_local_video_item_name));
		// 2048 bytes divided by 1024 gives 2.0, shown with one decimal and KB.
		assertEquals("2.0KB", text(list.getChildAt(0), R.id.lion_activity_user_local_video_item_desc));
		assertEquals("20240101_100000", text(list.getChildAt(1), R.id.lion_activity_user_local_video_item_name));

		// the thumbnail is kept in the cache under the path's hash, a picture of the frame
		final File thumbnail = new File(activity.getCacheDir(), CommonUtils.md5(newer.getAbsolutePath()));
		// The thumbnail is written in the background, so the test waits until the cached file is
		// non-empty.
		Sdk.waitFor(() -> thumbnail.length() > 0);
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(thumbnail.getPath(), size);
		// A width of 32 matches the frame registered for the newer recording, so the thumbnail is
		// that frame.
		assertEquals(32, size.outWidth);
		// no frame of the older one: no file is left behind, so a later visit tries again
		assertFalse(new File(activity.getCacheDir(), CommonUtils.md5(older.getAbsolutePath())).exists());

		// play in an outside player
		list.getChildAt(0).findViewById(R.id.lion_activity_user_local_video_item_icon).performClick();
		// The recording opens in an outside player through a file: URI of its absolute path with
		// the video/mp4 type.
		Intent play = started();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertEquals(newer.getAbsolutePath(), play.getData().getPath());
		assertEquals("file", play.getData().getScheme());

		// share
		list.getChildAt(1).findViewById(R.id.lion_activity_user_local_video_item_post).performClick();
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("video/*", share.getType());
		assertEquals(Uri.fromFile(older), share.getParcelableExtra(Intent.EXTRA_STREAM));

		// delete from the row's menu, once confirmed
		list.getChildAt(1).findViewById(R.id.lion_activity_user_local_video_item_content).performClick();
		shadowOf(list).populateItems();
		// For recordings, the menu view itself is the delete control, confirmed through the same
		// dialog.
		list.getChildAt(1).findViewById(R.id.lion_activity_user_local_video_item_menu).performClick();
		confirm();
		assertFalse(older.exists());
		assertEquals(1, list.getAdapter().getCount());
	}
}
