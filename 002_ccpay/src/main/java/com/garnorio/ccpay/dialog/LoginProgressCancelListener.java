package com.garnorio.ccpay.dialog;

import android.view.View;

/**
 * 若用户点击关闭登陆或取消
 * 则终止请求
 * */
final class LoginProgressCancelListener implements View.OnClickListener {
    private LoginProgressDialog dialog;

    LoginProgressCancelListener(LoginProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The request is cancelled before onCancelClick dismisses this dialog, which clears
        // loginTask.
        if (dialog.loginTask != null) {
            dialog.loginTask.mCancel = true;
        }
        if (dialog.listener != null) {
            dialog.listener.onCancelClick();
        }
    }
}
