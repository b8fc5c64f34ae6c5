/*
 * Shows the ID number text from the SDK's auth bean. It registers with ActivityEventManager to
 * receive onAuthInfoChanged, and with ContextListeners so that the first registration is removed
 * when the activity is destroyed.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.ActivityEventManager;
import com.garnorio.ccpay.observer.AuthVisibilityListener;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 展示用户实名证件号码的 View
 */
public class UserRealCardView extends TextView implements ActivityDestroyListener, AuthVisibilityListener {

    public UserRealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ActivityEventManager.getInstance().addListener(this);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onAuthInfoChanged() {
        // defaultString is read without a null check, so the SDK must hold an auth bean whenever
        // this view is notified.
        setText(SDK.getInstance().getEntityAuthBean().defaultString);
    }

    @Override
    public void onActivityDestroy() {
        ActivityEventManager.getInstance().removeListener(this);
    }
}
