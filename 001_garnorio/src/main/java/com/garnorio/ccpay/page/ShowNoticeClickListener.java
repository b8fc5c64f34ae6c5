/*
 * Opens a new RebateUserIdDialog on each click of the role id notice, built from the clicked
 * view's context rather than from the fragment's activity.
 */
package com.garnorio.ccpay.page;

import android.view.View;

import com.garnorio.ccpay.dialog.RebateUserIdDialog;

class ShowNoticeClickListener implements View.OnClickListener {
    final GameBtRebateFragment fragment;

    ShowNoticeClickListener(GameBtRebateFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RebateUserIdDialog dialog = new RebateUserIdDialog(v.getContext());
        dialog.show();
    }
}
