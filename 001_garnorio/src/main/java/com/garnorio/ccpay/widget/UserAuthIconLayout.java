/*
 * Container for the ID-photo area that shows or hides itself from uploadIdPhotoFlag each time
 * ActivityEventManager reports an auth change. It registers with ActivityEventManager and
 * ContextListeners when built and leaves the manager when its activity is destroyed. Until the
 * first callback, its visibility is whatever the layout sets.
 */
package com.garnorio.ccpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnorio.ccpay.observer.ActivityDestroyListener;
import com.garnorio.ccpay.observer.ContextListeners;
import com.garnorio.ccpay.observer.ActivityEventManager;
import com.garnorio.ccpay.observer.AuthVisibilityListener;
import com.garnorio.ccpay.sdk.SDK;

/**
 * 填写用户实名认证图标容器
 */
public class UserAuthIconLayout extends LinearLayout implements ActivityDestroyListener, AuthVisibilityListener {

    public UserAuthIconLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This registration is undone only in onActivityDestroy, so the view must also be
        // registered with ContextListeners to be released.
        ActivityEventManager.getInstance().addListener(this);
        ContextListeners.getInstance().addListener(context, this);
    }

    @Override
    public void onAuthInfoChanged() {
        // Visibility follows uploadIdPhotoFlag each time the manager calls back. GONE also gives up
        // the layout space.
        if (SDK.getInstance().getEntityAuthBean().uploadIdPhotoFlag) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onActivityDestroy() {
        ActivityEventManager.getInstance().removeListener(this);
    }
}
