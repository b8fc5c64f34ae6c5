/*
 * Callback for a click on a list footer; it carries no arguments.
 */
package com.garnorio.ccpay.widget;

/**
 * 列表页脚点击事件
 */
public interface FooterActionListener {

    void onFooterAction();
}
