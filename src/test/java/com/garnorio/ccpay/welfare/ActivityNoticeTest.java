/*
 * Checks the activity notice the SDK shows after a login: its title, its summary or its picture,
 * and where its confirm button leads. Each test seeds the stub server's notice before logging in,
 * waits for the ActivityDialog, and reads the next intent the game started. The second test also
 * sets a play-time limit, so the play-time notice shows first and the activity notice is held back
 * in DialogQueue until that notice is dismissed.
 */
package com.garnorio.ccpay.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.dialog.ActivityDialog;
import com.garnorio.ccpay.gametime.DialogQueue;
import com.garnorio.ccpay.gametime.GameTimeRunner;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The activity notice the SDK shows after a login through the example game (LionSdk.showActivity),
 * queued with the play-time dialogs; the countdown's Timer runs on Robolectric's clock
 * ({@link GameTimeRunner}).
 */
@RunWith(GameTimeRunner.class)
@Config(application = ExampleApplication.class)
public class ActivityNoticeTest {
	private static final String LINK = "http://127.0.0.1/page/notice";

	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		// Each test gets a new stub server and game, and tearDown's Sdk.reset runs after every
		// test.
		server = Sdk.server();
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	@Test
	public void afterALoginTheServersNoticeShowsAndItsButtonOpensTheRecharge() throws Exception {
		server.welfare.setNotice("春节活动", "充值满100送20", true, LINK);
		server.users.addAccount("player1", "secret1", "");
		Sdk.login(game, "player1", "secret1");
		Sdk.waitFor(() -> notice() != null);

		Dialog notice = notice();
		assertEquals("春节活动", ((TextView) notice.findViewById(R.id.lion_dlg_title)).getText().toString());
		assertEquals("充值满100送20", ((TextView) notice.findViewById(R.id.lion_dlg_activity_content)).getText().toString());
		// With no picture set, the summary shows and the image view is gone.
		assertEquals(View.GONE, notice.findViewById(R.id.lion_dlg_activity_img).getVisibility());
		notice.findViewById(R.id.lion_dlg_sure).performClick();
		// Confirming closes the notice and has the game start the recharge screen.
		assertFalse(notice.isShowing());
		assertEquals("com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity",
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theNoticeWaitsBehindAHigherPriorityDialogAndThenOpensItsPage() throws Exception {
		server.welfare.setNotice("新服开启", "新服今日开启", false, LINK);
		server.welfare.setNoticePicture(server.baseUrl + "img/notice.png");
		server.users.addAccount("kid", "secret1", "");
		// The play-time limit makes the play-time notice come up at login, ahead of the activity
		// notice.
		server.gameTime.limit("kid", "visitor", false, 1000);
		Sdk.login(game, "kid", "secret1");
		Sdk.waitFor(() -> Sdk.showing("健康游戏公告") != null);

		// the notice's answer is in: it waits in the queue at priority 1, under the play-time notice
		Sdk.waitFor(() -> ((SparseArray<?>) ReflectionHelpers.getField(DialogQueue.getInstance(), "dialogs")).get(1) != null);
		// Checking for the notice only once it is queued means null here shows it is held back,
		// not merely still loading.
		assertNull(notice());
		// Dismissing the play-time notice lets the queue show the next dialog.
		Sdk.click(Sdk.showing("健康游戏公告").getWindow().getDecorView(), "我知道了");

		Dialog notice = notice();
		assertNotNull(notice);
		// a notice with a picture shows the picture in place of its summary
		assertEquals(View.VISIBLE, notice.findViewById(R.id.lion_dlg_activity_img).getVisibility());
		assertEquals(View.GONE, notice.findViewById(R.id.lion_dlg_activity_content).getVisibility());
		notice.findViewById(R.id.lion_dlg_sure).performClick();
		// With this notice, confirming opens SystemMsgItemActivity with the notice's link and
		// title as extras, instead of the recharge screen.
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals("com.garnorio.ccpay.app.SystemMsgItemActivity", page.getComponent().getClassName());
		assertEquals(LINK, page.getStringExtra("url"));
		assertEquals("新服开启", page.getStringExtra("title"));
	}

	/** The activity notice, while it shows. */
	private static Dialog notice() {
		// getShownDialogs also keeps dialogs that have since closed, so isShowing is checked as
		// well, and the first ActivityDialog still showing wins.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ActivityDialog && d.isShowing()) {
				return d;
			}
		}
		return null;
	}

}
