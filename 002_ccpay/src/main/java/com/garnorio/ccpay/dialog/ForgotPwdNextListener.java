/*
 * Click handler for the next button of the forgot-password dialog. It validates the phone and code
 * fields, then uses the dialog's session and its DialogManager to close the tip dialog and show a
 * ResetPasswordDialog as the manager's secondary dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 * <p>
 * 输入手机号码后的下一步监听
 */
final class ForgotPwdNextListener implements View.OnClickListener {

    private ForgotPwdDialog dialog;
    private final EditText phoneInput;
    private final EditText securityInput;

    ForgotPwdNextListener(ForgotPwdDialog dialog, EditText phoneInput, EditText securityInput) {
        super();
        this.dialog = dialog;
        this.phoneInput = phoneInput;
        this.securityInput = securityInput;
    }

    @Override
    public final void onClick(View v) {
        // Checks the phone first and then the code; the first failure ends the click with no
        // further action.
        if (!CommonUtils.validatePhone(this.phoneInput)) {
            return ;
        }

        if (!CommonUtils.validateVerifyCode(securityInput)) {
            return;
        }

        String scCode = CommonUtils.getTrimmedText(this.securityInput);
        String phone = CommonUtils.getTrimmedText(this.phoneInput);
        // The session is null once the dialog is dismissed, and then the click does nothing.
        if (dialog.session != null) {
            LoginSession loginSession = dialog.session;
            loginSession.loginManager.dismissTip();

            DialogManager loginManager = loginSession.loginManager;
            Context context = loginSession.context;
            SdkLoginListener callback = loginSession.callback;
            // A new dialog is built only if the secondary dialog reference is null after this
            // call; otherwise the existing one is shown again.
            loginManager.dismissSecondaryDialog();
            if (loginManager.secondaryDialog == null) {
                // The phone becomes the reset dialog's account and the SMS code fills its
                // newPassword field, which ResetPasswordClickListener later sends.
                loginManager.secondaryDialog = new ResetPasswordDialog(context, phone, scCode,
                        new ResetPasswordSession(loginManager, context, loginSession.account, loginSession.password, callback, phone));
            }
            loginManager.secondaryDialog.show();
        }
    }

}
