/*
 * Callback receiving the code of the value item the user clicked.
 */
package com.garnorio.ccpay.widget.tags;

/**
 * 充值卡金面额item点击事件
 */
public interface OnValueItemClickListener {
	
	public void onValueSelected(String code);

}
