/*
 * Provides static helpers for the feedback screen. checkNotEmpty returns false for an empty field
 * after showing a short toast and turning the field's text red. openHelp starts HelpActivity
 * through PageNavigator.
 */
package com.garnorio.ccpay.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import com.garnorio.ccpay.app.HelpActivity;
import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.pay.sdk.help.R;

public class FeedbackHelper {

	/**
	 * 验证用户输入内容是否为空
	 */
	public static boolean checkNotEmpty(TextView view) {
		// Only zero length fails, so text made of whitespace passes.
		int length = view.getText().toString().length();
		if (length == 0) {
			String warning = view.getResources().getString(R.string.lion_toast_feedback_notice_2);
			showWarning(view, warning, Color.RED);
			return false;
		}
		return true;
	}

	private static void showWarning(TextView view, String warning, int color) {
		// 提示用户不能为空
		ToastUtils.showShortToast(view.getContext(), warning);
		// Makes the view focusable by key and by touch and then recolors it; the red color stays
		// after the user types.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setTextColor(color);
	}

	public static void openHelp(Context context) {
		Intent it = new Intent(context, HelpActivity.class);
		PageNavigator.start(context, it);
	}
}
