/*
 * Passes the agreement string resource and AppConfig.USER_AGREEMENT_URL to
 * AccountNavigator.openWebPage; the register dialog itself stays open.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.help.AccountNavigator;

class FastRegisterAgreementListener implements View.OnClickListener {
    final FastRegisterDialog mDialog;

    FastRegisterAgreementListener(FastRegisterDialog fastRegisterDialog) {
        this.mDialog = fastRegisterDialog;
    }

    @Override
    public void onClick(View view) {
        AccountNavigator.openWebPage(this.mDialog.mContext, this.mDialog.getContext().getString(R.string.lion_text_user_service_agreement), AppConfig.USER_AGREEMENT_URL);
    }
}
