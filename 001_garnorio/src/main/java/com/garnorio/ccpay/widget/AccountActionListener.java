/*
 * Callback interface that receives a picked account's user name and token.
 */
package com.garnorio.ccpay.widget;

/**
 * 账号点击事件
 */
public interface AccountActionListener {

    void onAccountAction(String userName, String token);
}
