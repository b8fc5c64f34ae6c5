/*
 * On tap, opens the password dialog with the context given at construction, not the row's context
 * or the tapped view's.
 */
package com.garnorio.ccpay.view.item;

import android.content.Context;
import android.view.View;

/**
 * 点密码
 */
class UpdatePwdClickListener implements View.OnClickListener {

    final UserUpdatePwdView pwdView;
    final Context context;

    UpdatePwdClickListener(UserUpdatePwdView pwdView, Context context) {
        this.pwdView = pwdView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        pwdView.showUpdatePwdDialog(context);
    }
}
