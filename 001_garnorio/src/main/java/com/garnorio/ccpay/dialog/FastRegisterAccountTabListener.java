/*
 * Switches the register pager to page 1, the account page; the page-change listener then updates
 * the tab highlight.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class FastRegisterAccountTabListener implements View.OnClickListener {
    final FastRegisterDialog mDialog;

    FastRegisterAccountTabListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onClick(View view) {
        this.mDialog.mViewPager.setCurrentItem(1);
    }
}
