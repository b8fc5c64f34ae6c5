/*
 * Validates and submits whichever registration page the pager shows. Page 0 checks phone, code and
 * password and sends a phone registration. Any other page checks the username length and password
 * and sends a username registration. The request is stored on the dialog before send so its
 * callback can read the returned user data from it.
 */
package com.garnorio.ccpay.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.RegisterByPhoneRequest;
import com.garnorio.ccpay.api.RegisterByUsernameRequest;
import com.garnorio.ccpay.util.ToastUtils;

final class FastRegisterSubmitListener implements View.OnClickListener {
    private FastRegisterDialog dialog;
	FastRegisterSubmitListener(FastRegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if(dialog.pager.getCurrentItem() == 0) {
			// The checks are chained with &&, so each field is validated only after the earlier
			// ones pass.
			if (CommonUtils.validatePhone(dialog.phoneInput) && CommonUtils.validateVerifyCode(dialog.securityInput) && CommonUtils.validatePassword(dialog.passwordInput)) {
				String phone = CommonUtils.getTrimmedText(dialog.phoneInput);
				String code = CommonUtils.getTrimmedText(dialog.securityInput);
				String pwd = CommonUtils.getTrimmedText(dialog.passwordInput);
				dialog.phoneRegisterTask = new RegisterByPhoneRequest(dialog.mContext, phone, code, pwd, new PhoneRegisterCallback(dialog));
				dialog.phoneRegisterTask.send();
			}
		} else {
			// 账号至少需要 4 个字符
			EditText accountInput = dialog.accountInput;
			boolean accountValid;
			// Length is measured on the untrimmed text. "ab" plus two trailing spaces has length 4
			// and passes, but the trimmed value "ab" is what gets submitted.
			if (accountInput.getText().toString().length() < 4) {
				ToastUtils.showToast(accountInput.getContext(), "账号长度不够");
				// Red text marks the error, and this method never resets the color.
				accountInput.setTextColor(Color.RED);
				accountValid = false;
			} else {
				accountValid = true;
			}
			if(accountValid && CommonUtils.validatePassword(dialog.accountPasswordInput)) {
				String account = CommonUtils.getTrimmedText(dialog.accountInput);
				String pwd = CommonUtils.getTrimmedText(dialog.accountPasswordInput);
				String userName = account;
				dialog.accountRegisterTask = new RegisterByUsernameRequest(dialog.mContext, userName, pwd, new AccountRegisterCallback(dialog));
				dialog.accountRegisterTask.send();
			}
		}
	}
}
