/*
 * Parental supervision entry item whose clicks go to SuperviseClickListener. It registers with
 * ContextListeners, and activity destroy removes the click listener.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;

/**
 * 家长监护入口 View
 */
public class UserParent2SuperviseView extends TextView implements ActivityDestroyListener {

    public UserParent2SuperviseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContextListeners.getInstance().addListener(context, this);
        setOnClickListener(new SuperviseClickListener(this));
    }

    @Override
    public void onActivityDestroy() {
        setOnClickListener(null);
    }
}
