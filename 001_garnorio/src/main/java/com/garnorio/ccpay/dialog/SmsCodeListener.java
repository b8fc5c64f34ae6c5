/*
 * Follows the SMS registration started by LoginManager.showSmsCodeDialog. Once the SMS is sent,
 * the login dialog closes, a toast appears and a progress dialog stays up while the account is
 * created. Registration and send failure both clear the progress and SMS dialogs first.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 短信验证回调
 */
class SmsCodeListener implements SmsCodeListener2 {
    final LoginManager manager;
    final Context context;
    final SdkLoginListener listener;
    final String account;
    final String pwd;

    SmsCodeListener(LoginManager manager, Context context, SdkLoginListener listener,
            String account, String pwd) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
        this.account = account;
        this.pwd = pwd;
    }

    @Override
    public void onSmsSent() {
        manager.dismissAuthDialog();
        ToastUtil.showLongToastRes(context, R.string.lion_toast_auto_register_not_phone);
        manager.showProgressDialog(context, context.getString(R.string.lion_dlg_create_account_ing), false);
    }

    @Override
    public void onRegistered(SdkUser user, String act, String p) {
        manager.dismissProgressDialog();
        manager.dismissSmsCodeDialog();
        // A returned password means a new account: the notice dialog shows it and reports success
        // when dismissed. With no password, the user is reported at once.
        if (!TextUtils.isEmpty(p)) {
            manager.showNoticeDialog(context, user, act, p, listener);
        } else {
            listener.onLoginSuccess(user);
        }
    }

    @Override
    public void onSendFailed(String phone) {
        manager.dismissProgressDialog();
        manager.dismissSmsCodeDialog();
        // The binding dialog opens with the phone the send failed for, and with the phone notice
        // hidden.
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), account, pwd, phone, false, listener);
    }
}
