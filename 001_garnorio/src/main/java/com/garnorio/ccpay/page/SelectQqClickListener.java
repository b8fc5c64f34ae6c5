/*
 * Selects the QQ contact tab and clears the phone tab; apply then saves type 0 and skips the phone
 * format check.
 */
package com.garnorio.ccpay.page;

import android.view.View;

class SelectQqClickListener implements View.OnClickListener {
    final GameBtRebateFragment fragment;

    SelectQqClickListener(GameBtRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.qqContactTab.setSelected(true);
        fragment.phoneContactTab.setSelected(false);
    }
}
