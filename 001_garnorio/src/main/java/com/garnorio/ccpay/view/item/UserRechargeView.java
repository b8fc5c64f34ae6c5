/*
 * Recharge item whose clicks go to RechargeClickListener. It registers with ContextListeners, and
 * activity destroy removes the click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 充值按钮 View
 */
public class UserRechargeView extends TextView implements ActivityDestroyListener {

    public UserRechargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new RechargeClickListener(this));
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
    }
}
