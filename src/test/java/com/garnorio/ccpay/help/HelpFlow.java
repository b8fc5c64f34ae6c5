package com.garnorio.ccpay.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWindowManagerImpl;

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
		server.messages.clear();
		// a finger works the phone: no list row is selected as a keypad would select it
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		game = Sdk.startGame(server);
		server.users.addAccount("player1", "secret1", "");
	}

	@After
	public void tearDown() {
		Sdk.reset();
		server.messages.clear();
		// the counts the last login read, as a new process has them
		MsgCountRequest.activityMsgCount = 0;
		MsgCountRequest.feedbackCount = 0;
	}

	/** Logs in as player1 through the game's Login button; returns once the unread counts came. */
	protected void login() throws Exception {
		// no count is -1: the answer of the count the login asks for sets it
		MsgCountRequest.activityMsgCount = -1;
		Dialog before = ShadowDialog.getLatestDialog();
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.lion_dlg_edit_input_account)).setText("player1");
		((EditText) login.findViewById(R.id.lion_dlg_edit_account_pwd)).setText("secret1");
		login.findViewById(R.id.lion_dlg_tv_goto_game).performClick();
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin() && MsgCountRequest.activityMsgCount != -1);
	}

	/** Logs out with the game's button and in again: the stored account signs in without a dialog. */
	protected void loginAgain() throws Exception {
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		MsgCountRequest.activityMsgCount = -1;
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin() && MsgCountRequest.activityMsgCount != -1);
	}

	/** Posts a feedback through the help item's feedback page; returns once the server has it. */
	protected void postFeedback(String content) throws Exception {
		int before = server.messages.feedbackOf("player1").size();
		HelpActivity help = openFromMenu(R.id.lion_layout_floating_menu_help, HelpActivity.class);
		shown(help.getWindow().getDecorView(), "意见反馈").performClick();
		((EditText) help.findViewById(R.id.lion_fragment_feedback_content)).setText(content);
		help.findViewById(R.id.lion_fragment_feedback_commit).performClick();
		Sdk.waitFor(() -> server.messages.feedbackOf("player1").size() > before);
	}

	/** The floating window on the game's screen that holds this view, or null. */
	protected View window(int id) {
		WindowManager wm = (WindowManager) game.getSystemService(Context.WINDOW_SERVICE);
		for (View v : ((ShadowWindowManagerImpl) shadowOf(wm)).getViews()) {
			if (v.findViewById(id) != null) {
				return v;
			}
		}
		return null;
	}

	/** The floating menu, opened from the icon the game's "User center" button shows. */
	protected View openMenu() {
		if (window(R.id.lion_layout_floating_icon) == null) {
			Sdk.click(game.getWindow().getDecorView(), "User center");
		}
		window(R.id.lion_layout_floating_icon).findViewById(R.id.lion_layout_floating_icon).performClick();
		View menu = window(R.id.lion_layout_floating_menu_user);
		assertNotNull(menu);
		return menu;
	}

	/** Clicks an item of the floating menu; the screen it starts, built as Android would start it. */
	protected <T extends Activity> T openFromMenu(int item, Class<T> screen) throws Exception {
		openMenu().findViewById(item).performClick();
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** The activity the screen started last, built as Android would start it. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Sdk.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** The shown text view with this text under v, or null. */
	protected static TextView shown(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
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
