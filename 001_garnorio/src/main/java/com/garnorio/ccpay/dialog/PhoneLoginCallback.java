package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * Result of the delayed account login run by LoginProgressDialog, plus its "back to login" button.
 */
interface PhoneLoginCallback extends SdkLoginListener {

    /**
     * 点击“返回登录”按钮
     */
    void onCancelClick();
}
