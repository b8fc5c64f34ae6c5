/*
 * Logout item whose clicks go to LogoutClickListener. It registers with ContextListeners, and
 * activity destroy removes the click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 登出用户展示View
 */
public class UserLogOutView extends TextView implements ActivityDestroyListener {

    public UserLogOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new LogoutClickListener(this));
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
    }
}
