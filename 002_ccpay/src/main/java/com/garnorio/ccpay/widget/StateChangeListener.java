package com.garnorio.ccpay.widget;

/**
 * 当前状态改变监听.
 *
 */
public interface StateChangeListener {

	/**
	 * 状态发生改变
	 */
	public void onStateChanged(String index, boolean checked);
}
