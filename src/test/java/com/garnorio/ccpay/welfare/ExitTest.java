/*
 * Checks the exit dialog that the example game's Exit button opens, along with the advert the stub
 * server serves in it. The advert has to exist before the SDK starts, so a custom Application
 * seeds it in onCreate and hands its server to the test through a static field. The test clicks
 * the advert's picture first, then exits for real and checks the game, the SDK's login and the
 * floating window.
 */
package com.garnorio.ccpay.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.dialog.ExitAppDialog;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleApplication;
import com.garnorio.example.ExampleGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The example game's Exit button: the SDK's exit dialog with the server's advert, loaded when the
 * SDK starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExitTest.GameWithAnExitAdvert.class)
public class ExitTest {
	private static final String ADVERT_LINK = "http://127.0.0.1/page/advert";

	/** The example game, started once the server has an exit advert (the SDK asks for it at start). */
	public static class GameWithAnExitAdvert extends ExampleApplication {
		/**
		 * Static so that setUp can reach the server the application created, since Robolectric
		 * creates the application before each test.
		 */
		static StubServer server;

		@Override
		public void onCreate() {
			try {
				server = Sdk.server();
				// Seeded before super.onCreate so that the advert is already in place when the SDK
				// starts.
				server.welfare.setExitAdvert(server.baseUrl + "img/exit.png", ADVERT_LINK);
			} catch (Exception e) {
				// Wrapped because onCreate cannot throw checked exceptions.
				throw new IllegalStateException(e);
			}
			super.onCreate();
		}
	}

	private StubServer server;
	private ExampleGameActivity game;

	@Before
	public void setUp() throws Exception {
		server = GameWithAnExitAdvert.server;
		game = Sdk.startGame(server);
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	@Test
	public void exitShowsTheAdvertWhoseLinkOpensAndConfirmEndsTheGameAndTheSdksUser() throws Exception {
		server.users.addAccount("player1", "secret1", "");
		Sdk.login(game, "player1", "secret1");
		Sdk.click(game.getWindow().getDecorView(), "User center");
		// Opening the user center brings up the floating icon, so its absence at the end shows
		// that exit removed it.
		assertTrue(floatingIcon());

		// the advert's picture, once loaded, opens its link and closes the dialog
		Dialog exit = exitDialog();
		ImageView picture = (ImageView) exit.findViewById(R.id.lion_dlg_exit_app_img);
		// The picture only gets its click listener once it has loaded, so the click waits for
		// that.
		Sdk.waitFor(picture::hasOnClickListeners);
		picture.performClick();
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(ADVERT_LINK, link.getDataString());
		assertFalse(exit.isShowing());
		// Following the advert closes the dialog but does not finish the game.
		assertFalse(game.isFinishing());

		// confirmed: the game hears it and leaves, the SDK forgets the user and its floating window
		exit = exitDialog();
		exit.findViewById(R.id.lion_dlg_sure).performClick();
		assertTrue(Sdk.gameLog(game).contains("exit"));
		assertTrue(game.isFinishing());
		assertFalse(CCPaySdk.getInstance().isLogin());
		assertFalse(floatingIcon());
	}

	private Dialog exitDialog() throws Exception {
		// Remembering the latest dialog keeps an earlier exit dialog from ending the wait.
		Dialog before = ShadowDialog.getLatestDialog();
		Sdk.click(game.getWindow().getDecorView(), "Exit");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof ExitAppDialog);
		return ShadowDialog.getLatestDialog();
	}

	private boolean floatingIcon() {
		return Sdk.floatingWindow(game, R.id.lion_layout_floating_icon) != null;
	}
}
