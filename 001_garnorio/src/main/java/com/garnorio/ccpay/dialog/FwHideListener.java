package com.garnorio.ccpay.dialog;

/**
 * Confirm button of FwHideDialog.
 */
public interface FwHideListener {

    /**
     * 确认隐藏悬浮窗
     */
    void onFWHide();
}
