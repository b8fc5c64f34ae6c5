package com.garnorio.ccpay.dialog;

/**
 * Row picked in CardChoiceDialog.
 */
public interface CardSelectListener {

    /**
     * 选中第 position 项
     */
    void onItemSelected(int position);
}
