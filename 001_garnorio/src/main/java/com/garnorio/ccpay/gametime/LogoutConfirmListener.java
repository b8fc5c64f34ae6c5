/*
 * Confirm-button handler that dismisses the warning and clears priority-2 entries from
 * DialogQueue. It then either logs the user out through the SDK or shows the next queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.sdk.SDK;

class LogoutConfirmListener implements View.OnClickListener {

    final GameTimeHelper helper;
    final Activity activity;

    LogoutConfirmListener(GameTimeHelper helper, final Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        helper.dismissWarning();
        DialogQueue.getInstance().removeByPriority(2);
        // The branch is chosen by the AuthStatus last stored on the helper, which must not be null
        // when the button is tapped.
        if (helper.remainTimeInfo.isMustAuth()) {
            SDK.getInstance().logout(activity);
        } else {
            DialogQueue.getInstance().showFirst();
        }
    }
}
