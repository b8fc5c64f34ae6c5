package com.garnorio.ccpay.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.garnorio.ccpay.util.DensityUtil;

/**
 * Single-column grid with 20dp between rows. The column gap only matters if columns grow.
 */
public class UserWalletRechargeContentLayout extends CustomGridLayout {
    public UserWalletRechargeContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = 1;
        horizontalSpacing = DensityUtil.dip2px(context, 15.0f);
        verticalSpacing = DensityUtil.dip2px(context, 20.0f);
    }
}
