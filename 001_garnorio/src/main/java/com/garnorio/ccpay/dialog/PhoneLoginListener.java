package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * Login result of PhoneLoginDialog, plus showing/hiding the loading box while the phone register request runs.
 */
interface PhoneLoginListener extends SdkLoginListener {

    /**
     * 注册请求开始，显示加载框
     */
    void showLoading();

    /**
     * 注册请求结束，关闭加载框
     */
    void hideLoading();
}
