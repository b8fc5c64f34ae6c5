/*
 * Shows the signed-in user's profile and wallet and routes taps to account actions. When the
 * context is ready it loads the profile, and it also loads the client package info unless
 * appInfoLoaded is already set; callback classes in the same package write results back into the
 * package-private fields and views here. Clicks open nickname, password and phone dialogs through
 * reusable dialog managers, start the wallet log or coupon screens, start recharge, switch
 * account, or refresh the balance. Static accessors expose private fields to those callbacks, and
 * onReleaseTitleContent drops view and request references and resets the managers.
 */
package com.garnorio.ccpay.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.CommonUtils;
import com.garnorio.ccpay.app.base.BaseTitleFragmentActivity;
import com.garnorio.ccpay.app.user.MyWalletChangeLogActivity;
import com.garnorio.ccpay.app.user.MyWalletCouponActivity;
import com.garnorio.ccpay.dialog.BindPhoneDialog;
import com.garnorio.ccpay.dialog.BindPhoneDialogListener;
import com.garnorio.ccpay.dialog.NickNameDialogListener;
import com.garnorio.ccpay.dialog.PhoneBindDialogListener;
import com.garnorio.ccpay.dialog.PwdChangeDialogListener;
import com.garnorio.ccpay.dialog.UpdateNicknameDialog;
import com.garnorio.ccpay.dialog.UpdatePasswordDialog;
import com.garnorio.ccpay.dialog.UpdatePhoneDialog;
import com.garnorio.ccpay.model.UserAccount;
import com.garnorio.ccpay.api.ClientPackageDownloadRequest;
import com.garnorio.ccpay.api.ProfileRequest;
import com.garnorio.ccpay.api.WalletTotalRequest;
import com.garnorio.ccpay.request.api.account.CommentDialogManager;
import com.garnorio.ccpay.request.api.account.PhoneBindCallback;
import com.garnorio.ccpay.request.api.account.UserCenterDialogManager;
import com.garnorio.ccpay.request.api.account.WalletCallback;
import com.garnorio.ccpay.request.api.account.WalletManager;
import com.garnorio.ccpay.request.api.account.WalletRequestCallback;
import com.garnorio.ccpay.sdk.CCPaySdk;
import com.garnorio.ccpay.util.ToastUtils;
import com.garnorio.ccpay.widget.LionMarketDownLayout;
import com.garnorio.ccpay.widget.RefreshView;

import java.util.regex.Pattern;

public class UserCenterActivity extends BaseTitleFragmentActivity {

    // 昵称
    private LinearLayout nickNameLayout;
    // 手机
    private LinearLayout phoneLayout;
    // 余额
    private LinearLayout balanceLayout;
    // 代金券
    private LinearLayout voucherLayout;

    // 充值
    private TextView rechargeText;
    // 切换账号
    private TextView changeAccountText;

    // 昵称
    TextView nickNameText;
    // 手机号码
    private TextView phoneText;
    // 显示钱包余额
    private TextView walletMoneyText;
    // 显示用户名的控件
    TextView ccNameText;

    /**
     * Opens the password change dialog.
     */
    private TextView updatePwdText;
    //记录
    private TextView billLogText;
    // 显示优惠券
    TextView voucherHowText;

    // 刷新余额
    private RefreshView refreshView;

    //广告条
    LionMarketDownLayout noticeLayout;

    /**
     * Shared by the nickname and password dialogs; its dialogCallback is replaced on every click,
     * and both listeners null this field after each result.
     */
    CommentDialogManager accountEditor;

    /**
     * Created on the first phone tap and reused on later taps; clearPhoneBindManager can drop it.
     */
    private UserCenterDialogManager phoneBindManager;

    /**
     * Replaced with a new manager on each balance refresh.
     */
    private WalletManager walletManager;

    /**
     * Pending profile request; UserInfoCallback reads the profile from it and nulls it when done.
     */
    ProfileRequest userInfoTask;
    /**
     * Pending client package request; AppInfoCallback reads from it and nulls it when done.
     */
    ClientPackageDownloadRequest appInfoTask;
    /**
     * Profile set by UserInfoCallback; it is null before that and after release, which makes the
     * coupon tap ask for login.
     */
    UserAccount userInfo;
    /**
     * Set by AppInfoCallback; when true, onContextReady skips the client package request.
     */
    boolean appInfoLoaded = false;
    /**
     * Set by UserInfoCallback; if it is still false when the profile request finishes, the screen
     * shows an error and closes.
     */
    boolean userInfoLoaded = false;
    /**
     * Binds every view by resource name and makes this activity the click handler for the eight
     * tappable rows and labels.
     */
    @Override
    protected final void initLoadingViews() {
        nickNameLayout = (LinearLayout) findViewById(getIdResource("ac_nike_name_ll"));
        phoneLayout = (LinearLayout) findViewById(getIdResource("ac_phone_ll"));
        balanceLayout = (LinearLayout) findViewById(getIdResource("ac_balance_money_ll"));
        voucherLayout = (LinearLayout) findViewById(getIdResource("ac_vouncher_ll"));

        rechargeText = (TextView) findViewById(getIdResource("ac_recharge_tv"));
        changeAccountText = (TextView) findViewById(getIdResource("ac_change_account_tv"));

        nickNameText = (TextView) findViewById(getIdResource("ac_nike_name_tv"));
        phoneText = (TextView) findViewById(getIdResource("ac_phone_num_tv"));
        walletMoneyText = (TextView) findViewById(getIdResource("ac_wallet_money_tv"));
        ccNameText = (TextView) findViewById(getIdResource("activity_cc_name_tv"));

        updatePwdText = (TextView) findViewById(getIdResource("ac_update_pwd_tv"));

        billLogText = (TextView) findViewById(getIdResource("ac_bill_log_tv"));

        voucherHowText = (TextView) findViewById(getIdResource("ac_vouncher_how_tv"));

        refreshView = (RefreshView) findViewById(getIdResource("activity_refresh_iv"));
        noticeLayout = (LionMarketDownLayout) findViewById(getIdResource("layout_notice_down_ccplay"));

        voucherLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        updatePwdText.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);

        billLogText.setOnClickListener(this);
    }


    /**
     * Shows the loading indicator and sends the profile request every time. The client package
     * request is sent only while appInfoLoaded is false. UserInfoCallback dismisses the loading
     * indicator and closes the screen if the profile failed to load.
     */
    @Override
    protected final void onContextReady(Context context) {
        super.onContextReady(context);
        showDefaultLoading();
        userInfoTask = new ProfileRequest(this.mContext,
                new UserInfoCallback(this));
        userInfoTask.send();
        if (!appInfoLoaded) {
            appInfoTask = new ClientPackageDownloadRequest(this.mContext,
                    new AppInfoCallback(this));
            appInfoTask.send();
        }
    }

    @Override
    protected final String getLayoutName() {
        return "activity_ccpay_my_center";
    }

    @Override
    protected final void onInitListeners() {
        super.onInitListeners();
        setTitle("个人中心");
    }

    /**
     * Compares the tapped view with each bound view in turn; a view that matches none gets only
     * the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        //点击昵称
        if (v.equals(nickNameLayout)) {
            // The manager is reused across taps, but the callback is set fresh so a nickname
            // result reaches NickNameListener even after a password edit used the same manager.
            if (accountEditor == null) {
                accountEditor = new CommentDialogManager(UserCenterActivity.this.mContext);
            }
            accountEditor.dialogCallback = new NickNameListener(this);
            // The current label text, trimmed, seeds the dialog.
            String nickName = nickNameText.getText().toString().trim();
            // Any open nickname dialog is dismissed before a new one replaces the reference.
            accountEditor.dismissNickNameDialog();
            accountEditor.nickNameDialog = new UpdateNicknameDialog(accountEditor.mContext);
            accountEditor.nickNameDialog.setNickName(nickName);
            accountEditor.nickNameDialog.setListener(new NickNameDialogListener(accountEditor));
            accountEditor.nickNameDialog.show();
            //点击手机
        } else if (v.equals(phoneLayout)) {
            if (phoneBindManager == null) {
                phoneBindManager = new UserCenterDialogManager(this.mContext);
            }
            phoneBindManager.dialogCallback = new PhoneBindCallback(this);
            // The pattern needs exactly eleven digits with a leading 1 and is checked on the
            // untrimmed text. A label with surrounding spaces, or the unbound placeholder set by
            // UserInfoCallback, falls through to the bind dialog.
            String phone = phoneText.getText().toString();
            // 已绑定有效手机号时修改手机号, 否则绑定手机号
            if (!TextUtils.isEmpty(phone) && !phone.trim().equals("")
                    && Pattern.compile("^(1)\\d{10}$").matcher(phone).matches()) {
                phoneBindManager.dismissUpdatePhoneDialog();
                phoneBindManager.updatePhoneDialog = new UpdatePhoneDialog(phoneBindManager.mContext, phone);
                phoneBindManager.updatePhoneDialog.setListener(new PhoneBindDialogListener(phoneBindManager, phone));
                phoneBindManager.updatePhoneDialog.show();
            } else {
                phoneBindManager.dismissBindPhoneDialog();
                phoneBindManager.bindPhoneDialog = new BindPhoneDialog(phoneBindManager.mContext);
                phoneBindManager.bindPhoneDialog.setListener(new BindPhoneDialogListener(phoneBindManager));
                phoneBindManager.bindPhoneDialog.show();
            }
            //修改密码
        } else if (v.equals(updatePwdText)) {
            // Uses the same manager as the nickname dialog; the password callback replaces
            // whatever callback was set before.
            if (accountEditor == null) {
                accountEditor = new CommentDialogManager(UserCenterActivity.this.mContext);
            }
            accountEditor.dialogCallback = new PasswordChangeListener(this);
            accountEditor.dismissPasswordDialog();
            accountEditor.passwordDialog = new UpdatePasswordDialog(accountEditor.mContext);
            accountEditor.passwordDialog.setListener(new PwdChangeDialogListener(accountEditor));
            accountEditor.passwordDialog.show();
            //交易记录
        } else if (v.equals(billLogText)) {
            // Started through mContext with FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // the starting context is not an activity.
            Intent intent = new Intent(mContext, MyWalletChangeLogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);

            //点击券
        } else if (v.equals(voucherLayout)) {
            // Needs a loaded profile with a username; before the profile arrives, or after
            // release, the tap only shows a login toast.
            if (userInfo == null || userInfo.username == null) {
                if(!isFinishing()) ToastUtils.showShortToast(this.mContext, "请先登录");
            }else {
                Intent intent = new Intent(mContext, MyWalletCouponActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            //点击充值
        } else if (v.equals(rechargeText)) {
            CommonUtils.openWalletRecharge(mContext);
            //切换帐号
        } else if (v.equals(changeAccountText)) {
            // AccountChangeListener closes this screen once the new account logs in.
            CCPaySdk.getInstance().changeAccount(this, true, new AccountChangeListener(this));
            //余额
        } else if (v.equals(balanceLayout)) {
            // Taps are ignored while the refresh icon is spinning.
            if (!refreshView.isRotating()) {
                if (refreshView != null) {
                    refreshView.startRotation();
                }
                // Each refresh builds a new WalletManager whose WalletCallback points back here;
                // the request reports through WalletRequestCallback to that manager.
                walletManager = new WalletManager(mContext);
                walletManager.walletCallback = new WalletCallback(this);
                new WalletTotalRequest(walletManager.mContext, new WalletRequestCallback(walletManager)).send();
            }
        }
    }

    /**
     * Drops view, request and profile references, clears the notice layout's children, and resets
     * whichever dialog and wallet managers were created.
     */
    @Override
    protected final void onReleaseTitleContent() {
        refreshView = null;
        appInfoTask = null;
        userInfoTask = null;
        userInfo = null;
        if (noticeLayout != null) {
            noticeLayout.removeAllViews();
            noticeLayout = null;
        }

        if (accountEditor != null) accountEditor.onReset();
        if (phoneBindManager != null) phoneBindManager.onReset();
        if (walletManager != null) walletManager.onReset();
    }

    /**
     * These static accessors give the callback classes access to private fields; each one reads or
     * clears a single field of the given activity.
     */
    public static UserAccount getUserInfo(UserCenterActivity activity) {
        return activity.userInfo;
    }

    public static TextView getWalletMoneyText(UserCenterActivity activity) {
        return activity.walletMoneyText;
    }

    public static TextView getPhoneText(UserCenterActivity activity) {
        return activity.phoneText;
    }

    public static UserCenterDialogManager getPhoneBindManager(UserCenterActivity activity) {
        return activity.phoneBindManager;
    }

    public static void clearPhoneBindManager(UserCenterActivity activity) {
        activity.phoneBindManager = null;
    }

    public static RefreshView getRefreshView(UserCenterActivity activity) {
        return activity.refreshView;
    }

    public static WalletManager getWalletManager(UserCenterActivity activity) {
        return activity.walletManager;
    }

    public static void clearWalletManager(UserCenterActivity activity) {
        activity.walletManager = null;
    }
}
