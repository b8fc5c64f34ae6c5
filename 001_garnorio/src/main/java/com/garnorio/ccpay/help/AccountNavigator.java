/*
 * Static launch helpers: each builds an explicit Intent from a class-name string, or hands web
 * pages to CommonUtils. Methods that need a result take an Activity and call
 * startActivityForResult, so the result lands in that Activity's onActivityResult.
 */
package com.garnorio.ccpay.help;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.bean.PayOrderBean;

/**
 * Opens the account screens: the cashier, user auth, the image picker and web pages. Screens are
 * named by class name, so this class does not pull them in.
 */
public class AccountNavigator {

	/** 实名认证页的请求码，结果回到 onActivityResult(1296, ...) */
	public static final int REQUEST_CODE_USER_AUTH = 1296;

	/**
	 * Shared by several launchers so they all reach the same auth screen.
	 */
	private static final String USER_AUTH_ACTIVITY = "com.garnorio.ccpay.app.user.UserAuthActivity";

	/**
	 * 打开收银台。activityName 为支付界面的类名，结果经 onActivityResult(requestCode, ...) 返回。
	 * count 是购买数量（支付界面不读取）。
	 */
	public static void startPay(Activity activity, String activityName, PayOrderBean bean, String transactionNo,
			String productId, String productName, String ext, String count, String money, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(activity, activityName);
		// The pay screen reads the order, transaction, product and money under these keys.
		intent.putExtra("data", bean);
		intent.putExtra("partnerTransactionNo", transactionNo);
		intent.putExtra("productId", productId);
		intent.putExtra("productName", productName);
		intent.putExtra("productExt", ext);
		intent.putExtra("money", money);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 支付前的实名认证：认证页关闭后继续被搁置的支付 */
	public static void gotoUserAuth(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, USER_AUTH_ACTIVITY);
		// This flag marks the auth page as opened from payment; startAuth uses the same request
		// code without it.
		intent.putExtra("EXTRAN_NAME_FORM_PAY", true);
		activity.startActivityForResult(intent, REQUEST_CODE_USER_AUTH);
	}

	/** 充值前的实名认证，结果回到充值界面 */
	public static void startAuth(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, USER_AUTH_ACTIVITY);
		activity.startActivityForResult(intent, REQUEST_CODE_USER_AUTH);
	}

	/** 防沉迷提示中的"实名认证" */
	public static void open(Activity activity) {
		// Same screen as openRealNameCheck, started without waiting for a result.
		openUserAuth(activity);
	}

	/** 实名认证表单中点击身份证照片图标：选择或拍摄照片 */
	public static void startUserAuth(Activity activity) {
		// Despite its name, this opens the photo chooser screen, not the auth screen.
		pickImage(activity);
	}

	/** 个人中心进入实名认证 */
	public static void openRealNameCheck(Activity activity) {
		openUserAuth(activity);
	}

	private static void openUserAuth(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, USER_AUTH_ACTIVITY);
		activity.startActivity(intent);
	}

	/** 选择图片 */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.garnorio.ccpay.app.ChoicePhotoActivity");
		// A plain start, so no picked image comes back through onActivityResult here.
		activity.startActivity(intent);
	}

	/** 用户协议等网页 */
	public static void openWebPage(Context context, String title, String url) {
		// openWebPage, startWebActivity and openPage all make this same call.
		CommonUtils.openWebView(context, title, url);
	}

	public static void startWebActivity(Context context, String title, String url) {
		CommonUtils.openWebView(context, title, url);
	}

	public static void openPage(Context context, String title, String url) {
		CommonUtils.openWebView(context, title, url);
	}
}
