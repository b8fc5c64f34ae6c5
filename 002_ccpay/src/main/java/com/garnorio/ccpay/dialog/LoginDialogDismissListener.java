package com.garnorio.ccpay.dialog;

import android.content.DialogInterface;

/**
 * 当登录界面关闭时
 * 如果没有触发登录动作,则通知调用者登录已取消
 * */
final class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
    private LoginDialog dialog;

    LoginDialogDismissListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any handler that set handled suppresses this; only a plain close reaches
        // LoginActions.onDismiss and reports a cancel.
        if (!this.dialog.handled) {
            if (this.dialog.listener != null) {
                this.dialog.listener.onDismiss(dialog);
            }
        }
    }
}
