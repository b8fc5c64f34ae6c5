/*
 * Cancel button of LoginProgressDialog: forwards the click to the listener's onCancelClick and
 * does nothing when no listener is set.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 点击按钮的时候回调接口
 */
class ProgressCancelListener implements View.OnClickListener {
    final LoginProgressDialog dialog;

    ProgressCancelListener(LoginProgressDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        if (null != dialog.listener) {
            dialog.listener.onCancelClick();
        }
    }
}
