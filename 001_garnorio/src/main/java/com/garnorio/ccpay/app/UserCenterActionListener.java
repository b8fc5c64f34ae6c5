/*
 * Click handler that opens the settings screen through GameActivityHelper, using the activity's
 * mContext.
 */
package com.garnorio.ccpay.app;

import android.view.View;

import com.garnorio.ccpay.help.GameActivityHelper;

class UserCenterActionListener implements View.OnClickListener {
    final UserCenterActivity activity;

    UserCenterActionListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameActivityHelper.openSettings(activity.mContext);
    }
}
