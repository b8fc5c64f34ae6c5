/*
 * Base of the help and message tests: setUp puts the phone in touch mode, starts the example game
 * against the server and adds the account player1. Subclasses call login or loginAgain, which set
 * activityMsgCount to -1 and wait for the login's count request to replace it, then drive the
 * screens with next and shown. tearDown resets the SDK and zeroes MsgCountRequest's static counts,
 * which would otherwise carry into the next test.
 */
package com.garnorio.ccpay.help;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.request.MsgCountRequest;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleGameActivity;
import com.garnorio.example.ServedExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.StubServer;

/**
 * A player of the example game logs in and opens the floating menu of its "User center" button,
 * against the stand-in server: what the help and message tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedExampleApplication.class)
public abstract class HelpFlow {
	protected StubServer server;
	protected ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		// a finger works the phone: no list row is selected as a keypad would select it
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		// The account only has to exist on the server by login time, so it can be added after the
		// game has started.
		game = Sdk.startGame(server);
		server.users.addAccount("player1", "secret1", "");
	}

	@After
	public void tearDown() {
		Sdk.reset();
		// the counts the last login read, as a new process has them
		MsgCountRequest.activityMsgCount = 0;
		MsgCountRequest.feedbackCount = 0;
	}

	/** Logs in as player1 through the game's Login button; returns once the unread counts came. */
	protected void login() throws Exception {
		// no count is -1: the answer of the count the login asks for sets it
		MsgCountRequest.activityMsgCount = -1;
		Sdk.login(game, "player1", "secret1");
		Sdk.waitFor(() -> MsgCountRequest.activityMsgCount != -1);
	}

	/** Logs out with the game's button and in again: the stored account signs in without a dialog. */
	protected void loginAgain() throws Exception {
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		// Reset before the click, so the count from the earlier login can't satisfy the wait.
		MsgCountRequest.activityMsgCount = -1;
		Sdk.click(game.getWindow().getDecorView(), "Login");
		// Both conditions are needed: the stored account signs in first, and its count request
		// answers after.
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin() && MsgCountRequest.activityMsgCount != -1);
	}

	/** Posts a feedback through the help item's feedback page; returns once the server has it. */
	protected void postFeedback(String content) throws Exception {
		// Counting first makes the wait look for a new entry, not any entry.
		int before = server.messages.feedbackOf("player1").size();
		HelpActivity help = Sdk.openFromMenu(game, R.id.lion_layout_floating_menu_help);
		// shown returns null if the tab text isn't visible, so this click needs the help screen
		// drawn.
		shown(help.getWindow().getDecorView(), "意见反馈").performClick();
		((EditText) help.findViewById(R.id.lion_fragment_feedback_content)).setText(content);
		help.findViewById(R.id.lion_fragment_feedback_commit).performClick();
		Sdk.waitFor(() -> server.messages.feedbackOf("player1").size() > before);
	}

	/** The activity the screen started last, built as Android would start it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		// peek leaves the intent queued so getNextStartedActivity below takes it; building from it
		// gives the activity its extras.
		Sdk.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** The shown text view with this text under v, or null. */
	protected static TextView shown(View v, String text) {
		// A hidden view hides its whole subtree, so text on a gone tab or page never matches.
		if (!v.isShown()) {
			return null;
		}
		// contentEquals compares the characters, so styled text matches too.
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			// Searches depth first in child order and returns the first match.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = shown(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
