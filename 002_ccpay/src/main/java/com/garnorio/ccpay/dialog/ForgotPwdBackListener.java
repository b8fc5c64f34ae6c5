package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * <p>
 * 返回按钮的监听器: the same as the back key.
 */
final class ForgotPwdBackListener implements View.OnClickListener {

    private ForgotPwdDialog dialog;

    ForgotPwdBackListener(ForgotPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.onBackPressed();
    }
}
