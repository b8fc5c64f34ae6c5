package com.garnorio.ccpay.dialog;

import android.content.Context;

import com.garnorio.ccpay.bean.SmsInfo;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccpay.util.TokenUtil;
import com.garnorio.ccsdk.SdkLoginListener;
import com.garnorio.ccsdk.SdkUser;

/**
 * 提供登录管理功能
 */
public class LoginManager {
    /**
     * 实例
     */
    public static LoginManager instance = null;

    /**
     * 输入账号 密码的弹出框
     */
    private LoginDialog mAuthDialog;
    /**
     * 忘记账号和密码点击后调出的弹出框
     */
    private ForgotPasswordDialog mAccountDialog;
    /**
     * 验证的弹出框
     */
    private ResetPwdDialog mVerifyDialog;
    /**
     * 手机登录的弹出框
     */
    PhoneLoginDialog mBindPhoneDialog;
    /**
     * 短信验证码弹出框
     */
    private SmsCodeDialog mSmsCodeDialog;
    /**
     * 等待加载数据的提醒框
     */
    private LoginProgressDialog mLoginDialog;
    /**
     * 弹出动画效果的提示框
     */
    private LoadingDialog mProgressDialog;
    /**
     * 账号、密码通知框
     */
    AccountNoticeDialog mNoticeDialog;

    /**
     * 注册框
     */
    private FastRegisterDialog mRegisterDialog;
    /**
     * 注册短信配置信息
     */
    private SmsInfo mRegisterInfoBean;

    /**
     * 返回LoginManager的单例
     *
     * @return LoginManager的单例
     */
    public static synchronized LoginManager getInstance() {
        // Lazy singleton, synchronized so two threads cannot create separate managers. onDestroy
        // clears this field, so the next call builds a fresh manager.
        if (null == instance) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 关闭登录弹出框
     */
    public void dismissAuthDialog() {
        // Each dismiss method also nulls its field. A later show then starts from a new dialog,
        // and a repeated dismiss does nothing.
        if (null != mAuthDialog) {
            mAuthDialog.dismiss();
            mAuthDialog = null;
        }
    }

    /**
     * 登录接口
     *
     * @param activity 当前activity
     * @param account  用户账号
     * @param pwd      用户密码
     * @param listener 登录回调监听
     */
   public void login(Context activity, String account, String pwd, SdkLoginListener listener) {
        // Reuses the SMS info stored by the last showLoginDialog call. It is null until one has
        // run.
        showLoginDialog(activity, account, pwd, mRegisterInfoBean, listener);
    }

    /**
     * 显示登录初始弹框
     *
     * @param activity 当前activity
     */
    public void showLoginDialog(Context activity, final String account, final String pwd, final SmsInfo registerInfo, SdkLoginListener listener) {
        // Close any open login dialog first so only one is ever held.
        dismissAuthDialog();
        // Stored so later login calls and the SMS code dialog reuse the same info.
        mRegisterInfoBean = registerInfo;
        // The flow listener captures these arguments so later steps can reopen this dialog with
        // the same account, password and SMS info.
        mAuthDialog = new LoginDialog(activity, account, pwd, registerInfo, new LoginFlowListener(this, listener, activity, account, pwd, registerInfo));
        mAuthDialog.show();
    }


    /**
     * 登录
     *
     * @param activity     当前activity
     * @param account      用户账号
     * @param pwd          用户密码
     * @param registerInfo SMS短信相关信息提供
     * @param listener     登录回调监听
     */
    public void loginAccount(Context activity, String account, String pwd, SmsInfo registerInfo, SdkLoginListener listener) {
        dismissLoginDialog();
        // The account is filled into the progress message through the string resource's format
        // argument.
        mLoginDialog = new LoginProgressDialog(activity, activity.getString(R.string.lion_dlg_login_ing_notice, account));
        // The progress dialog runs the login. PhoneLoginListener2 receives the result and reopens
        // the login dialog on failure or cancel.
        mLoginDialog.loginAfterDelay(account, pwd, new PhoneLoginListener2(this, listener, activity, account, pwd, registerInfo));
        mLoginDialog.show();
    }

    /**
     * 关闭加载登录的弹出框
     */
    public void dismissLoginDialog() {
        if (null != mLoginDialog) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }
    }

    /**
     * 显示忘记密码框
     *
     * @param activity     当前activity
     * @param account      用户账号
     * @param pwd          用户密码
     * @param registerInfo 手机号
     * @param listener     登录回调监听
     */
    public void showAccountDialog(final Context activity, final String account, final String pwd, final String registerInfo, SdkLoginListener listener) {
        dismissAccountDialog();
        // Cancelling this dialog always returns to the login dialog, unlike
        // showAccountDialogWithFlag.
        mAccountDialog = new ForgotPasswordDialog(activity, account, registerInfo, new AccountPickListener(this, activity, pwd, listener, account));
        mAccountDialog.show();
    }

    /**
     * 显示忘记密码提示框
     *
     * @param activity         当前activity
     * @param account          用户账号
     * @param pwd              用户密码
     * @param registerInfo     手机号
     * @param needForceAccount 取消后是否返回登录框
     * @param listener         登录回调监听
     */
    public void showAccountDialogWithFlag(final Context activity, final String account, final String pwd, final String registerInfo, final boolean needForceAccount, SdkLoginListener listener) {
        dismissAccountDialog();
        // needForceAccount decides whether cancelling reopens the login dialog or just closes.
        mAccountDialog = new ForgotPasswordDialog(activity, account, registerInfo, new AccountPickFlagListener(this, activity, pwd, listener, needForceAccount, account));
        mAccountDialog.show();
    }

    /**
     * 关闭忘记密码框
     */
    public void dismissAccountDialog() {
        if (null != mAccountDialog) {
            mAccountDialog.dismiss();
            mAccountDialog = null;
        }
    }

    /**
     * 短信提供验证重置密码
     *
     * @param activity     当前activity
     * @param account      用户账号
     * @param pwd          用户密码
     * @param phone        用户手机号
     * @param uid          用户uid
     * @param listener     登录回调监听
     */
    void showVerifyDialog(final Context activity, final String account, final String pwd, final String phone, final String uid, SdkLoginListener listener) {
        dismissVerifyDialog();
        // Cancelling the verify dialog returns to the account dialog with the same phone.
        mVerifyDialog = new ResetPwdDialog(activity, account, phone, uid, new VerifyFlowListener(this, activity, account, pwd, listener, phone));
        mVerifyDialog.show();
    }

    /**
     * 关闭短信提供验证重置密码框
     */
    final void dismissVerifyDialog() {
        if (null != mVerifyDialog) {
            mVerifyDialog.dismiss();
            mVerifyDialog = null;
        }
    }

    /**
     * 快捷注册
     *
     * @param activity     当前activity
     * @param title        快捷注册标题
     * @param account      用户账号
     * @param pwd          用户密码
     * @param registerInfo 手机号
     * @param show         是否显示手机号提示
     * @param listener     登录回调监听
     */
    final void showBindPhoneDialog(final Context activity, final String title, final String account, final String pwd, final String registerInfo, final boolean show, SdkLoginListener listener) {
        dismissBindPhoneDialog();
        mBindPhoneDialog = new PhoneLoginDialog(activity);
        mBindPhoneDialog.setTitle(title);
        mBindPhoneDialog.setPhone(registerInfo);
        // show controls whether the phone hint is visible. The dialog is fully configured before
        // show() is called.
        mBindPhoneDialog.setPhoneNoticeVisible(show);
        mBindPhoneDialog.setListener(new BindPhoneFlowListener(this, listener, activity, account, pwd));
        mBindPhoneDialog.show();
    }

    /**
     * 关闭快捷注册框
     */
    final void dismissBindPhoneDialog() {
        if (null != mBindPhoneDialog) {
            mBindPhoneDialog.dismiss();
            mBindPhoneDialog = null;
        }
    }

    /**
     * 请求发送短信权限
     *
     * @param context  当前activity
     * @param account  用户账号
     * @param pwd      用户密码
     * @param phone    用户手机号
     * @param listener 登录回调监听
     */
    void requestSmsPermission(final Context context, final String account, final String pwd, final String phone, SdkLoginListener listener) {
        // If the permission is granted, the SMS code dialog follows. If it is denied or cancelled,
        // the flow falls back to the bind-phone dialog.
        SDK.getInstance().requestPermission(new String[]{"android.permission.SEND_SMS"}, 3000, new SmsPermissionListener(this, context, account, pwd, phone, listener));
    }

    /**
     * 展示验证码发送到预设号码，获取短信验证码
     *
     * @param context 当前activity
     * @param account 用户账号
     * @param pwd     用户密码
     * @param phone   用户手机号
     * @param listener 登录回调监听
     */
    final void showSmsCodeDialog(Context context, String account, String pwd, String phone, final SdkLoginListener listener) {
        dismissSmsCodeDialog();
        // Uses the SMS info stored by showLoginDialog, which is null if none was passed.
        mSmsCodeDialog = new SmsCodeDialog(context, mRegisterInfoBean);
        mSmsCodeDialog.setPhone(phone);
        String codePrefix = TokenUtil.buildKey(context);
        mSmsCodeDialog.setCodePrefix(codePrefix);
        mSmsCodeDialog.setListener(new SmsCodeListener(this, context, listener, account, pwd));
        // startVerification is called here instead of show(); this method never calls show()
        // itself.
        mSmsCodeDialog.startVerification();
    }

    /**
     * 关闭短信发送到预设号码，获取短信验证码
     */
    final void dismissSmsCodeDialog() {
        if (null != mSmsCodeDialog) {
            mSmsCodeDialog.dismiss();
            mSmsCodeDialog = null;
        }
    }

    /**
     * 展示正在加载数据的Dialog动画效果弹出框
     *
     * @param context  Activity
     * @param message  消息内容
     * @param cancelable 是否点击外部弹框可取消
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        dismissProgressDialog();
        // dismissProgressDialog has just nulled the field, so this check always passes and a new
        // dialog is built on every call.
        if (null == mProgressDialog) {
            mProgressDialog = new LoadingDialog(context, message, cancelable);
            mProgressDialog.show();
        }
    }

    /**
     * 取消正在加载数据的Dialog动画效果弹出框
     */
    public void dismissProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 显示账号、密码通知框
     *
     * @param activity Activity
     * @param user     用户相关参数
     * @param account  用户账号
     * @param pwd      用户密码
     * @param listener 登录回调监听
     */
    void showNoticeDialog(final Context activity, SdkUser user, String account, String pwd, final SdkLoginListener listener) {
        dismissNoticeDialog();
        mNoticeDialog = new AccountNoticeDialog(activity);
        mNoticeDialog.setAccount(account);
        mNoticeDialog.setPassword(pwd);
        // The confirm button saves a screenshot of this dialog.
        mNoticeDialog.setSureListener(new ScreenshotClickListener(this, activity));
        // Any dismissal of this dialog reports the login as successful, including
        // dismissNoticeDialog.
        mNoticeDialog.setOnDismissListener(new LoginSuccessDismissListener(this, listener, user));
        mNoticeDialog.show();
    }

    /**
     * 关闭账号、密码通知框
     */
    final void dismissNoticeDialog() {
        if (null != mNoticeDialog) {
            mNoticeDialog.dismiss();
            mNoticeDialog = null;
        }
    }

    /**
     * 快速注册
     */
    final void showRegisterDialog(Context activity, String account, String pwd, SdkLoginListener listener) {
        dismissRegisterDialog();
        mRegisterDialog = new FastRegisterDialog(activity);
        // Cancelling registration reopens the login dialog with the captured account and password.
        mRegisterDialog.setListener(new RegisterFlowListener(this, listener, activity, account, pwd));
        mRegisterDialog.show();
    }

    /**
     * 关闭快速注册框
     */
    final void dismissRegisterDialog() {
        if (null != mRegisterDialog) {
            mRegisterDialog.dismiss();
            mRegisterDialog = null;
        }
    }

    /**
     * Closes the dialogs dismissed below and clears the singleton, so the next getInstance call
     * builds a new manager.
     */
    public void onDestroy() {
        dismissAccountDialog();
        dismissVerifyDialog();
        dismissBindPhoneDialog();
        dismissLoginDialog();
        dismissSmsCodeDialog();
        dismissAuthDialog();
        dismissProgressDialog();
        // If the notice dialog is showing, dismissing it runs LoginSuccessDismissListener, which
        // reports a login success.
        dismissNoticeDialog();
        instance = null;
    }
}
