/*
 * Runs when the change-password button is clicked. It validates the old, new and confirmation
 * fields in that order and stops at the first failure. It then requires the new and confirmation
 * values to match before hiding the keyboard and passing the old and new passwords to the dialog's
 * listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;

/**
 * 密码修改对话框中确定按钮事件的监听
 */
class PasswordSureListener implements View.OnClickListener {

	final EditText oldPasswordInput;
	final EditText newPasswordInput;
	final EditText secondPasswordInput;
	final UpdatePasswordDialog dialog;
	PasswordSureListener(UpdatePasswordDialog dialog,EditText oldPasswordInput,EditText newPasswordInput,EditText secondPasswordInput){
		this.dialog = dialog;
		this.oldPasswordInput = oldPasswordInput;
		this.newPasswordInput = newPasswordInput;
		this.secondPasswordInput = secondPasswordInput;
	}
	

	@Override
	public void onClick(View v) {
		// 获取密码输入框密码
		String oldPassword = oldPasswordInput.getText().toString();
		// The old password is kept as typed, while the new and confirmation values are trimmed, so
		// " abc" and "abc" count as equal in the match check below.
		String newPassword = newPasswordInput.getText().toString().trim();
		String secondPassword = secondPasswordInput.getText().toString().trim();

		// 检验合法性
		if(!InputViews.validatePassword(oldPasswordInput)){
			// Only the first failing field is made focusable again, in both touch and non-touch
			// modes, and no callback happens.
			oldPasswordInput.setFocusable(true);
			oldPasswordInput.setFocusableInTouchMode(true);
			return;
		}
		if(!InputViews.validatePassword(newPasswordInput)){
			newPasswordInput.setFocusable(true);
			newPasswordInput.setFocusableInTouchMode(true);
			return;
		}
		if(!InputViews.validatePassword(secondPasswordInput)){
			secondPasswordInput.setFocusable(true);
			secondPasswordInput.setFocusableInTouchMode(true);
			return;
		}
		// Reached only after all three fields pass validation; a mismatch shows a toast and leaves
		// every field unchanged.
		if(!newPassword.equals(secondPassword)){
			ToastUtil.showLongToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_two_password_not_unified));
			return;
		}
		
		// 隐藏键盘
		CommonUtils.hideKeyboard(dialog.mContext, secondPasswordInput);
		// 回调
		if(dialog.listener != null){
			dialog.listener.onPwdEntered(oldPassword, newPassword);
		}

	}
}
