/*
 * Sends the old and new passwords from the password dialog to the row's updatePwd, together with a
 * fresh PwdSaveListener that receives the result.
 */
package com.garnorio.ccpay.view.item;

import com.garnorio.ccpay.dialog.PwdInputCallback;

/**
 * 密码文本输入完毕
 */
class PwdInputListener implements PwdInputCallback {

    final UserUpdatePwdView pwdView;

    PwdInputListener(UserUpdatePwdView pwdView) {
        this.pwdView = pwdView;
    }

    @Override
    public void onPwdEntered(String oldPwd, String newPwd) {
        pwdView.updatePwd(oldPwd, newPwd, new PwdSaveListener(this));
    }
}
