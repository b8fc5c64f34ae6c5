package com.garnorio.ccpay.observer.callback;

/**
 * 返回信息的回调接口。
 */
public interface StringCallback {
	
	/**
	 * 接收处理错误的信息
	 */
	void onError(String error);
	
	/**
	 * 接收处理完成的信息
	 */
	void onMessage(String message);
	
}
