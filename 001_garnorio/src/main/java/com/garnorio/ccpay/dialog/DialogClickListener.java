/*
 * Click handler for a CommonDialog button: runs the dialog's negative listener if one is set, then
 * dismisses the dialog unless its hideGap field is true.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 点击确定和取消的方法操作
 */
class DialogClickListener implements View.OnClickListener {
    final CommonDialog dialog;

    DialogClickListener(CommonDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {

        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(v);
        }
        if (!dialog.hideGap) {
            dialog.dismiss();
        }
    }
}
