/*
 * Forwards a click on the rebate form's submit view to GameBtRebateFragment.apply, which checks
 * the fields and sends the request.
 */
package com.garnorio.ccpay.page;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {
    final GameBtRebateFragment fragment;

    ApplyClickListener(GameBtRebateFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.apply();
    }

}
