/*
 * Drives the example game through a login against a server that limits a user's play, then moves
 * Robolectric's clock to check the SDK's countdown: the notice, the play-time reports, the
 * remaining-time dialog and label, the time-over dialog, and stopping on pause, logout, cancel and
 * kill. setUp builds the activity, waits for the quick-register call and then records every
 * countdown value in ticks. Tests judge by ticks, by the calls the server received and by the
 * window list. Because the timer runs on the main looper, nothing counts between idle calls.
 */
package com.garnorio.ccpay.gametime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.dialog.RemainGameTimeDialog;
import com.garnorio.ccpay.observer.RemainGameTimeManager;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * The play time of a user the server limits, from the example game's login; the countdown's Timer
 * runs on Robolectric's clock ({@link GameTimeRunner}).
 */
@RunWith(GameTimeRunner.class)
@Config(application = ExampleApplication.class)
public class GameTimeTest {
	/**
	 * Texts that Sdk.showing and Sdk.click find dialogs and buttons by: the notice's title, its
	 * confirm button and the time-over message.
	 */
	private static final String NOTICE = "健康游戏公告";
	private static final String KNOWN = "我知道了";
	private static final String OVER = "您今日的游戏时间已用完，请休息一下。";

	private StubServer server;
	private ActivityController<ExampleGameActivity> controller;
	private ExampleGameActivity game;
	/** The countdown as the SDK hands it to the dialog and the label, one value a tick. */
	private final List<Integer> ticks = new ArrayList<Integer>();

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		// setup() takes the activity through create, start and resume, so the game's start-up runs
		// before the wait below.
		controller = Robolectric.buildActivity(ExampleGameActivity.class).setup();
		game = controller.get();
		// No test logs in before the SDK's quick-register call has reached the server.
		Sdk.waitFor(() -> Sdk.received(server, "v3.sdk.quickRegisterInfo"));
		// Every value handed out lands in ticks, so last() is always the newest count.
		RemainGameTimeManager.getInstance().addListener(ticks::add);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	// ---- the jobs

	@Test
	public void aLimitedUsersLoginLoadsTheConfigShowsTheNoticeReportsAndCountsDownOnceASecond() throws Exception {
		// A thousand seconds keeps the count far above the five-minute mark, so no remaining-time
		// dialog joins the notice.
		limited("kid", "underage_level1", false, 1000);
		login("kid");
		// The count starts only after the config answer, so the first tick is awaited before
		// anything is checked.
		Sdk.waitFor(() -> !ticks.isEmpty());

		assertTrue(Sdk.received(server, "v3.sdk.userAuthConfig"));
		// Type 0 is the report made at login; exactly one was sent.
		assertEquals(1, reports(0));
		assertNotNull(Sdk.showing(NOTICE));
		int last = last();
		// Three idle seconds give three ticks, each one lower: with last at 998 the tail must read
		// 997, 996, 995.
		idle(3);
		assertEquals(Arrays.asList(last - 1, last - 2, last - 3), ticks.subList(ticks.size() - 3, ticks.size()));
	}

	@Test
	public void withFiveMinutesLeftTheDialogAndTheLabelFollowTheCount() throws Exception {
		// 200 seconds is under five minutes, so the remaining-time dialog is due at once, queued
		// behind the notice.
		limited("kid", "visitor", false, 200);
		login("kid");
		// Opening the user center puts the floating label in a window, which label() then finds.
		Sdk.click(game.getWindow().getDecorView(), "User center");
		Sdk.waitFor(() -> label() != null);

		// the notice is in front; the remaining-time dialog waits behind it
		assertNull(Sdk.showing("您今日的剩余游戏时间"));
		// Closing the notice lets the queue show the dialog that waited behind it.
		closeNotice();
		Dialog remain = Sdk.showing("您今日的剩余游戏时间");
		assertTrue(remain instanceof RemainGameTimeDialog);

		idle(2);
		// The dialog and the label must both show the newest tick in formatClock's form.
		String clock = GameTimeHelper.formatClock(last());
		// Below 200 proves the count moved during the two idle seconds.
		assertTrue(last() < 200);
		assertTrue(Sdk.text(remain.getWindow().getDecorView()).contains(clock));
		assertEquals("剩余游戏时间 " + clock, label().getText().toString());
	}

	@Test
	public void atTimeOverAVisitorWhoMustAuthenticateIsWarnedThenLoggedOut() throws Exception {
		// mustAuth true and thirty seconds: the count runs out within this test.
		limited("kid", "visitor", true, 30);
		login("kid");
		closeNotice();

		// Thirty seconds use up the count; the time-over report is type 2 and the server stores
		// zero remaining.
		idle(30);
		Sdk.waitFor(() -> Sdk.showing(OVER) != null);
		assertEquals(1, reports(2));
		assertEquals(0, server.gameTime.remaining("kid"));

		// For a user who must authenticate, confirming the time-over dialog logs out, unlike the
		// underage case further down.
		Sdk.click(Sdk.showing(OVER).getWindow().getDecorView(), KNOWN);
		assertFalse(CCPaySdk.getInstance().isLogin());
		assertTrue(Sdk.gameLog(game).contains("logged out"));
	}

	@Test
	public void pauseStopsTheCountAndHidesTheLabelResumeResyncsAndCancelStops() throws Exception {
		limited("kid", "visitor", false, 200);
		login("kid");
		Sdk.click(game.getWindow().getDecorView(), "User center");
		Sdk.waitFor(() -> label() != null && !ticks.isEmpty());

		// Pause stops the ticks and takes the label out of the window list.
		controller.pause();
		int paused = last();
		idle(5);
		assertEquals(paused, last());
		assertNull(label());

		controller.resume();
		// Resume sends a type-1 report with the paused count as surplus_time; the trailing comma
		// in the match keeps a paused value of 20 from matching 200.
		Sdk.waitFor(() -> reports(1) == 1 && label() != null);
		assertTrue(lastReport().contains("\"surplus_time\":" + paused + ","));
		assertEquals(paused, server.gameTime.remaining("kid"));
		int resumed = last();
		// After resume the count again falls by one per idle second.
		idle(2);
		assertEquals(resumed - 2, last());

		// Cancelling leaves the timer stopped, so three idle seconds change nothing.
		CCPaySdk.getInstance().cancelGameCountDownTimer();
		int cancelled = last();
		idle(3);
		assertEquals(cancelled, last());
	}

	@Test
	public void logoutAndKillAppClearTheCount() throws Exception {
		limited("kid", "visitor", false, 200);
		login("kid");
		Sdk.click(game.getWindow().getDecorView(), "User center");
		Sdk.waitFor(() -> label() != null && !ticks.isEmpty());

		// Logout freezes the count, removes the label and stops the timer.
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		int out = last();
		idle(3);
		assertEquals(out, last());
		assertNull(label());
		assertFalse(GameTimeHelper.getInstance().isTimerRunning());

		// the stored account logs in again: a new count from the server's
		Sdk.click(game.getWindow().getDecorView(), "Login");
		// A second type-0 report shows the relogin started a new count from the server's value.
		Sdk.waitFor(() -> reports(0) == 2 && GameTimeHelper.getInstance().isTimerRunning());
		// killApp stops the count just as logout does.
		CCPaySdk.getInstance().killApp(game);
		int killed = last();
		idle(3);
		assertEquals(killed, last());
		assertFalse(GameTimeHelper.getInstance().isTimerRunning());
	}

	// ---- the rules

	@Test
	public void theRemainingTimeDialogComesAtFiveMinutesNotAbove() throws Exception {
		// 301 seconds is one above five minutes, so the login alone shows no remaining-time
		// dialog.
		limited("kid", "visitor", false, 301);
		login("kid");
		closeNotice();
		Sdk.waitFor(() -> !ticks.isEmpty());
		assertNull(Sdk.showing("您今日的剩余游戏时间"));

		// the next minute's report finds less than five minutes left
		idle(60);
		// After sixty seconds about 241 remain; the type-1 report then made brings up the dialog.
		Sdk.waitFor(() -> reports(1) == 1 && Sdk.showing("您今日的剩余游戏时间") != null);

		Sdk.click(Sdk.showing("您今日的剩余游戏时间").getWindow().getDecorView(), KNOWN);
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		// Exactly 300 seconds shows the dialog at login, so the five-minute mark itself counts as
		// within it.
		limited("kid2", "visitor", false, 300);
		login("kid2");
		closeNotice();
		Sdk.waitFor(() -> Sdk.showing("您今日的剩余游戏时间") != null);
	}

	@Test
	public void theNoticeShowsOncePerUser() throws Exception {
		// The same account's second login is awaited by its report, then one idle second, and no
		// notice shows; a different user gets it again.
		limited("kid", "visitor", false, 1000);
		login("kid");
		closeNotice();
		Sdk.click(game.getWindow().getDecorView(), "Logout");

		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> reports(0) == 2);
		idle(1);
		assertNull(Sdk.showing(NOTICE));

		Sdk.click(game.getWindow().getDecorView(), "Logout");
		limited("kid2", "visitor", false, 1000);
		login("kid2");
		Sdk.waitFor(() -> Sdk.showing(NOTICE) != null);
	}

	@Test
	public void theUnderageKnownDialogKeepsAUserWhoNeedNotAuthenticate() throws Exception {
		limited("kid", "underage_level1", false, 30);
		login("kid");
		closeNotice();

		idle(30);
		Sdk.waitFor(() -> Sdk.showing(OVER) != null);
		Dialog known = Sdk.showing(OVER);
		// For a user who needn't authenticate the close button is gone, so the confirm button is
		// the only way out.
		assertEquals(View.GONE, known.findViewById(R.id.lion_dlg_close).getVisibility());
		Sdk.click(known.getWindow().getDecorView(), "确定");
		assertFalse(known.isShowing());
		// the choice ran: the warning left the queue
		assertNull(DialogQueue.getInstance().first());
		assertTrue(CCPaySdk.getInstance().isLogin());
	}

	// ---- steps

	/** A new account the server limits: its user type, whether it must authenticate, the seconds it may play. */
	private void limited(String name, String userType, boolean mustAuth, int seconds) {
		// Every account gets the password login() uses.
		server.users.addAccount(name, "secret1", "");
		server.gameTime.limit(name, userType, mustAuth, seconds);
	}

	/** Logs this account in through the SDK's login dialog. */
	private void login(String name) throws Exception {
		Sdk.login(game, name, "secret1");
	}

	/** Closes the anti-addiction notice once it shows, as the player does. */
	private void closeNotice() throws Exception {
		Sdk.waitFor(() -> Sdk.showing(NOTICE) != null);
		Sdk.click(Sdk.showing(NOTICE).getWindow().getDecorView(), KNOWN);
	}

	/** Moves the clock on by whole seconds, running what falls due. */
	private static void idle(int seconds) {
		// idleFor runs the looper's due tasks in time order, so a timer that reposts itself fires
		// once per period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Throws on an empty list, which is why tests wait for a tick first.
	 */
	private int last() {
		return ticks.get(ticks.size() - 1);
	}

	/** How many play-time reports of this type the server has received. */
	private int reports(int type) {
		int n = 0;
		// Iterates under the list's lock, so calls recorded meanwhile don't disturb the loop.
		synchronized (server.received) {
			for (String call : server.received) {
				// The type must be followed by a comma or closing brace, so type 1 doesn't match a
				// 10.
				if (call.startsWith("v3.sdk.reportGameTime ") && call.matches(".*\"type\":" + type + "[,}].*")) {
					n++;
				}
			}
		}
		return n;
	}

	private String lastReport() {
		// Stays null when no report has arrived.
		String report = null;
		synchronized (server.received) {
			for (String call : server.received) {
				if (call.startsWith("v3.sdk.reportGameTime ")) {
					report = call;
				}
			}
		}
		return report;
	}

	/** The remaining-time label beside the floating icon, while it is in a window. */
	private static TextView label() {
		// WindowManagerGlobal's private mViews holds the root view of every added window, so
		// floating windows outside the activity are searched too; null means the label isn't
		// attached, as after a pause.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View root : windows) {
			View label = root.findViewById(R.id.lion_layout_floating_remain_game_time);
			if (label != null) {
				return (TextView) label;
			}
		}
		return null;
	}
}
