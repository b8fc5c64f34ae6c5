package com.garnorio.ccpay.callback;

/**
 * Result of a user-center row's change (the new nickname or password) after the server took it.
 */
public interface StringCallback {

	/*
	 * 修改成功，返回新的值
	 */
	public void onResult(String value);
}
