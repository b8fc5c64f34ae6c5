/*
 * When a queued dialog reports that it was dismissed, this drops priority-3 entries from the
 * shared DialogQueue and shows whichever dialog is now first.
 */
package com.garnorio.ccpay.gametime;

class QueueDialogDismissListener implements com.garnorio.ccpay.callback.DialogDismissListener {

    final GameTimeHelper helper;

    QueueDialogDismissListener(GameTimeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDialogDismiss() {
        DialogQueue.getInstance().removeByPriority(3);
        DialogQueue.getInstance().showFirst();
    }
}
