/*
 * Sends one login request for the given account and password, using the owning progress dialog's
 * context. LoginCallback2 reaches that dialog back through owner to report the result.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.api.LoginRequest;

/**
 * 极速登录，传入参并设置回调加载数据
 */
class LoginRunnable implements Runnable {
    final LoginProgressDialog owner;
    final String account;
    final String password;

    LoginRunnable(LoginProgressDialog owner, String account, String password) {
        this.owner = owner;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        LoginRequest request = new LoginRequest(owner.mContext, account, password, new LoginCallback2(this));
        request.execute();
    }
}
