/*
 * Entry item for the anti-addiction page. Clicks go through AntiAddictClickListener. On activity
 * destroy, which it registers for through ContextListeners, the view drops that listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 防沉迷系统入口 View
 */
public class UserAntiAddictSystemView extends TextView implements ActivityDestroyListener {

    public UserAntiAddictSystemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
        setOnClickListener(new AntiAddictClickListener(this));
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
    }
}
