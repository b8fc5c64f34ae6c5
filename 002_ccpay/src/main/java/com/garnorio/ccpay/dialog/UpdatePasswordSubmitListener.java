/*
 * Validates the three password fields in order, checks that the new and confirmed values match,
 * then shows the loading view and sends an UpdatePasswordRequest. The ModifyPasswordCallback
 * receives the new password.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.UpdatePasswordRequest;
import com.garnorio.ccpay.request.api.account.CommentDialogManager;
import com.garnorio.ccpay.request.api.account.ModifyPasswordCallback;
import com.garnorio.ccpay.util.ToastUtils;

final class UpdatePasswordSubmitListener implements View.OnClickListener {
    private UpdatePasswordDialog dialog;
    private final EditText oldPwdInput;
    private final EditText newPwdInput;
    private final EditText confirmPwdInput;

    UpdatePasswordSubmitListener(UpdatePasswordDialog dialog, EditText oldPwdInput, EditText newPwdInput, EditText confirmPwdInput) {
        this.dialog = dialog;
        this.oldPwdInput = oldPwdInput;
        this.newPwdInput = newPwdInput;
        this.confirmPwdInput = confirmPwdInput;
    }

    @Override
    public final void onClick(View view) {
        // The old password is not trimmed while the other two are, so "abc123 " and "abc123" match
        // as new and confirm, but the old one is sent with its space.
        String oldPwd = this.oldPwdInput.getText().toString();
        String newPwd = this.newPwdInput.getText().toString().trim();
        String confirmPwd = this.confirmPwdInput.getText().toString().trim();
        // The first field that fails validatePassword is made focusable, and the later checks are
        // skipped.
        if (!CommonUtils.validatePassword(this.oldPwdInput)) {
            this.oldPwdInput.setFocusable(true);
            this.oldPwdInput.setFocusableInTouchMode(true);
        } else if (!CommonUtils.validatePassword(this.newPwdInput)) {
            this.newPwdInput.setFocusable(true);
            this.newPwdInput.setFocusableInTouchMode(true);
        } else if (!CommonUtils.validatePassword(this.confirmPwdInput)) {
            this.confirmPwdInput.setFocusable(true);
            this.confirmPwdInput.setFocusableInTouchMode(true);
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showLongToast(this.dialog.mContext, "前后两次密码不统一~");
        } else {
            CommonUtils.hideKeyboard(this.dialog.mContext, this.confirmPwdInput);
            // With no listener, the keyboard is hidden and no request is made.
            if (this.dialog.listener != null) {
                CommentDialogManager manager = this.dialog.listener.manager;
                manager.showLoading("正在修改密码中，请稍后...");
                new UpdatePasswordRequest(manager.mContext, oldPwd, newPwd,
                        new ModifyPasswordCallback(manager, newPwd)).send();
            }
        }
    }
}
