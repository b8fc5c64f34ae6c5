/*
 * Commit handler for the reset dialog. It validates the first password, requires the second entry
 * to match it, then stores and sends a ResetPasswordByPhoneRequest whose results go to
 * ResetPasswordCallback.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.api.ResetPasswordByPhoneRequest;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * <p>
 * 提交按钮的监听器
 */
final class ResetPasswordClickListener implements View.OnClickListener {

    private ResetPasswordDialog dialog;
    private final EditText firstPasswordInput;
    private final EditText secondPasswordInput;

    ResetPasswordClickListener(ResetPasswordDialog dialog, EditText firstPasswordInput, EditText secondPasswordInput) {
        super();
        this.dialog = dialog;
        this.firstPasswordInput = firstPasswordInput;
        this.secondPasswordInput = secondPasswordInput;
    }

    @Override
    public final void onClick(View v) {
        // Only the first field gets the format check; the second is checked by equality below.
        if (!CommonUtils.validatePassword(firstPasswordInput)) {
            return;
        }

        String oneStr = CommonUtils.getTrimmedText(firstPasswordInput);
        String twoStr = CommonUtils.getTrimmedText(secondPasswordInput);

        // After trimming, "abc123" and "abc124" differ, so a toast is shown and no request is
        // sent.
        if (!oneStr.equals(twoStr)) {
            // The mismatch toast shows only while the activity is not finishing.
            if (!CommonUtils.isActivityFinishing(dialog.mContext)) {
                ToastUtils.showShortToast(dialog.mContext, "两次密码不一致，请重新输入~");
            }
            return;
        }

        // Sends the dialog's account and newPassword fields, which are the phone and SMS code from
        // the previous step, along with the new password.
        this.dialog.resetRequest = new ResetPasswordByPhoneRequest(dialog.mContext, dialog.account, dialog.newPassword, oneStr, new ResetPasswordCallback(dialog));
        this.dialog.resetRequest.send();
    }

}
