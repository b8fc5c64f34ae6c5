/*
 * Copy-button handler for GiftCodeDialog: puts the dialog's code on the clipboard through
 * AppConfigUtils, then dismisses, so copying always closes the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.util.AppConfigUtils;

class GiftCodeCopyListener implements View.OnClickListener {
    final GiftCodeDialog dialog;

    GiftCodeCopyListener(GiftCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AppConfigUtils.copyToClipboard(this.dialog.getContext(), (CharSequence) this.dialog.code);
        this.dialog.dismiss();
    }
}
