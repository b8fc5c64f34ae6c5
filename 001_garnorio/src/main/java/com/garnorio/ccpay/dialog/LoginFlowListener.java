/*
 * Handles the callbacks of the login dialog built by LoginManager.showLoginDialog, which passes in
 * the account, password and SMS config it was opened with. Most actions close that dialog through
 * the manager and open the next step: forgot-password, fast-register, the login progress dialog or
 * an SMS-permission request. Any dismiss of the dialog reports a cancel to the SDK listener.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtil;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 登录回调接口
 */
class LoginFlowListener implements LoginCallback {
    final LoginManager manager;
    final SdkLoginListener listener;
    final Context context;
    final String account;
    final String pwd;
    final SmsInfo registerInfo;

    LoginFlowListener(LoginManager mgr, SdkLoginListener sl, Context ctx, String act, String pd, SmsInfo si) {
        manager = mgr;
        listener = sl;
        context = ctx;
        account = act;
        pwd = pd;
        registerInfo = si;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onLoginCancel();
        }
        // LoginDialog 关闭监听
    }

    @Override
    public void onForgotPassword() {
        // 忘记密码回调
        manager.dismissAuthDialog();
        manager.showAccountDialog(context, account, pwd, "", listener);
    }

    @Override
    public void onRegisterClick() {
        // A missing config counts as asking for SMS registration. With registerInfo null,
        // needSendSms is true; with a config whose isSendSms is false, the device checks are
        // skipped and the permission request gets an empty phone.
        boolean needSendSms;
        if (registerInfo == null) {
            needSendSms = true;
        } else {
            needSendSms = registerInfo.isSendSms();
        }
        if (needSendSms) {
            // 读取电话号码
            String sendPhone = DeviceInfo.getPhoneNumber(context);
            String phoneNumber = DeviceInfo.getPhoneNumber(context);
            // On API 29 and above the device number is ignored and the fast-register dialog opens
            // instead, before the login dialog is closed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android Q 及以上直接显示快速注册
                manager.showRegisterDialog(context, account, pwd, listener);
                manager.dismissAuthDialog();
            } else {
                // An empty number, or one read back as the text "null", goes to the phone-binding
                // dialog with an empty phone and the phone notice shown.
                if (TextUtils.isEmpty(phoneNumber) || "null".equals(phoneNumber)) {
                    manager.showBindPhoneDialog(context, context.getString(R.string.lion_dlg_register), account, pwd, "", true, listener);
                    manager.dismissAuthDialog();
                } else {
                    // The SMS config comes over the network. Offline, only a toast is shown and
                    // the login dialog stays open.
                    if (CommonUtils.isNetworkAvailableWithRetry(context)) {
                        // The login dialog stays open here. A granted permission opens the SMS
                        // code dialog for sendPhone, while a refusal falls back to the binding
                        // dialog.
                        manager.requestSmsPermission(context, account, pwd, sendPhone, listener);
                    } else {
                        ToastUtil.showLongToast(context, context.getString(R.string.lion_toast_get_config_fail));
                    }
                }
            }

        } else {
            manager.requestSmsPermission(context, account, pwd, "", listener);
        }
    }

    @Override
    public void onLoginSubmit(String account, String pwd) {
        manager.dismissAuthDialog();
        manager.loginAccount(context, account, pwd, registerInfo, listener);
    }

    @Override
    public void onFastRegister() {
        manager.dismissAuthDialog();
        manager.showRegisterDialog(context, account, pwd, listener);
    }
}
