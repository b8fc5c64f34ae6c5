/*
 * Handles the close button of ActivityDialog. When showRecharge is set, it first opens detailLink
 * in a web view titled with the activity title. It then dismisses the dialog and notifies
 * dismissListener if one is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.help.WebNavigator;

class ActivityDialogCloseListener implements View.OnClickListener {
    final ActivityDialog dialog;

    ActivityDialogCloseListener(ActivityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // This check must run before dismiss, which sets activityInfo to null.
        if(dialog.activityInfo.showRecharge){
            WebNavigator.startWebView(dialog.mContext, dialog.activityInfo.title,
                    dialog.activityInfo.detailLink,
                    dialog.activityInfo.detailLink);
        }
        dialog.dismiss();
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDialogDismiss();
        }
    }
}
