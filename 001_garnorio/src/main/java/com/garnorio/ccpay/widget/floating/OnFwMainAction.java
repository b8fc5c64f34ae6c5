/*
 * Callback contract with one action, showFwRecord, that implementers must provide.
 */
package com.garnorio.ccpay.widget.floating;

/**
 * 空气圆圈操作项
 */
public interface OnFwMainAction {
    void showFwRecord();
}
