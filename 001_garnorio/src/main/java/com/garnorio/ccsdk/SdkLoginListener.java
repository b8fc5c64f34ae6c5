package com.garnorio.ccsdk;

/**
 * 登陆的回调
 *
 */
public interface SdkLoginListener {

    /**
     * 登陆成功回调
     *
     * @param loginUserBean
     *            用户对象
     */
    void onLoginSuccess(SdkUser loginUserBean);

    /**
     * 取消登陆的回调
     */
    void onLoginCancel();

    /**
     * 登陆失败回调
     *
     * @param msg
     *            原因
     */
    void onLoginFail(String msg);
}
