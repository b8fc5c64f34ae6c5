/*
 * A single-column grid with 15 dp horizontal and 20 dp vertical spacing, converted to pixels. With
 * one column the horizontal gap is multiplied by zero, and with no divider set nothing is drawn.
 */
package com.garnorio.ccpay.widget.custom;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;


public class UserWalletRechargeContentLayout extends CustomGridLayout {
    public UserWalletRechargeContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = 1;
        horizontalSpacing = CommonUtils.dpToPx(context, 15.0f);
        verticalSpacing = CommonUtils.dpToPx(context, 20.0f);
    }
}
