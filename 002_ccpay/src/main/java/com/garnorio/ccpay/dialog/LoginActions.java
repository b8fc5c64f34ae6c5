/*
 * Carries out the choices made on the login dialog: submitting credentials, registering by phone,
 * forgotten password and fast phone login, plus reporting a cancel when the dialog is simply
 * closed. Each action closes the login dialog through DialogManager and opens the next dialog.
 * That dialog gets a new callback built from the same manager, SdkLoginListener, context and
 * original username and password, so its flow can return to login. The login dialog's click
 * handlers set its handled flag first, which keeps onDismiss from running for these transitions.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccpay.util.DeviceInfo;
import com.garnorio.ccpay.util.ToastUtils;

/**
 * 登录对话框的用户动作监听
 * */
public final class LoginActions implements LoginCallback {
    private DialogManager dialogManager;
    private SdkLoginListener callback;
    private Context context;
    private String username;
    private String password;

    /**
     * 用帐号密码进行登录
     */
    public void onLoginSubmit(String username, String password) {
        // The caller has already set handled, so this dismissal does not report a cancel.
        dialogManager.dismissLoginDialog();
        // Passes the submitted credentials, not the stored fields, so the progress dialog and any
        // later return to login use what the user typed.
        dialogManager.showLoginProgress(context, username, password, callback);
    }

    // 根据手机号注册
    public void onRegisterClick() {
        String phone = DeviceInfo.getPhoneNumber(context);

        // Only when the device yields no phone number and the SIM is not ready does it go to the
        // phone-binding dialog; otherwise it goes to SMS registration, where phone may still be
        // empty if the SIM is ready.
        if (TextUtils.isEmpty(phone) && !DeviceInfo.isSimReady(context)) {
            // The dismiss nulls the field, so the check below always builds a new dialog titled as
            // a phone lookup failure, with an empty number and the notice shown.
            dialogManager.dismissPhoneBindDialog();
            if (dialogManager.phoneBindDialog == null) {
                dialogManager.phoneBindDialog = new PhoneLoginDialog(context);
                dialogManager.phoneBindDialog.setTitle("获取手机号失败");
                dialogManager.phoneBindDialog.setPhone("");
                dialogManager.phoneBindDialog.setPhoneNoticeVisible(true);
                dialogManager.phoneBindDialog.setListener(new RegisterLoginCallback(dialogManager,
                        callback, context, username, password));
            }
            dialogManager.phoneBindDialog.show();
            // In both branches the login dialog is closed only after the next dialog has been
            // shown.
            dialogManager.dismissLoginDialog();
        } else {
            // Without network nothing is dismissed and the login dialog stays open with a toast,
            // although the register click has already set its handled flag.
            if (CommonUtils.isNetworkAvailableWithRetry(context)) {
                dialogManager.dismissCreatingAccountDialog();
                if (dialogManager.creatingAccountDialog == null) {
                    dialogManager.creatingAccountDialog = new SmsRegisterDialog(context,
                            "正在为你创建账号,请稍后...");
                    dialogManager.creatingAccountDialog.setPhone(phone);
                    // 由设备信息和当前时间生成注册标识
                    DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
                    // The identifier is built as imei_[imsi_][wifiMac_]timestamp, skipping an
                    // empty imsi or MAC; for example imei "A", no imsi, MAC "M" and time 1000 give
                    // "A_M_1000" before hashing.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(deviceInfo.imei).append("_");
                    if (!TextUtils.isEmpty(deviceInfo.imsi)) {
                        buffer.append(deviceInfo.imsi).append("_");
                    }
                    if (!TextUtils.isEmpty(deviceInfo.wifiMac)) {
                        buffer.append(deviceInfo.wifiMac).append("_");
                    }
                    buffer.append(System.currentTimeMillis());
                    // The four message fields are joined with "##": a fixed "cc" tag, the MD5 of
                    // that identifier with underscores stripped, "ccgame_" plus the app id, and a
                    // fixed notice text.
                    String smsContent = String.format("%s##%s##%s##%s", "cc",
                            CommonUtils.md5(buffer.toString()).replace("_", ""),
                            "ccgame_" + CommonUtils.getAppId(context),
                            "该短信用于蛙蛙乐园注册或登录");
                    dialogManager.creatingAccountDialog.setSmsContent(smsContent);
                    dialogManager.creatingAccountDialog.setCallback(new SmsRegisterCallback(dialogManager,
                            context, callback, username, password));
                }
                dialogManager.creatingAccountDialog.show();
                dialogManager.dismissLoginDialog();
            } else {
                ToastUtils.showLongToast(context, "获取配置失败，请确认网络连接是否正常~");
            }
        }
    }

    // 打开找回密码面板
    public void onForgotPassword() {
        dialogManager.dismissLoginDialog();
        // Opens the tip dialog with empty notices and the credentials this object was built with.
        dialogManager.showTip(context, username, password, "", callback);
    }

    // 打开快速手机登录面板
    public void onFastRegister() {
        dialogManager.dismissLoginDialog();
        // Any earlier phone login dialog is closed before the field is overwritten, so only one is
        // tracked.
        dialogManager.dismissPhoneLoginDialog();
        dialogManager.phoneLoginDialog = new PhoneLoginDialog(context);
        dialogManager.phoneLoginDialog.setListener(new ForgotPwdLoginCallback(dialogManager, callback,
                context, username, password));
        dialogManager.phoneLoginDialog.show();
    }

    LoginActions(DialogManager dialogManager, SdkLoginListener callback, Context context,
            String username, String password) {
        this.dialogManager = dialogManager;
        this.callback = callback;
        this.context = context;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached only through the login dialog's dismiss listener when no action set handled; it
        // clears the manager's reference and reports the cancel to the caller.
        dialogManager.loginDialog = null;
        if (callback != null) {
            callback.onLoginCancel();
        }
    }
}
