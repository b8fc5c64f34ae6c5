/*
 * Covers the floating window the SDK adds once a user is logged in. setUp logs player1 in, and
 * each test opens the icon with the game's "User center" button or opens the menu with
 * Sdk.openMenu. Position and visibility are then read through Sdk.floatingWindow. The application
 * subclass adds an accelerometer before the SDK starts, so hiding the icon and flipping the phone
 * can be driven by sensor events. touch sends raw MotionEvents to the icon to drag it.
 */
package com.garnorio.ccpay.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.dialog.FwHideDialog;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import stubserver.StubServer;

/**
 * The floating window the example game's "User center" button shows after a login: the icon, its
 * menu and what the menu's items open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FloatingTest.PhoneWithAccelerometer.class)
public class FloatingTest {
	/** The example game on a phone that has an accelerometer (the SDK looks for it when it starts). */
	public static class PhoneWithAccelerometer extends ExampleApplication {
		@Override
		public void onCreate() {
			// The sensor has to be registered before super.onCreate, because the SDK looks for it
			// while starting.
			shadowOf((SensorManager) getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			super.onCreate();
		}
	}


	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
		server.users.addAccount("player1", "secret1", "");
		Sdk.login(game, "player1", "secret1");
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	/** The floating window on the game's screen that holds this view, or null. */
	private View window(int id) {
		return Sdk.floatingWindow(game, id);
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are equal, and metaState is 0; each call yields a single event.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Recycled because MotionEvent.obtain hands out pooled instances.
		e.recycle();
	}

	@Test
	public void theIconDragsToTheNearestEdgeAndKeepsItsPlace() throws Exception {
		Sdk.click(game.getWindow().getDecorView(), "User center");
		View icon = window(R.id.lion_layout_floating_icon);
		WindowManager.LayoutParams at = (WindowManager.LayoutParams) icon.getLayoutParams();
		assertEquals(0, at.x);
		// The icon starts at the left edge, 200 pixels down.
		assertEquals(200, at.y);

		// a finger on the icon, moved past the touch slop, let go in the upper left quarter
		touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
		// The first move passes the touch slop and starts the drag; the second moves 20 pixels
		// further right.
		touch(icon, MotionEvent.ACTION_MOVE, 60, 160);
		touch(icon, MotionEvent.ACTION_MOVE, 80, 160);
		// The icon sits at the finger minus the point first touched in it: x = 80 - 10 = 70.
		assertEquals(70, ((WindowManager.LayoutParams) icon.getLayoutParams()).x);
		touch(icon, MotionEvent.ACTION_UP, 80, 160);
		at = (WindowManager.LayoutParams) icon.getLayoutParams();
		assertEquals(0, at.x);
		// Releasing snaps x to the nearest edge, 0. y keeps the dragged value, 160 - 10 = 150.
		assertEquals(150, at.y);

		CCPaySdk.getInstance().dismissFloating(game);
		assertNull(window(R.id.lion_layout_floating_icon));
		Sdk.click(game.getWindow().getDecorView(), "User center");
		at = (WindowManager.LayoutParams) window(R.id.lion_layout_floating_icon).getLayoutParams();
		assertEquals(0, at.x);
		// The dragged position of 150 outlives removing the window and showing it again.
		assertEquals(150, at.y);
	}

	@Test
	public void aMenuItemClosesTheMenuAndTheIconStays() throws Exception {
		Sdk.openMenu(game).findViewById(R.id.lion_layout_floating_menu_help).performClick();
		// The menu's window is gone, as its user item is no longer found, while the icon's window
		// remains.
		assertNull(window(R.id.lion_layout_floating_menu_user));
		assertNotNull(window(R.id.lion_layout_floating_icon));
	}

	@Test
	public void aGameThatTakesNoPaymentsHasNoMessagesOrHelpInTheMenu() throws Exception {
		// The flag is set before the menu opens, and the menu then hides the messages and help
		// items with GONE.
		CCPaySdk.getInstance().setNotPay(true);
		View menu = Sdk.openMenu(game);
		assertEquals(View.GONE, menu.findViewById(R.id.lion_layout_floating_menu_msg).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.lion_layout_floating_menu_help).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.lion_layout_floating_menu_user).getVisibility());
	}

	@Test
	public void hideAsksFirstAndAPhoneFlipShowsTheIconAgain() throws Exception {
		Sdk.openMenu(game).findViewById(R.id.lion_layout_floating_menu_hide).performClick();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof FwHideDialog);
		// Confirming hides the icon with GONE while its window stays, and closes the menu.
		notice.findViewById(R.id.lion_dlg_sure).performClick();
		View icon = window(R.id.lion_layout_floating_icon);
		assertEquals(View.GONE, icon.getVisibility());
		assertNull(window(R.id.lion_layout_floating_menu_user));

		// screen down, then up again
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {0f, 0f, -9.5f}).build());
		assertEquals(View.GONE, icon.getVisibility());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] {0f, 0f, 9.7f}).build());
		assertEquals(View.VISIBLE, icon.getVisibility());
	}
}
