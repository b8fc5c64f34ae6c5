/*
 * Click handler that opens the account screen through AccountNavigator, dismisses the helper's
 * warning, drops priority-2 entries from the shared DialogQueue and then shows whichever queued
 * dialog is now first.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.help.AccountNavigator;

class ConfirmExitClickListener implements View.OnClickListener {

    final GameTimeHelper helper;
    final Activity activity;

    ConfirmExitClickListener(GameTimeHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountNavigator.open(activity);
        helper.dismissWarning();
        DialogQueue.getInstance().removeByPriority(2);
        DialogQueue.getInstance().showFirst();
    }
}
