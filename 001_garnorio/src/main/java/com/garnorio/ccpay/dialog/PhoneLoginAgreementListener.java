/*
 * Opens the user service agreement as a web page through AccountNavigator. It uses the dialog's
 * context, a localized page title from resources and the URL held in AppConfig.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.AppConfig;
import com.garnorio.ccpay.help.AccountNavigator;

class PhoneLoginAgreementListener implements View.OnClickListener {

    final PhoneLoginDialog dialog;

    PhoneLoginAgreementListener(PhoneLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AccountNavigator.openWebPage(this.dialog.mContext, this.dialog.getContext().getString(R.string.lion_text_user_service_agreement), AppConfig.USER_AGREEMENT_URL);
    }
}
