/*
 * A single-method callback; the implementer decides what going back does.
 */
package com.garnorio.ccpay.widget.actionbar.listener;

/**
 * 标题栏返回按钮点击监听器
 */
public interface BackListener {

	void goBack();

}
