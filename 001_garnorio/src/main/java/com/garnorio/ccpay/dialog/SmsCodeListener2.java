package com.garnorio.ccpay.dialog;

import com.garnorio.ccsdk.SdkUser;

/**
 * No callbacks arrive through the dialog's listener once it is dismissed, because dismiss clears
 * it.
 */
public interface SmsCodeListener2 {

    /**
     * 短信已发送或无需发送时回调
     */
    public void onSmsSent();

    /**
     * 注册成功
     * 
     * @param user
     * @param account
     * @param pwd
     */
    public void onRegistered(SdkUser user, String account, String pwd);

    /**
     * 发信失败
     */
    public void onSendFailed(String phone);

}
