/*
 * Holds the child views of one coupon row, so CouponAdapter can refill a reused row without
 * searching its view tree again.
 */
package com.garnorio.ccpay.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CouponHolder {
  final CouponAdapter owner;

  LinearLayout contentView;

  ImageView iconView;

  TextView noticeView;

  TextView gameNameView;

  TextView timeView;

  TextView titleView;

 CouponHolder(CouponAdapter couponadapter) {
   super();
   owner = couponadapter;
 }
}
