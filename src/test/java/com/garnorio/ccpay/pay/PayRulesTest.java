/*
 * Covers the rules the cashier and the pay API enforce, each test starting from PayFlow's
 * signed-in game and the stub server's billing, user and real-name state. Most tests press Pay to
 * get a cashier and pick a channel by its on-screen text. They then check the server's request
 * counts and bodies, the cashier's shown amounts, and the result line the game logs once
 * returnToGame hands the cashier's result back. UnionPay answers are scripted through
 * PayActivity.answerNext and fed back to the cashier by hand, because results between activities
 * are only delivered when a test passes them on.
 */
package com.garnorio.ccpay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.GameCouponActivity;
import com.garnorio.ccpay.app.user.MyGameCardActivity;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.bean.PlayUserInfo;
import com.garnorio.ccpay.dialog.CardChoiceDialog;
import com.garnorio.ccpay.dialog.InspireCouponDialog;
import com.garnorio.ccpay.dialog.NoticeDialog;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccsdk.SdkPayListener;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The rules the pay jobs rest on: refusals, the cashier's arithmetic, and how each outcome reaches the game. */
public class PayRulesTest extends PayFlow {

	private String shown(MyOrderCCSdkActivity cashier, int id) {
		return ((TextView) cashier.findViewById(id)).getText().toString();
	}

	/** The player pays through UnionPay, whose pay screen answers as given. */
	private void payByUnionPay(MyOrderCCSdkActivity cashier, String payResult) throws Exception {
		// Set before the pay screen is built below, so that screen answers with payResult.
		PayActivity.answerNext(payResult);
		Intent started = startUnionPay(cashier);
		PayActivity unionPay = Robolectric.buildActivity(PayActivity.class, started).setup().get();
		// The UnionPay screen's result is passed to the cashier with the intent it was started
		// with, as Android would deliver it.
		shadowOf(cashier).receiveResult(started, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
	}

	/** The player chooses UnionPay; the intent of the pay screen the cashier starts for its result. */
	private Intent startUnionPay(MyOrderCCSdkActivity cashier) throws Exception {
		// Counting before the click lets the wait below tell this channel request from earlier
		// ones on the same cashier, which matters when one cashier pays three times.
		int sent = Sdk.count(server, "v3.sdk.choosePayChannel");
		Sdk.click(cashier.getWindow().getDecorView(), "银联支付");
		Sdk.waitFor(() -> Sdk.count(server, "v3.sdk.choosePayChannel") > sent && shadowOf(cashier).peekNextStartedActivityForResult() != null);
		Intent started = shadowOf(cashier).getNextStartedActivityForResult().intent;
		// The start is also recorded in the plain started list; taking it there too keeps later
		// next() calls clear of it.
		shadowOf(cashier).getNextStartedActivity();
		return started;
	}

	/** The warm prompt the cashier shows, once it shows this message. */
	private static Dialog prompt(MyOrderCCSdkActivity cashier, String message) throws Exception {
		// Waits until the latest dialog is showing with exactly this message, so an earlier prompt
		// with other text does not satisfy it.
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lion_dlg_content)).getText().toString()));
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(cashier.getString(R.string.lion_dlg_warm_prompt), ((TextView) prompt.findViewById(R.id.lion_dlg_title)).getText().toString());
		return prompt;
	}

	@Test
	public void aProductIdThatIsNoNumberOrNeitherIdNorTitleGetsOnlyAToast() throws Exception {
		final List<Integer> heard = new ArrayList<Integer>();
		// Collects every status the SDK reports to the game; it must stay empty, because refusals
		// only toast and the good order has not finished.
		SdkPayListener listener = (status, tn, money) -> heard.add(status);
		// 12a is not all digits, so it is refused with a toast before any order is created.
		CCPaySdk.getInstance().pay4OLGame(game, "g1", "12a", "gems", "6.00", "", new PlayUserInfo(), listener);
		assertEquals("productId必须为数字", ShadowToast.getTextOfLatestToast());
		// Both product id and name are empty, so the other toast is shown.
		CCPaySdk.getInstance().pay4OLGame(game, "g2", "", "", "6.00", "", new PlayUserInfo(), listener);
		assertEquals("productId 或者 productName 必须有一个", ShadowToast.getTextOfLatestToast());

		// a good order goes out: once it has arrived, a refused one sent before it would have too
		CCPaySdk.getInstance().pay4OLGame(game, "g3", " 12 ", "gems", "6.00", "", new PlayUserInfo(), listener);
		Sdk.waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		assertEquals(1, Sdk.count(server, "v3.sdk.createBuyOrder"));
		// The spaces around 12 are trimmed before the order is sent.
		assertTrue(server.received.toString().contains("\"productId\":\"12\""));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void tooLittleBalanceOffersRechargeAndPaysNothing() throws Exception {
		// A balance of 2 against the 6.00 price.
		server.billing.setBalance("player1", 2);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "余额支付");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NoticeDialog);
		Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals(cashier.getString(R.string.lion_text_money_not_enough), ((TextView) notice.findViewById(R.id.lion_dlg_title)).getText().toString());
		// Nothing was taken from the balance, and the order's status on the server is checked as
		// well.
		assertEquals(2.0, server.billing.balance("player1"), 0.001);
		assertEquals("0001", server.billing.status(cashier.orderBean.transactionNo));

		// Confirming the notice closes it and opens the wallet recharge screen, while the cashier
		// stays open for the same order.
		notice.findViewById(R.id.lion_dlg_sure).performClick();
		assertFalse(notice.isShowing());
		assertEquals(MyWalletRechargeCCActivity.class.getName(), shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
		assertFalse(cashier.isFinishing());
	}

	@Test
	public void eachOutcomeOfAPayReachesTheGameAsTheCashierMapsIt() throws Exception {
		MyOrderCCSdkActivity cashier = pressPay();
		// failed and cancelled pays keep the cashier open and are reported to the server
		payByUnionPay(cashier, "fail");
		Sdk.waitFor(() -> "fail".equals(server.billing.reported(cashier.orderBean.transactionNo)));
		assertEquals(cashier.getString(R.string.lion_toast_pay_fail), ShadowToast.getTextOfLatestToast());
		payByUnionPay(cashier, "cancel");
		Sdk.waitFor(() -> "cancel".equals(server.billing.reported(cashier.orderBean.transactionNo)));
		assertFalse(cashier.isFinishing());
		// Only success finishes the cashier; the game then logs status 200 with the order's
		// transaction number.
		payByUnionPay(cashier, "success");
		Sdk.waitFor(cashier::isFinishing);
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));

		// an answer the cashier does not know closes it as unknown (202), reported as such
		MyOrderCCSdkActivity second = pressPay();
		payByUnionPay(second, "pending");
		Sdk.waitFor(second::isFinishing);
		returnToGame(second);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 202 " + second.orderBean.transactionNo));
		Sdk.waitFor(() -> "unknown".equals(server.billing.reported(second.orderBean.transactionNo)));
	}

	@Test
	public void aPayScreenClosedWithoutAResultLeavesTheCashierOpen() throws Exception {
		MyOrderCCSdkActivity cashier = pressPay();
		Intent started = startUnionPay(cashier);
		// the pay screen closes with no pay_result in its answer
		shadowOf(cashier).receiveResult(started, Activity.RESULT_CANCELED, new Intent());
		assertFalse(cashier.isFinishing());
	}

	@Test
	public void anOrderTheServerRefusesReachesTheGameAsAFailedPay() throws Exception {
		// the server refuses the order (its usual handler comes back after the test)
		StubServer.Handler create = server.handler("v3.sdk.createBuyOrder");
		server.on("v3.sdk.createBuyOrder", (p, s) -> {
			throw new StubServer.ApiError(2001, "商品已下架");
		});
		try {
			Sdk.click(game.getWindow().getDecorView(), "Pay 6.00");
			Sdk.waitFor(() -> "商品已下架".equals(ShadowToast.getTextOfLatestToast()));
			// No order was created, so the transaction number is empty, leaving nothing between
			// the two spaces before the amount.
			assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 201  6.00"));
		} finally {
			server.on("v3.sdk.createBuyOrder", create);
		}
	}

	@Test
	public void theServersAuthCheckBeforeThePayRefusesWithoutAMustAuthAndPromptsForAnAskedOne() throws Exception {
		MyOrderCCSdkActivity cashier = pressPay();
		// the app comes to require auth while the cashier is open: the check before the channel refuses
		server.realName.requireAuth("must_auth");
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		Dialog refused = prompt(cashier, "根据防沉迷规定，未实名认证的用户不能充值，请先完成实名认证");
		Sdk.click(refused.getWindow().getDecorView(), cashier.getString(R.string.lion_dlg_known));
		assertFalse(refused.isShowing());

		// asked for only: the player is told, and goes on to the channel
		server.realName.requireAuth("need_auth");
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		Dialog asked = prompt(cashier, "您尚未完成实名认证，建议认证后再充值");
		Sdk.click(asked.getWindow().getDecorView(), cashier.getString(R.string.lion_dlg_known));
		Sdk.waitFor(() -> Sdk.received(server, "v3.payment.reportPayStatus"));
		// the refused pay sent no channel: only the one after the prompt came
		assertEquals(2, Sdk.count(server, "v3.sdk.rechargeAuthCheck"));
		assertEquals(1, Sdk.count(server, "v3.sdk.choosePayChannel"));
	}

	@Test
	public void aGameCardTheServerRefusesLeavesTheOrderOpenForAnotherCard() throws Exception {
		// A JUNNET card G-1 with password right and value 30; the test first submits a wrong
		// password for it.
		server.billing.addCard("JUNNET", "G-1", "right", 30);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "游戏点卡");
		MyGameCardActivity card = next(cashier, MyGameCardActivity.class);
		card.findViewById(R.id.lion_activity_game_card_money_choice).performClick();
		Dialog values = ShadowDialog.getLatestDialog();
		assertTrue(values instanceof CardChoiceDialog);
		// Retried until the dialog's list has laid out the 30元 row and the click is handled;
		// choosing it closes the dialog.
		Sdk.waitFor(() -> clickItem(values.getWindow().getDecorView(), "30元"));
		assertFalse(values.isShowing());

		((EditText) card.findViewById(R.id.lion_activity_card_number_et)).setText("G-1");
		((EditText) card.findViewById(R.id.lion_dlg_edit_account_pwd)).setText("wrong");
		card.findViewById(R.id.lion_activity_game_card_commit).performClick();
		Sdk.waitFor(() -> "卡号、密码或面值错误".equals(ShadowToast.getTextOfLatestToast()));
		// One paid check was sent for the refused card and neither screen closed, so the same
		// order can take another card.
		assertEquals(1, Sdk.count(server, "v3.payment.checkOrderPaid"));
		assertFalse(card.isFinishing());
		assertFalse(cashier.isFinishing());

		((EditText) card.findViewById(R.id.lion_dlg_edit_account_pwd)).setText("right");
		// The right password finishes both the card screen and the cashier, and the game hears
		// 200.
		card.findViewById(R.id.lion_activity_game_card_commit).performClick();
		Sdk.waitFor(cashier::isFinishing);
		assertTrue(card.isFinishing());
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));
	}

	@Test
	public void aConsumeDiscountLowersThePriceButNotForTheWallet() throws Exception {
		// A rate of 90 gives 6.00 x 0.90 = 5.40 to pay, a saving of 0.60, shown as 9.0折.
		server.billing.setDiscountRate("player1", 90);
		MyOrderCCSdkActivity cashier = pressPay();
		assertEquals("立减0.60元（9.0折）", shown(cashier, R.id.lion_activity_order_info_header_coupon_type_2_discount_num));
		assertEquals("5.40元", shown(cashier, R.id.lion_activity_user_order_info_num));

		// The wallet button's text has the privilege notice appended; asserting the click's result
		// checks that a view with that combined text was there.
		assertTrue(Sdk.click(cashier.getWindow().getDecorView(), "余额支付" + cashier.getString(R.string.lion_text_wallet_order_privilege_notice_6)));
		Sdk.waitFor(() -> cashier.getString(R.string.lion_toast_user_pay_discount_and_cc).equals(ShadowToast.getTextOfLatestToast()));
		// After the wallet toast, Alipay is chosen instead, and its request carries
		// consumeDiscount 1.
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		Sdk.waitFor(() -> Sdk.received(server, "v3.payment.reportPayStatus"));
		assertTrue(server.received.toString().contains("\"consumeDiscount\":\"1\""));
		assertEquals(1, Sdk.count(server, "v3.sdk.choosePayChannel"));
	}

	@Test
	public void aCouponWorthTheWholePricePaysTheOrderWithoutAPayChannel() throws Exception {
		// A coupon C50 of 50, worth far more than the 6.00 price.
		server.billing.addCoupon("player1", "C50", 50, 0);
		MyOrderCCSdkActivity cashier = pressPay();
		cashier.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout).performClick();
		GameCouponActivity coupons = next(cashier, GameCouponActivity.class);
		Sdk.waitFor(() -> clickItem(coupons.getWindow().getDecorView(), "50.0元礼券"));
		coupons.findViewById(R.id.lion_activity_available_coupon_use_sure).performClick();
		// The coupon screen's result is passed back by hand with the intent the cashier started it
		// with.
		shadowOf(cashier).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		// the deduction is capped at the price
		assertEquals("0.00元", shown(cashier, R.id.lion_activity_user_order_info_num));
		assertEquals("抵扣6.00元", shown(cashier, R.id.lion_activity_order_info_header_coupon_type_2_coupon_num));
		assertEquals(cashier.getString(R.string.lion_text_recharge_coupon_pay_full), shown(cashier, R.id.lion_activity_user_order_info_notice_pay_notice));

		// Even at 0.00 the Alipay button finishes the cashier, and the coupon code reaches the
		// server.
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		Sdk.waitFor(cashier::isFinishing);
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));
		assertTrue(server.received.toString().contains("\"couponCode\":\"C50\""));
	}

	@Test
	public void afterACancelledPayTheNextCashierOffersACouponOnceThatCanBeUsedAtOnce() throws Exception {
		MyOrderCCSdkActivity first = pressPay();
		Sdk.click(first.getWindow().getDecorView(), "支付宝");
		Sdk.waitFor(() -> Sdk.received(server, "v3.payment.reportPayStatus"));
		// Backing out after choosing Alipay cancels the first pay, which is what precedes the
		// offer on the next cashier.
		first.onBackPressed();
		returnToGame(first);

		// A gift of 2, usable from 5, shown as 2.0 and 5.0 in the offer.
		server.billing.offerCoupon("GIFT2", 2, 5);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InspireCouponDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("恭喜获得2.0元礼券（满5.0元可用），有效期：7天", ((TextView) offer.findViewById(R.id.lion_dlg_inspire_coupon_content)).getText().toString());
		Sdk.click(offer.getWindow().getDecorView(), offer.getContext().getString(R.string.lion_dlg_incentive_coupon_use));
		// 6.00 is over the 5.0 threshold, so using the gift at once gives 6.00 - 2.00 = 4.00.
		assertEquals("4.00元", shown(cashier, R.id.lion_activity_user_order_info_num));

		// once a day: a third cashier after another cancel asks no more
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		// Counting 2 reports: the first cashier's and this one's.
		Sdk.waitFor(() -> Sdk.count(server, "v3.payment.reportPayStatus") == 2);
		cashier.onBackPressed();
		returnToGame(cashier);
		MyOrderCCSdkActivity third = pressPay();
		Sdk.click(third.getWindow().getDecorView(), "支付宝");
		// Three auth checks show the third cashier got as far as its channel click, by which time
		// a second offer would have been asked for.
		Sdk.waitFor(() -> Sdk.count(server, "v3.sdk.rechargeAuthCheck") == 3);
		assertEquals(1, Sdk.count(server, "v3.sdk.inspireCoupon"));
	}
}
