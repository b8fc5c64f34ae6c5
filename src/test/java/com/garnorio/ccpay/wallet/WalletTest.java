/*
 * Walks each wallet job from where the program starts it: a recharge through the order page and a
 * recharge card, the bill row into the change log and its detail, and the coupon row into the
 * coupon screen. The package-private static helpers are shared with WalletRulesTest.
 * fromUserCenter opens a screen the way the user center starts it, and text reads a TextView.
 * rows, shownList and count search view trees for an exact text.
 */
package com.garnorio.ccpay.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.MyOrderForRechargeCCActivity;
import com.garnorio.ccpay.app.user.MyRechargeCardActivity;
import com.garnorio.ccpay.app.user.MyWalletChangeLogActivity;
import com.garnorio.ccpay.app.user.MyWalletChangeLogDetailActivity;
import com.garnorio.ccpay.app.user.MyWalletCouponActivity;
import com.garnorio.ccpay.app.user.MyWalletRechargeCCActivity;
import com.garnorio.ccpay.pay.PayFlow;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.example.ExampleGameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** One test a job of the wallet, from where the program starts it, for the example game's signed-in player. */
public class WalletTest extends PayFlow {

	/** The user center from the floating menu; its row showing this title is clicked, and the screen it opens built as Android starts it. */
	static <T extends Activity> T fromUserCenter(ExampleGameActivity game, String row, Class<T> type) throws Exception {
		// Robolectric records the started intent rather than starting the screen, so the screen is
		// built from that intent. setup then runs it through its lifecycle to resumed.
		Activity center = Sdk.openUserCenter(game);
		assertTrue(Sdk.click(center.getWindow().getDecorView(), row));
		return Robolectric.buildActivity(type, shadowOf(center).getNextStartedActivity()).setup().get();
	}

	static String text(Activity a, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is not in the layout.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void gotoMyWalletRechargeRechargesTheChosenAmountThroughTheOrderPage() throws Exception {
		// The card is worth the chosen 50, so paying with it raises player1's balance by exactly
		// 50.
		server.billing.addCard("SZX", "1234567890", "card-pwd", 50);
		CCPaySdk.getInstance().gotoMyWalletRecharge(game);
		MyWalletRechargeCCActivity recharge = Robolectric.buildActivity(MyWalletRechargeCCActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// The click is repeated inside waitFor, because it returns false until the 50元 option has
		// been added to the form.
		Sdk.waitFor(() -> Sdk.click(recharge.getWindow().getDecorView(), "50元"));
		// the form takes its room on the screen once laid out
		assertTrue(recharge.findViewById(R.id.lion_activity_user_wallet_cc_recharge_content).getHeight() > 0);
		// A preset amount shows with its 元 unit.
		assertEquals(recharge.getString(R.string.lion_text_recharge_must_pay) + "：50元", text(recharge, R.id.lion_activity_user_wallet_cc_recharge_value));
		recharge.findViewById(R.id.lion_activity_user_wallet_cc_recharge_btn).performClick();

		MyOrderForRechargeCCActivity order = next(recharge, MyOrderForRechargeCCActivity.class);
		assertTrue(server.received.toString(), server.received.toString().contains("\"amount\":\"50\""));
		// There is no balance option to pay with, so clicking it finds nothing and returns false.
		assertFalse(Sdk.click(order.getWindow().getDecorView(), "余额支付"));
		assertTrue(Sdk.click(order.getWindow().getDecorView(), "充值卡"));
		MyRechargeCardActivity card = next(order, MyRechargeCardActivity.class);
		Sdk.click(card.getWindow().getDecorView(), "50元");
		((EditText) card.findViewById(R.id.lion_activity_user_recharge_card_no)).setText("1234567890");
		((EditText) card.findViewById(R.id.lion_activity_user_recharge_card_pwd)).setText("card-pwd");
		card.findViewById(R.id.lion_activity_user_recharge_card_btn).performClick();
		// The order page finishing after the card is accepted is the sign that the payment went
		// through.
		Sdk.waitFor(order::isFinishing);
		assertEquals(50, server.billing.balance("player1"), 0.001);
	}

	@Test
	public void theBillRowOpensTheChangeLogWhoseEntryOpensItsDetail() throws Exception {
		long now = System.currentTimeMillis();
		server.billing.addPaidOrder("player1", "buy", "商品 gold", 6, now - 3600 * 1000L);
		server.billing.addPaidOrder("player1", "recharge", "充值30.00元", 30, now - 2 * 3600 * 1000L);
		MyWalletChangeLogActivity log = fromUserCenter(game, "账单明细", MyWalletChangeLogActivity.class);
		// The entry may respond to a list-item click or to a plain view click, so either one
		// opening it ends the wait.
		Sdk.waitFor(() -> clickItem(log.getWindow().getDecorView(), "商品 gold") || Sdk.click(log.getWindow().getDecorView(), "商品 gold"));
		// The default notice reads as one week and all bills, joined by a tab.
		assertEquals("最近一周\t账单记录", text(log, R.id.lion_activity_user_wallet_change_log_notice));

		MyWalletChangeLogDetailActivity detail = next(log, MyWalletChangeLogDetailActivity.class);
		assertEquals("6.00元", text(detail, R.id.lion_activity_change_log_detail_value));
		assertTrue(shows(detail, "支付宝 6.00元"));
	}

	@Test
	public void theCouponRowOpensMyCouponsWhereAnExchangedCodeJoinsTheUsableOnes() throws Exception {
		server.billing.addCoupon("player1", "C5", 5, 10);
		// This coupon's time lies a day in the past, and the test expects it only on the expired
		// tab.
		server.billing.addCoupon("player1", "OLD", 8, 0, System.currentTimeMillis() - 24 * 3600 * 1000L);
		server.billing.addExchangeCode("GIFT10", 10, 20);
		MyWalletCouponActivity coupons = fromUserCenter(game, "礼券", MyWalletCouponActivity.class);
		Sdk.waitFor(() -> shows(coupons, "5.00元礼券"));
		assertEquals(1, Sdk.count(server, "v3.userCoupon.validList"));
		// the expired tab asks for the expired ones; the usable tab had asked for none
		coupons.findViewById(R.id.lion_tab_coupon_out_data).performClick();
		Sdk.waitFor(() -> shows(coupons, "8.00元礼券"));
		assertEquals(1, Sdk.count(server, "v3.userCoupon.expiredList"));
		// validList still counts one, so switching tabs fetched only the expired list.
		assertEquals(1, Sdk.count(server, "v3.userCoupon.validList"));
		coupons.findViewById(R.id.lion_tab_coupon_can_use).performClick();

		((EditText) coupons.findViewById(R.id.lion_activity_input_exchange_no_et)).setText("GIFT10");
		coupons.findViewById(R.id.lion_activity_exchange_tv).performClick();
		Sdk.waitFor(() -> shows(coupons, "10.00元礼券"));
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		// The exchanged coupon joins the list while the existing one stays a single row, not a
		// doubled one.
		assertEquals(1, rows(coupons, "5.00元礼券"));
	}

	/** How many rows of the screen's shown list show this text, laid out or not. */
	static int rows(Activity a, String text) {
		// Builds every adapter row through getView with no view to reuse, so rows scrolled off the
		// screen count as well, and it matches them with visibility ignored. If no list is shown,
		// this fails with a NullPointerException.
		ListView list = shownList(a.getWindow().getDecorView());
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			n += count(row, text, false);
		}
		return n;
	}

	static ListView shownList(View v) {
		// Searches depth first, and the first ListView in child order whose own and ancestors'
		// visibility let it show is the one returned.
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = shownList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** True if a shown view of the screen shows this text. */
	static boolean shows(Activity a, String text) {
		return count(a, text) > 0;
	}

	static int count(Activity a, String text) {
		return count(a.getWindow().getDecorView(), text, true);
	}

	private static int count(View v, String text, boolean shown) {
		// With shown set, a hidden view cuts off its whole subtree.
		if (shown && !v.isShown()) {
			return 0;
		}
		if (v instanceof TextView) {
			// A TextView counts as a leaf and must equal the text as a whole, so 5.00元礼券 does not
			// match 15.00元礼券.
			return text.contentEquals(((TextView) v).getText()) ? 1 : 0;
		}
		int n = 0;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				n += count(((ViewGroup) v).getChildAt(i), text, shown);
			}
		}
		return n;
	}
}
