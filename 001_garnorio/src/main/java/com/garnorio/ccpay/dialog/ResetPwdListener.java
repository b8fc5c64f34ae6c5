package com.garnorio.ccpay.dialog;

/**
 * Result of ResetPwdDialog: the password was reset, or the user went back.
 */
interface ResetPwdListener {

    /**
     * 密码重置成功
     */
    void onResetSuccess();

    /**
     * 取消重置密码（返回）
     */
    void onCancel();
}
