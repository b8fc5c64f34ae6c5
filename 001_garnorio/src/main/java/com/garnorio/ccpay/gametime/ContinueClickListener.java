/*
 * Click handler that opens the game activity through GameActivityHelper, dismisses the
 * anti-addiction dialog, drops priority-4 entries from the shared DialogQueue and then shows the
 * next queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.app.Activity;
import android.view.View;

import com.garnorio.ccpay.help.GameActivityHelper;

class ContinueClickListener implements View.OnClickListener {

    final GameTimeHelper helper;
    final Activity activity;

    ContinueClickListener(GameTimeHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GameActivityHelper.open(activity);
        helper.dismissAntiAddiction();
        DialogQueue.getInstance().removeByPriority(4);
        DialogQueue.getInstance().showFirst();
    }
}
