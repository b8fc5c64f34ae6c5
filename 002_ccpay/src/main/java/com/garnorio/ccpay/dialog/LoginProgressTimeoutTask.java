/*
 * Runnable posted by LoginProgressDialog.startLogin that sends the dialog's prepared login request
 * when the delay elapses.
 */
package com.garnorio.ccpay.dialog;

/**
 * 延迟发送登录请求的任务
 * */
final class LoginProgressTimeoutTask implements Runnable {
    private LoginProgressDialog dialog;

    LoginProgressTimeoutTask(LoginProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.loginTask.send();
    }
}
