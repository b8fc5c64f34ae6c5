/*
 * Dismisses the UpdatePasswordDialog it was created with when the bound view is clicked.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class UpdatePhoneDismissListener implements View.OnClickListener {
    final UpdatePasswordDialog dialog;

    UpdatePhoneDismissListener(UpdatePasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
