/*
 * Handles closing ActivityDialog, reversing the ConditionalActionListener choice: it opens the
 * detail link only when showRecharge is set. With showRecharge false, closing just dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;

final class ConfirmCloseListener implements View.OnClickListener {
    private ActivityDialog dialog;

    ConfirmCloseListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.activityInfo.showRecharge) {
            CommonUtils.openSystemMessage(
                    this.dialog.mContext,
                    this.dialog.activityInfo.title,
                    this.dialog.activityInfo.detailLink,
                    this.dialog.activityInfo.detailLink);
        }
        // Runs whether or not the message was opened.
        this.dialog.dismiss();
    }
}
