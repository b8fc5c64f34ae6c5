package com.garnorio.ccpay.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.util.DensityUtil;

/**
 * Two-column grid with 15dp between columns and 20dp between rows.
 */
public class UserWalletRechargeItemLayout extends CustomGridLayout {
    public UserWalletRechargeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = 2;
        horizontalSpacing = DensityUtil.dip2px(context, 15.0f);
        verticalSpacing = DensityUtil.dip2px(context, 20.0f);
    }
}
