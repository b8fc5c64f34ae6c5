package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * Sends the back arrow through onBackPressed so the reset listener's onCancel runs before the
 * dialog closes.
 */
class ResetPwdBackListener implements View.OnClickListener {

    final ResetPwdDialog dialog;

    ResetPwdBackListener(ResetPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }

}
