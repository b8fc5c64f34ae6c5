package com.garnorio.ccpay.widget.reply;

/**
 * 输入区域点击动作
 */
public interface FitInputTouchAction {

	/**
	 * 输入区域空余部分被点击
	 */
	public void onInputAreaTouched();
}
