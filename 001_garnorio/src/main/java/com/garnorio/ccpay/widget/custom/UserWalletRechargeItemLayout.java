/*
 * A two-column grid with 15 dp between columns and 20 dp between rows, converted to pixels. No
 * divider drawable is set, so only the layout spacing separates the cells.
 */
package com.garnorio.ccpay.widget.custom;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.util.AttributeSet;


public class UserWalletRechargeItemLayout extends CustomGridLayout {
    public UserWalletRechargeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        numColumns = 2;
        horizontalSpacing = CommonUtils.dpToPx(context, 15.0f);
        verticalSpacing = CommonUtils.dpToPx(context, 20.0f);
    }
}
