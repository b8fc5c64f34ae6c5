/*
 * Handles the main button of ActivityDialog. When showRecharge is set it opens the recharge page;
 * otherwise it opens detailLink in a web view titled with the activity title. The dialog is then
 * dismissed and dismissListener, if set, is notified.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.help.PageNavigator;
import com.garnorio.ccpay.util.help.WebNavigator;
import com.garnorio.ccpay.util.Logger;

class ActivityDialogSureListener implements View.OnClickListener {
    final ActivityDialog dialog;

    ActivityDialogSureListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Logger.log("mContext:" + dialog.mContext);
        if (dialog.activityInfo.showRecharge) {
            PageNavigator.startRecharge(dialog.mContext);
        } else {
            WebNavigator.startWebView(dialog.mContext, dialog.activityInfo.title,
                    dialog.activityInfo.detailLink,
                    dialog.activityInfo.detailLink);
        }
        // Dismissing comes after navigation because dismiss sets activityInfo to null.
        dialog.dismiss();

        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDialogDismiss();
        }

    }
}
