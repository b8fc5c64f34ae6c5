/*
 * Handles the action button of ActivityDialog. It opens wallet recharge when
 * activityInfo.showRecharge is set, otherwise it opens the activity's detail link as a system
 * message; in both cases it then dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.adapter.CommonUtils;

final class ConditionalActionListener implements View.OnClickListener {
    private ActivityDialog dialog;

    ConditionalActionListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog.activityInfo.showRecharge) {
            CommonUtils.openWalletRecharge(this.dialog.mContext);
        } else {
            // detailLink fills both link arguments.
            CommonUtils.openSystemMessage(this.dialog.mContext,
                    this.dialog.activityInfo.title,
                    this.dialog.activityInfo.detailLink,
                    this.dialog.activityInfo.detailLink);
        }

        this.dialog.dismiss();
    }
}
