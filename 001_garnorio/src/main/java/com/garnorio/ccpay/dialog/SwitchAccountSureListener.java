/*
 * Checks the verification code. Only if it is valid does it hide the keyboard and submit the
 * dialog's phone, the account's user id and the code to the listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.util.InputViews;

/**
 * 切换账号对话框中确定按钮事件的监听
 */
class SwitchAccountSureListener implements View.OnClickListener {
	final EditText inputText;
	final SwitchAccountDialog dialog;
	SwitchAccountSureListener(SwitchAccountDialog dialog,EditText inputText){
		this.dialog = dialog;
		this.inputText = inputText;
	}

    @Override
    public void onClick(View v) {
        // An invalid code makes the field focusable again in both modes and returns without a
        // callback.
        if (!InputViews.validateVerificationCode(inputText)) {
            inputText.setFocusable(true);
            inputText.setFocusableInTouchMode(true);
            return;
        }
        String code = InputViews.getText(inputText);

        // 隐藏软件盘
        CommonUtils.hideKeyboard(dialog.mContext, inputText);
        if (dialog.listener != null) {
            dialog.listener.onPhoneSubmitted(dialog.phone,dialog.accountInfo.userId, code);
        }
    }
}
