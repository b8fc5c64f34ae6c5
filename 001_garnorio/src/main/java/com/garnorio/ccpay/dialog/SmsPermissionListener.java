/*
 * Result handler for the SEND_SMS permission requested by LoginManager.requestSmsPermission. A
 * grant opens the SMS code dialog for the stored phone. Denial and cancel behave alike: they clear
 * any SMS code dialog and open the phone-binding dialog titled with the register string, prefilled
 * with the phone and with the phone notice hidden.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccsdk.OnPermissionsListener;
import com.garnorio.ccsdk.SdkLoginListener;

class SmsPermissionListener implements OnPermissionsListener {
    final LoginManager manager;
    final Context context;
    final String account;
    final String pwd;
    final String phone;
    final SdkLoginListener listener;

    SmsPermissionListener(LoginManager m, Context context, String account, String pwd, String phone, SdkLoginListener listener) {
        this.manager = m;
        this.context = context;
        this.account = account;
        this.pwd = pwd;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int requestCode) {
        // The phone is empty when the SMS config turned off the device checks, because
        // LoginFlowListener passes an empty string in that case.
        manager.showSmsCodeDialog(context, account, pwd, phone, listener);
    }

    @Override
    public void onFail(int requestCode) {
        manager.dismissSmsCodeDialog();
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), account, pwd, phone, false, listener);
    }

    @Override
    public void onCancel() {
        manager.dismissSmsCodeDialog();
        manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), account, pwd, phone, false, listener);
    }

    @Override
    public boolean onShowTipDialog() {
        return true;
    }

    @Override
    public String getPermissionTip() {
        return null;
    }
}
