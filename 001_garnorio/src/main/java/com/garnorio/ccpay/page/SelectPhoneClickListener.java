/*
 * Selects the phone contact tab and clears the QQ tab; apply then saves type 1 and checks the
 * contact as a phone number.
 */
package com.garnorio.ccpay.page;

import android.view.View;

class SelectPhoneClickListener implements View.OnClickListener {
    final GameBtRebateFragment fragment;

    SelectPhoneClickListener(GameBtRebateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.qqContactTab.setSelected(false);
        fragment.phoneContactTab.setSelected(true);
    }
}
