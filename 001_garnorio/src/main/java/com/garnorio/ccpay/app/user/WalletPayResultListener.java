/*
 * Receives the account value chosen in the account dialog and passes it to checkAccount. It then
 * detaches itself and drops the activity's reference to the dialog.
 */
package com.garnorio.ccpay.app.user;

import com.garnorio.ccpay.dialog.AccountChangeCallback;

class WalletPayResultListener implements AccountChangeCallback {

    final MyWalletRechargeCCActivity activity;

    WalletPayResultListener(MyWalletRechargeCCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccountChanged(String value) {

        activity.checkAccount(value);

        // Order matters here: the dialog is reached through accountDialog, so clearing that field
        // first would make this call hit null.
        activity.accountDialog.setListener(null);
        activity.accountDialog = null;
    }
}
