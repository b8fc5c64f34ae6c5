package com.garnorio.ccpay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.dialog.CcpayCheckDialog;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleGameActivity;
import com.garnorio.example.ServedExampleApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The game's "Pay 6.00" for a signed-in player, through the SDK's cashier, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServedExampleApplication.class)
public class PayTest {
	private StubServer server;
	private ExampleGameActivity game;
	private Intent cashierIntent;

	@Before
	public void setUp() throws Exception {
		server = Sdk.server();
		game = Sdk.startGame(server);
		server.users.addAccount("player1", "secret1", "");
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.lion_dlg_edit_input_account)).setText("player1");
		((EditText) login.findViewById(R.id.lion_dlg_edit_account_pwd)).setText("secret1");
		login.findViewById(R.id.lion_dlg_tv_goto_game).performClick();
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());
	}

	@After
	public void tearDown() {
		Sdk.reset();
	}

	private String gameLog() {
		return ((TextView) game.getWindow().getDecorView().findViewWithTag("log")).getText().toString();
	}

	/** The game presses its Pay button; the cashier the SDK opens for result 1869. */
	private MyOrderCCSdkActivity pressPay() throws Exception {
		Sdk.click(game.getWindow().getDecorView(), "Pay 6.00");
		Sdk.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1869, started.requestCode);
		cashierIntent = started.intent;
		return Robolectric.buildActivity(MyOrderCCSdkActivity.class, cashierIntent).setup().get();
	}

	/** The cashier's result goes back to the game as Android hands it. */
	private void returnToGame(Activity cashier) {
		assertTrue(cashier.isFinishing());
		shadowOf(game).receiveResult(cashierIntent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
	}

	@Test
	public void aWalletBalanceOrderIsPaid() throws Exception {
		server.billing.setBalance("player1", 10);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "余额支付");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CcpayCheckDialog);
		Dialog check = ShadowDialog.getLatestDialog();
		assertEquals("10.0", ((TextView) check.findViewById(R.id.lion_dlg_ccpay_check_balance)).getText().toString());
		check.findViewById(R.id.lion_dlg_ccpay_check_btn).performClick();
		Sdk.waitFor(cashier::isFinishing);

		returnToGame(cashier);
		String tn = cashier.orderBean == null ? null : cashier.orderBean.transactionNo;
		assertTrue(gameLog(), gameLog().contains("pay result: 200 "));
		assertEquals(4.0, server.billing.balance("player1"), 0.001);
	}
}
