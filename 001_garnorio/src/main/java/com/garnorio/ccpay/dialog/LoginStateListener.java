package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkLoginListener;

/**
 * Login result of FastRegisterDialog and PhoneLoginDialog, plus showing/hiding the loading box while
 * their register request runs.
 */
interface LoginStateListener extends SdkLoginListener {

    /**
     * 注册请求开始，显示加载框
     */
    void showLoading();

    /**
     * 注册请求结束，关闭加载框
     */
    void hideLoading();
}
