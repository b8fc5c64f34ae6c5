/*
 * Bill item whose clicks are handled by BillClickListener. On destroy it clears the loading
 * callback through super and then removes the click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 用户账单 View
 */
public class UserBillView extends UserItemView {

    public UserBillView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new BillClickListener(this));
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        setOnClickListener(null);
    }
}
