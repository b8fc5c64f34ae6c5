/*
 * Checks the wallet's rules as the example game's signed-in player, using the game, server and
 * next members this class inherits from PayFlow. Each test opens a screen the way the program
 * does, either through CCPaySdk or through WalletTest's fromUserCenter. It then acts on the
 * screen's views and checks toasts, shown text, and the requests the stub server logged in
 * server.received. Sdk.count and lastCall both read that log, and lastCall always answers with the
 * newest matching request, so the order of the steps in a test decides what it sees.
 */
package com.garnorio.ccpay.wallet;

import static com.garnorio.ccpay.wallet.WalletTest.fromUserCenter;
import static com.garnorio.ccpay.wallet.WalletTest.rows;
import static com.garnorio.ccpay.wallet.WalletTest.shownList;
import static com.garnorio.ccpay.wallet.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyOrderForRechargeCCActivity;
import com.garnorio.ccpay.app.user.MyWalletChangeLogActivity;
import com.garnorio.ccpay.app.user.MyWalletCouponActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.app.user.UserAuthActivity;
import com.garnorio.ccpay.auth.AuthFlow;
import com.garnorio.ccpay.dialog.ChangeRechargeAccountDialog;
import com.garnorio.ccpay.util.AccountStore;
import com.garnorio.ccpay.pay.PayFlow;
import com.garnorio.ccpay.sdk.CCPaySdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the wallet's jobs rest on: the recharge amount and account, the change log's filter and paging, the coupon code. */
public class WalletRulesTest extends PayFlow {

	/**
	 * Starts the recharge screen the way the SDK does. gotoMyWalletRecharge asks the game to start
	 * it, and Robolectric builds the activity from that very intent, so its extras arrive. The
	 * wait matters because the custom amount box is only present once the content layout has a
	 * child. Without the wait, callers could get null from customAmount.
	 */
	private MyWalletRechargeCCActivity rechargeScreen() throws Exception {
		CCPaySdk.getInstance().gotoMyWalletRecharge(game);
		MyWalletRechargeCCActivity recharge = Robolectric.buildActivity(MyWalletRechargeCCActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		Sdk.waitFor(() -> customAmount(recharge) != null);
		return recharge;
	}

	/** The recharge screen's box for an amount of the player's own. */
	private static EditText customAmount(Activity recharge) {
		// The box is the content layout's first child. While the layout is still empty this
		// returns null, which rechargeScreen waits past.
		ViewGroup box = (ViewGroup) recharge.findViewById(R.id.lion_activity_user_wallet_cc_recharge_content_layout);
		return box.getChildCount() > 0 ? (EditText) box.getChildAt(0) : null;
	}

	private static void submit(MyWalletRechargeCCActivity recharge) {
		recharge.findViewById(R.id.lion_activity_user_wallet_cc_recharge_btn).performClick();
	}

	@Test
	public void anAmountOfThePlayersOwnMustBeANumberOfAtLeastOneAndIsSentAsTyped() throws Exception {
		MyWalletRechargeCCActivity recharge = rechargeScreen();
		EditText own = customAmount(recharge);
		own.requestFocus();
		// the box takes digits only: left empty, it holds no number
		own.setText("");
		// The empty box fails the number check first. A zero passes that check and then fails on
		// the minimum, so the two toasts fix the order of the checks.
		submit(recharge);
		assertEquals(recharge.getString(R.string.lion_toast_user_recharge_input_number), ShadowToast.getTextOfLatestToast());
		own.setText("0");
		submit(recharge);
		assertEquals(recharge.getString(R.string.lion_toast_user_recharge_number_too_small), ShadowToast.getTextOfLatestToast());

		// a leading zero is dropped as it is typed
		own.setText("025");
		// The text is read back from the box itself, so the zero was removed as the text was set,
		// not only later when it is sent.
		assertEquals("25", own.getText().toString());
		// A typed amount shows after a full-width colon with no unit, unlike the preset 50元 case
		// in WalletTest.
		assertEquals(recharge.getString(R.string.lion_text_recharge_must_pay) + "：25", text(recharge, R.id.lion_activity_user_wallet_cc_recharge_value));
		submit(recharge);
		next(recharge, MyOrderForRechargeCCActivity.class);
		// A single createRechargeOrder call shows that the two refused submits never reached the
		// server.
		assertEquals(1, Sdk.count(server, "v3.sdk.createRechargeOrder"));
		// The amount goes out as the quoted string 25 in the request's JSON, not as a number.
		assertTrue(server.received.toString(), server.received.toString().contains("\"amount\":\"25\""));
	}

	@Test
	public void anotherAccountIsRechargedOnlyOnceTheServerKnowsIt() throws Exception {
		// friend exists on the server but nobody does, so the first change must fail and leave
		// player1 as the recharge account.
		server.users.addAccount("friend", "secret2", "");
		MyWalletRechargeCCActivity recharge = rechargeScreen();
		changeAccount(recharge, "nobody");
		Sdk.waitFor(() -> recharge.getString(R.string.lion_toast_user_recharge_check_account_fail).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("player1", text(recharge, R.id.lion_activity_account_tv));
		changeAccount(recharge, "friend");
		Sdk.waitFor(() -> "friend".equals(text(recharge, R.id.lion_activity_account_tv)));

		// A preset amount is picked so that an order goes out. The check is that the order names
		// friend, the account the server accepted, as userName.
		Sdk.click(recharge.getWindow().getDecorView(), "10元");
		submit(recharge);
		next(recharge, MyOrderForRechargeCCActivity.class);
		assertEquals(1, Sdk.count(server, "v3.sdk.createRechargeOrder"));
		assertTrue(lastCall("v3.sdk.createRechargeOrder"), lastCall("v3.sdk.createRechargeOrder").contains("\"userName\":\"friend\""));
	}

	/**
	 * Opens the change-account dialog from the account line, asserts it is the latest dialog,
	 * types the name and confirms. The server's check of the name ends after this method returns,
	 * so callers wait for its toast or for the account text.
	 */
	private static void changeAccount(MyWalletRechargeCCActivity recharge, String name) {
		recharge.findViewById(R.id.lion_activity_account_change_tv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChangeRechargeAccountDialog);
		((EditText) dialog.findViewById(R.id.lion_dlg_edit_input_account)).setText(name);
		dialog.findViewById(R.id.lion_dlg_sure).performClick();
	}

	@Test
	public void afterTheRealNameScreenTheRechargeIsOrderedOnce() throws Exception {
		// the app requires real-name auth: a player without it signs in (the account the game remembers)
		server.users.addAccount("walletvisitor", "secret3", "");
		server.realName.requireAuth("must_auth");
		// Logging out before Login is clicked makes the game sign in again as walletvisitor rather
		// than keep player1's session.
		Sdk.click(game.getWindow().getDecorView(), "Logout");
		AccountStore.getInstance().saveAccount(game, "walletvisitor", "secret3");
		Sdk.click(game.getWindow().getDecorView(), "Login");
		Sdk.waitFor(() -> CCPaySdk.getInstance().isLogin());
		// The game's own log shows that the sign-in went to walletvisitor.
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("login success: walletvisitor"));
		MyWalletRechargeCCActivity recharge = rechargeScreen();
		Sdk.click(recharge.getWindow().getDecorView(), "30元");
		// Without real-name auth, the submit starts the auth screen for a result instead of
		// ordering.
		submit(recharge);
		ShadowActivity.IntentForResult auth = shadowOf(recharge).getNextStartedActivityForResult();
		// receiveResult later gets this same intent, and Robolectric matches it back to this
		// request code when it delivers the result.
		assertEquals(1296, auth.requestCode);
		assertEquals(UserAuthActivity.class.getName(), auth.intent.getComponent().getClassName());

		// the player fills the real-name screen in and submits it; its result goes back as Android hands it
		UserAuthActivity screen = Robolectric.buildActivity(UserAuthActivity.class, auth.intent).setup().get();
		AuthFlow.fill(screen, "张三", AuthFlow.ADULT);
		screen.findViewById(R.id.lion_layout_user_anti_addict_system_content_submit).performClick();
		Sdk.waitFor(screen::isFinishing);
		shadowOf(recharge).receiveResult(auth.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// the order page of the first order opens (the auth screen's start stays on the started list too)
		Sdk.waitFor(() -> {
			// Each getNextStartedActivity call takes one intent off the list, so the loop passes
			// the auth screen's intent before it reaches the order page.
			Intent started = shadowOf(recharge).getNextStartedActivity();
			return started != null && MyOrderForRechargeCCActivity.class.getName().equals(started.getComponent().getClassName());
		});
		// onRetry loads the form again. Two rechargeForm calls show that the retry ran, and
		// createRechargeOrder staying at one shows that it did not order a second time after auth.
		recharge.onRetry();
		Sdk.waitFor(() -> Sdk.count(server, "v3.sdk.rechargeForm") == 2);
		assertEquals(1, Sdk.count(server, "v3.sdk.createRechargeOrder"));
	}

	@Test
	public void theFilterSendsTheChosenTypeAndTimeSpan() throws Exception {
		// Orders are timed from now. The purchase an hour ago falls in the default one-week span,
		// while the recharge twenty days ago falls only within three months.
		long now = System.currentTimeMillis();
		server.billing.addPaidOrder("player1", "buy", "商品 gold", 6, now - 3600 * 1000L);
		server.billing.addPaidOrder("player1", "recharge", "充值30.00元", 30, now - 20 * 24 * 3600 * 1000L);
		MyWalletChangeLogActivity log = fromUserCenter(game, "账单明细", MyWalletChangeLogActivity.class);
		// At first only the purchase shows, because the recharge is older than a week, and the
		// request carries the defaults all and 1week.
		Sdk.waitFor(() -> shownList(log.getWindow().getDecorView()) != null && rows(log, "商品 gold") == 1);
		assertTrue(lastCall("v3.sdk.orderList").contains("\"order_type\":\"all\"") && lastCall("v3.sdk.orderList").contains("\"time_type\":\"1week\""));

		openFilter(log);
		// Picking a type and a time sends nothing; only the sure click below sends a request.
		Sdk.click(log.getWindow().getDecorView(), log.getString(R.string.lion_text_user_change_type_recharge));
		Sdk.click(log.getWindow().getDecorView(), log.getString(R.string.lion_text_user_change_time_3month));
		assertTrue(Sdk.click(log.getWindow().getDecorView(), log.getString(R.string.lion_text_sure)));
		Sdk.waitFor(() -> rows(log, "充值30.00元") == 1);
		assertTrue(lastCall("v3.sdk.orderList").contains("\"order_type\":\"recharge\"") && lastCall("v3.sdk.orderList").contains("\"time_type\":\"3month\""));
		// The notice joins the chosen span and the chosen type with a tab.
		assertEquals("近三个月\t充值记录", text(log, R.id.lion_activity_user_wallet_change_log_notice));
	}

	@Test
	public void theChangeLogPagesByTenAndStopsAfterAShorterPage() throws Exception {
		long now = System.currentTimeMillis();
		// Fifteen purchases, each i minutes old, fill one page of ten and a second, shorter page
		// of five.
		for (int i = 1; i <= 15; i++) {
			server.billing.addPaidOrder("player1", "buy", "商品 " + i, i, now - i * 60000L);
		}
		MyWalletChangeLogActivity log = fromUserCenter(game, "账单明细", MyWalletChangeLogActivity.class);
		Sdk.waitFor(() -> shownList(log.getWindow().getDecorView()) != null && rows(log, "商品 10") == 1);
		// The first request asks for page 1 with a page size of 10.
		assertTrue(lastCall("v3.sdk.orderList"), server.received.toString().contains("\"page\":1,\"page_size\":10"));
		// the second page comes at the bottom of the list (here the first page fills less than the screen)
		ListView list = shownList(log.getWindow().getDecorView());
		list.setSelection(list.getCount() - 1);
		Sdk.waitFor(() -> rows(log, "商品 15") == 1);
		assertTrue(lastCall("v3.sdk.orderList").contains("\"page\":2"));

		// at the bottom again: no third page; a later filter's first page goes out instead
		list.setSelection(list.getCount() - 1);
		openFilter(log);
		assertTrue(Sdk.click(log.getWindow().getDecorView(), log.getString(R.string.lion_text_sure)));
		// At least three orderList calls means the two pages plus the filter's own request. No
		// page 3 anywhere in the log shows that the page of five ended the paging.
		Sdk.waitFor(() -> Sdk.count(server, "v3.sdk.orderList") >= 3);
		assertFalse(server.received.toString().contains("\"page\":3"));
	}

	/** The menu's filter button, and the filter once it shows. */
	private static void openFilter(MyWalletChangeLogActivity log) throws Exception {
		assertTrue(Sdk.click(log.getWindow().getDecorView(), log.getString(R.string.lion_text_user_change_choice)));
		Sdk.waitFor(() -> log.findViewById(R.id.lion_activity_choice_type_log) != null && log.findViewById(R.id.lion_activity_choice_type_log).isShown());
	}

	/**
	 * Scans the whole log while holding its lock, so the list cannot change mid-scan. It keeps the
	 * last entry that starts with the API name followed by a space, so v3.sdk.orderList would not
	 * match a longer name such as v3.sdk.orderListAll. It returns null when nothing matched, and
	 * the callers' contains calls then fail with a NullPointerException.
	 */
	private String lastCall(String apiName) {
		String last = null;
		synchronized (server.received) {
			for (String call : server.received) {
				if (call.startsWith(apiName + " ")) {
					last = call;
				}
			}
		}
		return last;
	}

	@Test
	public void aCouponCodeIsRefusedEmptyOnTheDeviceAndUnknownWithTheServersMessage() throws Exception {
		// The seeded coupon gives the list one row, both before and after the refused exchange.
		server.billing.addCoupon("player1", "C5", 5, 10);
		MyWalletCouponActivity coupons = fromUserCenter(game, "礼券", MyWalletCouponActivity.class);
		Sdk.waitFor(() -> shownList(coupons.getWindow().getDecorView()) != null && rows(coupons, "5.00元礼券") == 1);
		EditText code = (EditText) coupons.findViewById(R.id.lion_activity_input_exchange_no_et);
		// Spaces alone count as no code. The toast comes up on the device, and the single
		// exchangeCoupon call counted below belongs to NOPE.
		code.setText("  ");
		coupons.findViewById(R.id.lion_activity_exchange_tv).performClick();
		assertEquals(coupons.getString(R.string.lion_toast_user_coupon_input_change_code), ShadowToast.getTextOfLatestToast());

		code.setText("NOPE");
		coupons.findViewById(R.id.lion_activity_exchange_tv).performClick();
		// The toast for an unknown code carries the server's own message.
		Sdk.waitFor(() -> "兑换码无效或已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Sdk.count(server, "v3.sdk.exchangeCoupon"));
		// The coupon list was fetched only once, when the screen opened; a refused code does not
		// reload it.
		assertEquals(1, Sdk.count(server, "v3.userCoupon.validList"));
		assertEquals(1, rows(coupons, "5.00元礼券"));
	}
}
