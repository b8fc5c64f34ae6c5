/*
 * Switches the register pager to page 0, the phone page; the page-change listener then updates the
 * tab highlight.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FastRegisterPhoneTabListener implements View.OnClickListener {
    final FastRegisterDialog mDialog;

    FastRegisterPhoneTabListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.mViewPager.setCurrentItem(0);
    }
}
