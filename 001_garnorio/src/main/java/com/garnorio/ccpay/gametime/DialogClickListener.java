/*
 * Click handler for the anti-addiction dialog's negative button, doing the same teardown as the
 * cancel handler before showing the next queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

    final GameTimeHelper helper;

    DialogClickListener(GameTimeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.dismissAntiAddiction();
        DialogQueue.getInstance().removeByPriority(4);
        DialogQueue.getInstance().showFirst();
    }
}
