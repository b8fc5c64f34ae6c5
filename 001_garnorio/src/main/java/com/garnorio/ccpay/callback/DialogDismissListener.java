package com.garnorio.ccpay.callback;

/*
 * 弹框关闭时的回调接口
 */
public interface DialogDismissListener {

	/*
	 * 弹框已关闭
	 */
	public void onDialogDismiss();
}
