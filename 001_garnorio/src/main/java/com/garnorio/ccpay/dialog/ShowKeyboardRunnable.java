/*
 * Opens the soft keyboard for the nickname input when run; UpdateNicknameDialog posts it with a
 * 500 ms delay while building its views.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.widget.EditText;


/**
 * 延迟显示输入法键盘
 */
class ShowKeyboardRunnable implements Runnable {
	final UpdateNicknameDialog dialog;
	final EditText input;
	ShowKeyboardRunnable(UpdateNicknameDialog dialog,EditText input){
		this.dialog = dialog;
		this.input = input;
	}
    @Override
    public void run() {
        CommonUtils.showKeyboard(dialog.mContext, input);
    }
}
