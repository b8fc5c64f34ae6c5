/*
 * Runs when the time-warning dialog is cancelled: it dismisses the warning and clears priority-2
 * entries from DialogQueue. It then logs out through the SDK if the stored AuthStatus requires
 * authentication, or otherwise shows the next queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.content.DialogInterface;

import com.garnorio.ccpay.sdk.SDK;

class LogoutCancelListener implements DialogInterface.OnCancelListener {

    final GameTimeHelper helper;
    final Activity activity;

    LogoutCancelListener(GameTimeHelper helper, final Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        helper.dismissWarning();
        DialogQueue.getInstance().removeByPriority(2);
        // helper.remainTimeInfo must already be set, as GameTimeCallback.onSuccess does; if it is
        // null, this line throws NullPointerException.
        if (helper.remainTimeInfo.isMustAuth()) {
            SDK.getInstance().logout(activity);
        } else {
            DialogQueue.getInstance().showFirst();
        }
    }
}
