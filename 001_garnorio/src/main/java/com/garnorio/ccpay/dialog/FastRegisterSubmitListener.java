/*
 * Submits whichever registration form is showing: page 0 runs the phone flow and any other page
 * runs the account flow, each validating its inputs before sending.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FastRegisterSubmitListener implements View.OnClickListener {
    final FastRegisterDialog mDialog;

    FastRegisterSubmitListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onClick(View view) {
        if (this.mDialog.mViewPager.getCurrentItem() == 0) {
            this.mDialog.submitPhoneRegister();
        } else {
            this.mDialog.submitAccountRegister();
        }
    }
}
