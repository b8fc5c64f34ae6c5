/*
 * Static launchers for wallet and user-centre screens: newIntent builds explicit intents from
 * class-name strings and start launches them, while recharge and card payments go to CommonUtils.
 * GameActivityHelper also launches through start.
 */
package com.garnorio.ccpay.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.OrderInfo;
import com.garnorio.ccpay.bean.PayOrderBean;

/**
 * Opens the wallet and user-centre screens: recharge, coupons, bills, card payments and the user
 * centre. Screens are named by class name, so this class does not pull them in.
 */
public class PageNavigator {

	private static final String PKG = "com.garnorio.ccpay.app.";

	/** 钱包充值 */
	public static void openRecharge(Context context) {
		// openRecharge, startRecharge and startWalletRecharge are interchangeable; all three call
		// openWalletRecharge.
		CommonUtils.openWalletRecharge(context);
	}

	public static void startRecharge(Context context) {
		CommonUtils.openWalletRecharge(context);
	}

	public static void startWalletRecharge(Context context) {
		CommonUtils.openWalletRecharge(context);
	}

	/** 选择礼券，结果（coupon_code、order_price）回到 onActivityResult(requestCode, ...) */
	public static void startPay(Activity activity, String transactionNo, String orderPrice, String couponCode, int requestCode) {
		// Needs an Activity because the chosen coupon comes back through its onActivityResult.
		Intent intent = newIntent(activity, PKG + "user.GameCouponActivity");
		intent.putExtra("tn", transactionNo);
		intent.putExtra("order_price", orderPrice);
		intent.putExtra("coupon_code", couponCode);
		// Started directly, not through start, so no new-task flag gets in the way of the result.
		activity.startActivityForResult(intent, requestCode);
	}

	/** 支付钱包充值订单 */
	public static void startRechargeOrder(Context context, PayOrderBean order) {
		Intent intent = newIntent(context, PKG + "user.MyOrderForRechargeCCActivity");
		intent.putExtra("data", order);
		start(context, intent);
	}

	/** 充值卡支付 */
	public static void startRechargeCardPay(Context context, String transactionNo, String cardData, int requestTimes) {
		// Both card flows pass the transaction, card data and requestTimes through unchanged.
		CommonUtils.openMyRechargeCard(context, transactionNo, cardData, requestTimes);
	}

	/** 游戏点卡支付 */
	public static void startGameCardPay(Context context, String transactionNo, String cardData, int requestTimes) {
		CommonUtils.openMyGameCard(context, transactionNo, cardData, requestTimes);
	}

	/** 账单详情 */
	public static void openChangeLog(Context context, OrderInfo item) {
		Intent intent = newIntent(context, PKG + "user.MyWalletChangeLogDetailActivity");
		// The chosen bill item travels under data, as the recharge order does.
		intent.putExtra("data", item);
		start(context, intent);
	}

	/** 我的礼券 */
	public static void openCoupon(Context context) {
		start(context, newIntent(context, PKG + "user.MyWalletCouponActivity"));
	}

	/** 账单 */
	public static void openBill(Context context) {
		start(context, newIntent(context, PKG + "user.MyWalletChangeLogActivity"));
	}

	/** 个人中心: the fullest of the two, UserCenterActivity with the balance and coupon rows */
	public static void openUserCenter(Context context) {
		start(context, newIntent(context, PKG + "CCPayUserCenterActivity"));
	}

	private static Intent newIntent(Context context, String activityName) {
		Intent intent = new Intent();
		// Explicit component by name: a missing class fails only at start time, with
		// ActivityNotFoundException.
		intent.setClassName(context, activityName);
		return intent;
	}

	/** A context that is not an Activity (e.g. the floating window's) starts the screen in a new task. */
	public static void start(Context context, Intent intent) {
		// Android refuses to start an activity from a non-Activity context without this flag,
		// throwing instead.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The caller's intent is changed in place, so a reused intent keeps the flag.
		context.startActivity(intent);
	}
}
