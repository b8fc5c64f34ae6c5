/*
 * Process-wide singleton that holds one reference per SDK dialog and keeps at most one live
 * instance of each: every show method dismisses and clears the previous dialog before creating and
 * showing a new one, and each dismiss method closes its dialog and nulls its field. Several fields
 * are package-visible, and LoginActions and ScreenshotClickListener assign them directly. The
 * login flow passes the same context, credentials and SdkLoginListener from dialog to dialog, so
 * each new dialog's callbacks can reopen the login dialog or report to the caller.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.ActivityBean;
import com.garnorio.ccsdk.SdkLoginListener;

/**
 * 管理SDK中 对话框的创建/显示/销毁
 * */
public final class DialogManager {
    private static DialogManager instance;
    LoginDialog loginDialog;
    private LoginProgressDialog loginProgressDialog;
    ForgotPwdDialog tipDialog;
    PhoneLoginDialog phoneLoginDialog;
    ResetPasswordDialog secondaryDialog;
    PhoneLoginDialog phoneBindDialog;
    SmsRegisterDialog creatingAccountDialog;
    LoadingDialog loadingDialog;
    // 活动通知
    private ActivityDialog activityDialog;
    // 截图对话框
    NoticeDialog2 screenshotDialog;

    /**
     * Lazily created under synchronization, so concurrent first calls still yield a single
     * instance; it is never reset.
     */
    public static synchronized DialogManager getInstance() {
        if (null == instance) {
            instance = new DialogManager();
        }
        return instance;
    }

    /**
     * 关闭已有的登录对话框, 新建并显示普通登录对话框
     */
    public void showLogin(Context context, String account, String password,
            SdkLoginListener listener) {
        // Because dismissLoginDialog nulls the field, the null check below is always true, and
        // every call builds a new dialog with a fresh LoginActions.
        dismissLoginDialog();
        if (null == loginDialog) {
            loginDialog = new LoginDialog(context, account, password, null, new LoginActions(this,
                    listener, context, account, password));
        }
        loginDialog.show();
    }

    public void dismissLoginDialog() {
        if (null != loginDialog) {
            loginDialog.dismiss();
            loginDialog = null;
        }
    }

    /**
     * 用帐号密码登录
     */
    public void showLoginProgress(Context context, String account, String password,
            SdkLoginListener listener) {
        dismissLoginProgress();
        if (null == loginProgressDialog) {
            // The account is inserted as-is; a null account appears as the text "null" in the
            // message.
            String msg = String.format("蛙蛙用户 %s 登录中...", account);
            loginProgressDialog = new LoginProgressDialog(context, msg);
            // The forwarding callback keeps the account and password so that a cancel or a failure
            // can reopen the login dialog prefilled with them.
            loginProgressDialog.loginAfterDelay(account, password,
                    new ForwardingLoginCallback(this, listener, context, account, password));
        }
        loginProgressDialog.show();
    }

    public void dismissLoginProgress() {
        if (null != loginProgressDialog) {
            loginProgressDialog.dismiss();
            loginProgressDialog = null;
        }
    }

    /**
     * 中转用户操作
     *
     * @param username 帐号
     * @param notices  提示内容
     */
    public void showTip(Context context, String username, String password, String notices,
            SdkLoginListener listener) {
        dismissTip();
        // Same replace-then-create pattern: dismissTip leaves tipDialog null, so a new dialog is
        // built on each call.
        if (null == tipDialog) {
            tipDialog = new ForgotPwdDialog(context, notices,
                    new LoginSession(this, context, username, password, listener));
        }
        tipDialog.show();
    }

    public void dismissTip() {
        if (null != tipDialog) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }


    void dismissSecondaryDialog() {
        if (null != secondaryDialog) {
            secondaryDialog.dismiss();
            secondaryDialog = null;
        }
    }

    void dismissPhoneBindDialog() {
        if (null != phoneBindDialog) {
            phoneBindDialog.dismiss();
            phoneBindDialog = null;
        }
    }

    void dismissCreatingAccountDialog() {
        if (null != creatingAccountDialog) {
            creatingAccountDialog.dismiss();
            creatingAccountDialog = null;
        }
    }

    /**
     * 显示加载框; closed by dismissLoadingDialog.
     */
    static void showLoading(DialogManager manager, Context context, String msg) {
        // Any existing loading dialog is closed first, so only the newest one is tracked in the
        // field.
        manager.dismissLoadingDialog();
        manager.loadingDialog = new LoadingDialog(context, msg);
        manager.loadingDialog.show();
    }

    void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示活动通知
     *
     * @param context      上下文
     * @param activityInfo 活动信息
     */
    public void showActivity(Context context, ActivityBean activityInfo) {
        // The old notice is dismissed and its info cleared before a new one is built, so a second
        // notice replaces the first instead of stacking on it.
        if (null != activityDialog) {
            activityDialog.dismiss();
            activityDialog.setActivityInfo(null);
            activityDialog = null;
        }
        // Always true after the block above, so every call creates and shows a fresh activity
        // dialog.
        if (null == activityDialog) {
            activityDialog = new ActivityDialog(context);
            activityDialog.setActivityInfo(activityInfo);
            activityDialog.show();
        }
    }

    void dismissScreenshotDialog() {
        if (null != screenshotDialog) {
            screenshotDialog.dismiss();
            screenshotDialog = null;
        }
    }

    void dismissPhoneLoginDialog() {
        if (null != phoneLoginDialog) {
            phoneLoginDialog.dismiss();
            phoneLoginDialog = null;
        }
    }
}
