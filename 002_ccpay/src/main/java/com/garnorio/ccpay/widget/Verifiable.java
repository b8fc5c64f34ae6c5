package com.garnorio.ccpay.widget;

/**
 * 表示一个控件是可检查性的. 提供一个自检方法
 *
 */
public interface Verifiable {

	/**
	 * 当前控件内容是否有效
	 */
	public boolean isValid();

}
