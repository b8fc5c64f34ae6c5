/*
 * Handles the bottom button of CcpayCheckDialog using the checked flag fixed when the views were
 * built. When checked is true it calls onConfirmPay and the dialog stays open; when false it only
 * dismisses.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

class CcpayCheckButtonListener implements View.OnClickListener {
    final CcpayCheckDialog dialog;
    final boolean checked;

    CcpayCheckButtonListener(CcpayCheckDialog dialog, boolean checked) {
        this.dialog = dialog;
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        if (checked) {
            if (dialog.listener != null) {
                dialog.listener.onConfirmPay();
            }
        } else {
            dialog.dismiss();
        }
    }
}
