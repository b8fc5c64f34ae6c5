/*
 * Drives the game's 6.00 payment for a signed-in player through each way of paying and checks both
 * what the game hears and what the stub server's billing records. Each test presses pay to reach
 * the cashier, picks a way of paying, and pushes it through the dialog, activity, web page or
 * external reply it leads to. It then returns to the game and reads the game log for a line of the
 * form "pay result: <code> <transaction no> …", where 200 means paid and 203 means cancelled. The
 * server, the game and the flow helpers come from PayFlow.
 */
package com.garnorio.ccpay.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.Sdk;
import com.garnorio.ccpay.app.user.GameCouponActivity;
import com.garnorio.ccpay.app.user.MyOrderCCSdkActivity;
import com.garnorio.ccpay.app.user.MyRechargeCardActivity;
import com.garnorio.ccpay.app.user.QQPayActivity;
import com.garnorio.ccpay.dialog.CcpayCheckDialog;
import com.garnorio.ccpay.js.WxPayJs;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a job: the game's "Pay 6.00" for a signed-in player, paid or not through each way of paying. */
public class PayTest extends PayFlow {

	@Test
	public void aWalletBalanceOrderIsPaid() throws Exception {
		// Ten in the wallet covers the 6.00 order, so the balance path goes straight to the check
		// dialog instead of asking for a top-up.
		server.billing.setBalance("player1", 10);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "余额支付");
		Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CcpayCheckDialog);
		Dialog check = ShadowDialog.getLatestDialog();
		// The check dialog shows the balance before the charge, so it reads 10.0 and not 4.0.
		assertEquals("10.0", ((TextView) check.findViewById(R.id.lion_dlg_ccpay_check_balance)).getText().toString());
		check.findViewById(R.id.lion_dlg_ccpay_check_btn).performClick();
		Sdk.waitFor(cashier::isFinishing);

		// The transaction number is read from the cashier's result intent after the cashier
		// finishes, so it is the number the game is handed.
		returnToGame(cashier);
		String tn = shadowOf(cashier).getResultIntent().getStringExtra("partnerTransactionNo");
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + tn + " 6.00"));
		assertEquals("0000", server.billing.status(tn));
		// 10 − 6.00 leaves 4.0 on the server, which shows the charge came out of the wallet once.
		assertEquals(4.0, server.billing.balance("player1"), 0.001);
	}

	@Test
	public void theCashierOffersTheCouponsOfTheOrderOnTwoTabs() throws Exception {
		// Two coupons: C5 fits the 6.00 order and C20 does not, so each should land on a different
		// tab of the coupon screen.
		server.billing.addCoupon("player1", "C5", 5, 5);
		server.billing.addCoupon("player1", "C20", 20, 20);
		MyOrderCCSdkActivity cashier = pressPay();
		cashier.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_layout).performClick();
		GameCouponActivity coupons = next(cashier, GameCouponActivity.class);
		// clickItem returns whether it found and clicked the row, so waiting on it also waits for
		// the list to load from the server.
		Sdk.waitFor(() -> clickItem(coupons.getWindow().getDecorView(), "5.0元礼券"));
		// The 20.0 coupon must not be on the available tab.
		assertFalse(clickItem(coupons.getWindow().getDecorView(), "20.0元礼券"));
		Sdk.click(coupons.getWindow().getDecorView(), "不可用礼券");
		Sdk.waitFor(() -> clickItem(coupons.getWindow().getDecorView(), "20.0元礼券"));
		// On the unavailable tab a click on the 20.0 coupon only shows the minimum-amount toast
		// and does not select it.
		assertEquals(coupons.getString(R.string.lion_toast_not_less_than_minimum_amount_error), ShadowToast.getTextOfLatestToast());
		Sdk.click(coupons.getWindow().getDecorView(), "可用礼券");
		coupons.findViewById(R.id.lion_activity_available_coupon_use_sure).performClick();
		assertTrue(coupons.isFinishing());
		// Robolectric does not carry a finished activity's result back to the one that started it,
		// so the coupon screen's result is handed to the cashier by hand.
		shadowOf(cashier).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());

		// With the 5.00 coupon applied, 6.00 − 5.00 leaves 1.00 to pay.
		assertEquals("1.00元", ((TextView) cashier.findViewById(R.id.lion_activity_user_order_info_num)).getText().toString());
		assertEquals("抵扣5.00元", ((TextView) cashier.findViewById(R.id.lion_activity_order_info_header_coupon_type_2_coupon_num)).getText().toString());
	}

	@Test
	public void aCancelledAlipayOrderStaysUnpaidAndTheGameHearsCancelWhenThePlayerLeaves() throws Exception {
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "支付宝");
		// The cancel is only known to have been handled once the cashier reports it to the server,
		// so the test waits for that call before checking.
		Sdk.waitFor(() -> Sdk.received(server, "v3.payment.reportPayStatus"));
		String tn = cashier.orderBean.transactionNo;
		assertEquals("cancel", server.billing.reported(tn));
		assertEquals("0001", server.billing.status(tn));
		assertEquals(cashier.getString(R.string.lion_toast_pay_cancel), ShadowToast.getTextOfLatestToast());
		// A cancel keeps the cashier open so the player can choose another way to pay. The game
		// hears nothing until the player leaves.
		assertFalse(cashier.isFinishing());

		// Leaving the cashier with back after the cancel is what makes the game receive 203.
		cashier.onBackPressed();
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 203 " + tn));
	}

	@Test
	public void aWeChatPayIsAnsweredByThePayPageTheCashierOpens() throws Exception {
		// Registering a package under the WeChat name makes the app look installed to the
		// cashier's package manager checks.
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(game.getPackageManager()).installPackage(weChat);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "微信支付");
		// The web view is built after the click and its URL loads later, so the test waits for
		// both.
		Sdk.waitFor(() -> findWebView(cashier) != null && shadowOf(findWebView(cashier)).getLastLoadedUrl() != null);
		WebView page = findWebView(cashier);
		// The pay page is fetched from the stub server with the order's transaction number as tn.
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(server.baseUrl + "page/weixinpay?tn=" + cashier.orderBean.transactionNo));

		// the page tells its result through the object the fragment hands it
		((WxPayJs) shadowOf(page).getJavascriptInterface("weixinPayListener")).onPayResult(200);
		Sdk.waitFor(cashier::isFinishing);
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));
	}

	@Test
	public void aRechargeCardPaysTheOrderOnceItsStatusIsPolled() throws Exception {
		server.billing.addCard("SZX", "1234567890", "card-pwd", 10);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "充值卡");
		MyRechargeCardActivity card = next(cashier, MyRechargeCardActivity.class);
		// The 10元 denomination matches the value the card was given on the server.
		Sdk.click(card.getWindow().getDecorView(), "10元");
		((EditText) card.findViewById(R.id.lion_activity_user_recharge_card_no)).setText("1234567890");
		((EditText) card.findViewById(R.id.lion_activity_user_recharge_card_pwd)).setText("card-pwd");
		card.findViewById(R.id.lion_activity_user_recharge_card_btn).performClick();
		Sdk.waitFor(cashier::isFinishing);

		assertTrue(card.isFinishing());
		// Exactly one checkOrderPaid poll shows the cashier asked the server once after the card
		// was submitted and finished on that answer.
		assertEquals(1, Sdk.count(server, "v3.payment.checkOrderPaid"));
		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));
		assertEquals("0000", server.billing.status(cashier.orderBean.transactionNo));
	}

	@Test
	public void aQQWalletPayReturnsThroughQQPayActivity() throws Exception {
		OpenApiFactory.setMobileQQ(true, 0);
		MyOrderCCSdkActivity cashier = pressPay();
		Sdk.click(cashier.getWindow().getDecorView(), "QQ钱包");
		// The intent the cashier starts toward mobile QQ is taken as the reply that comes back,
		// because no real QQ app runs under Robolectric.
		Sdk.waitFor(() -> shadowOf(cashier).peekNextStartedActivity() != null);
		// mobile QQ answers on the game's return scheme, which the game routes to the SDK's QQPayActivity
		Intent back = shadowOf(cashier).getNextStartedActivity();
		assertEquals(QQPayActivity.class.getName(), game.getPackageManager().resolveActivity(back, 0).activityInfo.name);
		// Building QQPayActivity with that intent stands in for the system opening it on the
		// return scheme. Its setup must be what finishes the cashier.
		Robolectric.buildActivity(QQPayActivity.class, back).setup();
		Sdk.waitFor(cashier::isFinishing);

		returnToGame(cashier);
		assertTrue(Sdk.gameLog(game), Sdk.gameLog(game).contains("pay result: 200 " + cashier.orderBean.transactionNo));
	}

	/**
	 * Starts from the decor view so that views added by fragments inside the window are searched
	 * too.
	 */
	private static WebView findWebView(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	/**
	 * Depth-first search in child order. It returns the first WebView it meets, or null when the
	 * tree holds none.
	 */
	private static WebView find(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = find(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
