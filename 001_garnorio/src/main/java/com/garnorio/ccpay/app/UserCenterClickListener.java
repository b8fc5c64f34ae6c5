/*
 * Opens the user info screen with the activity's current userInfo, which UserInfoCallback fills
 * after a successful load.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.help.GameActivityHelper;

class UserCenterClickListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameActivityHelper.openUserInfo(activity, activity.userInfo);
    }
}
