/*
 * On tap, closes the hosting screen and then logs the user out of the SDK.
 */
package com.garnorio.ccpay.view.item;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.sdk.SDK;

/**
 * 点退出登录
 */
class LogoutClickListener implements View.OnClickListener {

    final UserLogOutView userLogOutView;

    LogoutClickListener(UserLogOutView userLogOutView) {
        this.userLogOutView = userLogOutView;
    }

    @Override
    public void onClick(View v) {
        // The row must sit in an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity)userLogOutView.getContext();
        activity.finish();
        SDK.getInstance().logout(activity);
    }
}
