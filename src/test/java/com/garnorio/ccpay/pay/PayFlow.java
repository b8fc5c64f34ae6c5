/*
 * Shared base for the pay tests: each test gets a fresh stub server and example game with player1
 * signed in, and the SDK is reset afterwards. pressPay presses the game's pay button, takes the
 * activity the game started for its result, and builds the cashier from that intent. It keeps the
 * intent so returnToGame can send the cashier's result back under the same request. clickItem,
 * shows and next let subclasses tap list rows by their text and build whatever activity a screen
 * starts.
 */
package com.garnorio.ccpay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.example.ExampleGameActivity;
import com.garnorio.example.ServedExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * A signed-in player of the example game presses its "Pay 6.00" and meets the SDK's cashier, against
 * the stand-in server: what the pay tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedExampleApplication.class)
public abstract class PayFlow {
	protected StubServer server;
	protected ExampleGameActivity game;
	private Intent cashierIntent;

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

	/** The game presses its Pay button; the cashier the SDK opens for result 1869. */
	protected MyOrderCCSdkActivity pressPay() throws Exception {
		Sdk.click(game.getWindow().getDecorView(), "Pay 6.00");
		Sdk.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// Robolectric records a start for result in both the for-result list and the plain started
		// list; taking it from both keeps next() from picking up this cashier later.
		shadowOf(game).getNextStartedActivity();
		assertEquals(1869, started.requestCode);
		// Overwritten on each call, so returnToGame always answers the most recent cashier; it
		// must be called before Pay is pressed again.
		cashierIntent = started.intent;
		return Robolectric.buildActivity(MyOrderCCSdkActivity.class, cashierIntent).setup().get();
	}

	/** The cashier's result goes back to the game as Android hands it. */
	protected void returnToGame(Activity cashier) {
		assertTrue(cashier.isFinishing());
		// The original request intent lets the shadow find the request code, so the game's
		// onActivityResult sees 1869 with the cashier's result code and data.
		shadowOf(game).receiveResult(cashierIntent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
	}

	/** Taps the row of a list that shows this text, as a finger would; false if no row shows it. */
	protected static boolean clickItem(View v, String text) {
		// Only rows currently laid out as children are searched, so a row not yet laid out is not
		// found; callers retry through waitFor until it appears.
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shows(list.getChildAt(i), text)) {
					int position = list.getPositionForView(list.getChildAt(i));
					return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				}
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Children that are not shown are skipped, so a hidden copy of the same text
				// cannot take the click.
				if (((ViewGroup) v).getChildAt(i).isShown() && clickItem(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView) {
			// A whole-text match of a TextView anywhere in the row.
			return text.contentEquals(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The activity the screen started last, built as Android would start it. */
	protected <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Sdk.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}
}
