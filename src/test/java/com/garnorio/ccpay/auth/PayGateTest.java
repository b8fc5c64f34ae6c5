/*
 * Tests the pay gate when the StubServer demands auth. pressPay clicks the game's pay button and
 * builds the auth screen the SDK starts for a result, returnToGame feeds that screen's result back
 * to the game, and cashierStarted waits for the cashier start that follows. authIntent links these
 * steps, so pressPay must run before returnToGame.
 */
package com.garnorio.ccpay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.app.user.UserAuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * The real-name gate of pay: a player without auth presses the example game's "Pay 6.00" in a game
 * whose app must have its players authenticated.
 */
public class PayGateTest extends AuthFlow {
	/**
	 * Set by pressPay; returnToGame hands the result back under this same intent.
	 */
	private Intent authIntent;

	/** The game presses Pay; the auth screen the SDK opens for result 1296 instead of the cashier. */
	private UserAuthActivity pressPay() {
		Sdk.click(game.getWindow().getDecorView(), "Pay 6.00");
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// Drains the same start from the plain started queue, so cashierStarted's peek sees only
		// later starts.
		shadowOf(game).getNextStartedActivity();
		assertEquals(1296, started.requestCode);
		authIntent = started.intent;
		return Robolectric.buildActivity(UserAuthActivity.class, authIntent).setup().get();
	}

	/** The auth screen's result goes back to the game as Android hands it. */
	private void returnToGame(UserAuthActivity auth) {
		// The screen must have finished itself, by closing or by a successful submit, before its
		// result is handed back.
		assertTrue(auth.isFinishing());
		shadowOf(game).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
	}

	private ShadowActivity.IntentForResult cashierStarted() throws Exception {
		// Polls until the game starts another activity for a result; reading the queue at once
		// could find it empty.
		Sdk.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult cashier = shadowOf(game).getNextStartedActivityForResult();
		shadowOf(game).getNextStartedActivity();
		assertEquals(1869, cashier.requestCode);
		return cashier;
	}

	@Test
	public void payWaitsForTheAuthAndGoesOnOnceItIsSubmitted() throws Exception {
		server.realName.requireAuth("must_auth");
		login("player1");

		// closed without submitting: the game hears 204
		UserAuthActivity auth = pressPay();
		auth.findViewById(R.id.lion_activity_user_auth_close).performClick();
		returnToGame(auth);
		// With must_auth, closing without submitting ends the pay, and the game logs code 204.
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 204"));

		// submitted: the parked pay goes on to the cashier
		UserAuthActivity again = pressPay();
		fill(again, "张三", ADULT);
		again.findViewById(R.id.lion_layout_user_anti_addict_system_content_submit).performClick();
		Sdk.waitFor(again::isFinishing);
		returnToGame(again);
		ShadowActivity.IntentForResult cashier = cashierStarted();
		assertEquals(MyOrderCCSdkActivity.class.getName(), cashier.intent.getComponent().getClassName());
		// the closed auth made no order
		assertEquals(1, Sdk.count(server, "v3.sdk.createBuyOrder"));
		// Occurrences are counted by split: one occurrence gives two pieces, so only the earlier
		// 204 was reported.
		assertEquals(1, Sdk.gameLog(game).split("pay result").length - 1);
	}

	@Test
	public void aClosedAuthTheAppOnlyAsksForPaysTheParkedOrderOnce() throws Exception {
		server.realName.requireAuth("need_auth");
		login("player1");
		UserAuthActivity auth = pressPay();
		auth.findViewById(R.id.lion_activity_user_auth_close).performClick();
		returnToGame(auth);
		ShadowActivity.IntentForResult cashier = cashierStarted();

		// the same closed auth handed back again makes no second order: once the player's pay in the
		// cashier has been checked, an order sent before it would have arrived too
		returnToGame(auth);
		MyOrderCCSdkActivity order = Robolectric.buildActivity(MyOrderCCSdkActivity.class, cashier.intent).setup().get();
		// Choosing this payment option in the cashier sends rechargeAuthCheck, which is awaited
		// next.
		Sdk.click(order.getWindow().getDecorView(), "支付宝");
		Sdk.waitFor(() -> Sdk.received(server, "v3.sdk.rechargeAuthCheck"));
		assertEquals(1, Sdk.count(server, "v3.sdk.createBuyOrder"));
	}
}
