package com.garnorio.ccpay.callback;

/*
 * 
 * 处理状态并且返回结果接口
 */
public interface ResultCallback {
	
	/*
	 * 处理错误
	 */
	public void onError(String message);
	
	/*
	 * 取消操作
	 */
	public void onCancel();
}
