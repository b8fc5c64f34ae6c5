/*
 * Confirm handler of ResetPwdDialog. It validates only the first password, then requires the
 * second to match it exactly. A mismatch shows a short toast; a match sends the phone and code
 * held by the dialog plus the new password to requestResetPwd.
 */
package com.garnorio.ccpay.dialog;

import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.util.ToastUtil;

class ResetPwdConfirmListener implements View.OnClickListener {

    final ResetPwdDialog dialog;
    final EditText firstInput;
    final EditText secondInput;

    ResetPwdConfirmListener(ResetPwdDialog dialog, EditText input1, EditText input2) {
        this.dialog = dialog;
        this.firstInput = input1;
        this.secondInput = input2;
    }

    @Override
    public void onClick(View v) {
        if (!InputViews.validatePassword(firstInput)) {
            return;
        }

        String text1 = InputViews.getText(firstInput);
        String text2 = InputViews.getText(secondInput);
        // equals is case-sensitive, so "Abc1" against "abc1" counts as a mismatch and no request
        // is sent.
        if (!text1.equals(text2)) {
            ToastUtil.showShortToast(dialog.mContext, dialog.mContext.getString(R.string.lion_toast_match_pwd_fail));
        } else {
            dialog.requestResetPwd(dialog.mPhone, dialog.securityCode, text1);
        }
    }

}
