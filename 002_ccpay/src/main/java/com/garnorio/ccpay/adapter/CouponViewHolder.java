/*
 * Holds the six child views of one coupon row, so that AvaliableCouponAdapter looks them up once
 * and reuses them from the row's tag.
 */
package com.garnorio.ccpay.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代金卷ViewHolder
 *
 */
final class CouponViewHolder {

	TextView nameView;
	TextView timeView;
	TextView gameNameView;
	TextView useNoticeView;
	ImageView iconView;
	LinearLayout backLayout;
}
