/*
 * Cancel handler for the anti-addiction dialog: closes it, drops its priority-4 queue entry, then
 * shows the next highest queued dialog.
 */
package com.garnorio.ccpay.gametime;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final GameTimeHelper helper;

    DialogCancelListener(GameTimeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        helper.dismissAntiAddiction();
        DialogQueue.getInstance().removeByPriority(4);
        DialogQueue.getInstance().showFirst();
    }
}
