/*
 * Only closes the nickname dialog on click; it calls no listener, and UpdateNicknameDialog.dismiss
 * clears that listener anyway.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 昵称修改对话框中关闭按钮事件的监听
 */
class NicknameCloseListener implements OnClickListener {

	final UpdateNicknameDialog dialog;
	NicknameCloseListener(UpdateNicknameDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
