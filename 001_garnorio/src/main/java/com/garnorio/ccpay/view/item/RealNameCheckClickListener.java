/*
 * Opens the real-name verification page when tapped. The row's context is cast to Activity, so the
 * row must sit in an Activity or the cast throws ClassCastException.
 */
package com.garnorio.ccpay.view.item;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.help.AccountNavigator;

/**
 * 点击进入实名认证
 */
class RealNameCheckClickListener implements View.OnClickListener {

    final UserRealNameCheckView realNameCheckView;

    RealNameCheckClickListener(UserRealNameCheckView realNameCheckView) {
        this.realNameCheckView = realNameCheckView;
    }

    @Override
    public void onClick(View v) {
        AccountNavigator.openRealNameCheck((Activity) realNameCheckView.getContext());
    }
}
