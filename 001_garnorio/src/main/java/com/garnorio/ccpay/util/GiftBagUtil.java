package com.garnorio.ccpay.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the welfare screens: the welfare page, my gifts, a gift's detail and the rebate
 * application. Screens are named by class name.
 */
public class GiftBagUtil {

	private static final String PKG = "com.garnorio.ccpay.app.";

	/** 福利页面 */
	public static void openWelfare(Context context) {
		start(context, newIntent(context, PKG + "WelfareActivity"));
	}

	/** 我的礼包 */
	public static void openMyGiftBag(Context context) {
		start(context, newIntent(context, PKG + "MyGiftActivity"));
	}

	/** 礼包详情 */
	public static void openGiftDetail(Context context, String giftId) {
		Intent intent = newIntent(context, PKG + "GiftDetailActivity");
		intent.putExtra("gift_id", giftId);
		start(context, intent);
	}

	/** 申请返利 */
	public static void startRebateApply(Activity activity, String appId, String title, int needRoleId) {
		Intent intent = newIntent(activity, PKG + "GameBtRebateActivity");
		intent.putExtra("id", appId);
		intent.putExtra("name", title);
		intent.putExtra("need_user_id", needRoleId);
		start(activity, intent);
	}

	private static Intent newIntent(Context context, String className) {
		Intent intent = new Intent();
		intent.setClassName(context, className);
		return intent;
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
