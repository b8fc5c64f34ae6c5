package com.garnorio.ccpay.dialog;

/**
 * Recharge account chosen in ChangeRechargeAccountDialog.
 */
public interface AccountChangeCallback {

    /**
     * 充值账号已更换
     */
    void onAccountChanged(String account);
}
