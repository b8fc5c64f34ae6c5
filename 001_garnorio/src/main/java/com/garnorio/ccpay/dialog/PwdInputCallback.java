package com.garnorio.ccpay.dialog;

/**
 * Old and new password entered in UpdatePasswordDialog.
 */
public interface PwdInputCallback {

    /**
     * 输入了原密码和新密码
     */
    void onPwdEntered(String oldPwd, String newPwd);
}
