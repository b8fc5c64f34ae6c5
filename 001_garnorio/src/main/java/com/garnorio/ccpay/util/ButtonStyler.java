package com.garnorio.ccpay.util;

import android.content.Context;
import android.widget.TextView;

import com.garnorio.pay.sdk.welfare.R;

/**
 * The looks of a gift's button (GiftOperationBtn) in each of its states.
 */
public class ButtonStyler {

	/** 可领取、预约、淘号：红底白字 */
	public static void applyActiveStyle(TextView button, Context context) {
		button.setBackgroundResource(R.drawable.lion_selector_rebate_apply_btn);
		button.setTextColor(context.getResources().getColor(R.color.lion_common_white));
	}

	/** 已预约：灰底灰字 */
	public static void applyBookedStyle(TextView button, Context context) {
		button.setBackgroundResource(R.drawable.lion_common_gray_round_nor);
		button.setTextColor(context.getResources().getColor(R.color.lion_common_text_gray));
	}

	/** 已领取（复制礼包码）：红框红字 */
	public static void applyCopyStyle(TextView button, Context context) {
		button.setBackgroundResource(R.drawable.lion_common_red_frame_round);
		button.setTextColor(context.getResources().getColor(R.color.lion_welfare_red));
	}
}
