/*
 * Click handler that dismisses the warning and removes priority-2 dialogs. It then logs out
 * through the SDK when authentication is mandatory, or otherwise shows the next queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.sdk.SDK;

class LogoutClickListener implements View.OnClickListener {

    final GameTimeHelper helper;
    final Activity activity;

    LogoutClickListener(GameTimeHelper helper, final Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        helper.dismissWarning();
        DialogQueue.getInstance().removeByPriority(2);
        // This relies on remainTimeInfo having been filled by GameTimeCallback first; a null value
        // throws NullPointerException here.
        if (helper.remainTimeInfo.isMustAuth()) {
            SDK.getInstance().logout(activity);
        } else {
            DialogQueue.getInstance().showFirst();
        }
    }
}
