/*
 * Callback receiving the index of the type item the user clicked.
 */
package com.garnorio.ccpay.widget.tags;

/**
 * 充值卡类型item点击事件
 */
public interface OnTypeItemClickListener {
	
	public void onTypeSelected(int index);

}
