/*
 * Registration dialog with two pager pages: phone registration at index 0 and username
 * registration at index 1. Both pages are built in the constructor, so the page list is complete
 * before onCreate attaches the adapter. Tabs, swipes and the shared submit view all depend on that
 * index, and submit validates the current page and sends the matching register request, whose
 * callback drives the listener's loading state. Back and close report a cancel, and dismiss hides
 * loading and drops the listener.
 */
package com.garnorio.ccpay.dialog;

import com.garnorio.ccpay.adapter.CommonUtils;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.ccpay.adapter.ViewPagerAdapter;
import com.garnorio.ccpay.api.RegisterByUsernameRequest;
import com.garnorio.ccpay.api.RegisterByPhoneRequest;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.FastRegisterSelectedView;
import com.garnorio.ccpay.view.SecurityCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速注册对话框
 */
public class FastRegisterDialog extends BaseDialog {
    /**
     * 显示注册页面
     */
    ViewPager mViewPager;
    /**
     * 注册页面的数据适配器
     */
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Page views in pager order, filled by initPhoneView and then initAccountView, so index 0 is
     * phone and index 1 is account.
     */
    private List mPageViews = new ArrayList();
    /**
     * 登录监听
     */
    LoginStateListener mListener;

    /**
     * 显示选中的注册方式
     */
    FastRegisterSelectedView mSelectedView;
    private TextView mPhoneTab;
    private TextView mAccountTab;
    private EditText mPhoneInput;
    private EditText mSecurityInput;
    private EditText mAccountInput;
    private EditText mPhonePasswordInput;
    private EditText mAccountPasswordInput;

    public FastRegisterDialog(Context context) {
        super(context);
        // Order matters: building the phone page first puts it at page 0, which the tab, submit
        // and page-change listeners assume. Both calls run before onCreate and use the mContext
        // already set by the base constructor.
        initPhoneView();
        initAccountView();
    }

    public void setListener(LoginStateListener fastRegisterListener) {
        this.mListener = fastRegisterListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_fast_regiest;
    }

    @Override
    protected void initViews(View view) {
        getWindow().clearFlags(131072);

        ImageView closeView = (ImageView) view.findViewById(R.id.lion_dlg_close_iv);
        this.mPhoneTab = (TextView) view.findViewById(R.id.lion_register_phone);
        this.mAccountTab = (TextView) view.findViewById(R.id.lion_register_account);
        this.mPhoneTab.setOnClickListener(new FastRegisterPhoneTabListener(this));
        this.mAccountTab.setOnClickListener(new FastRegisterAccountTabListener(this));
        this.mSelectedView = (FastRegisterSelectedView) view.findViewById(R.id.lion_dlg_fast_register_selected);
        this.mViewPager = (ViewPager) view.findViewById(R.id.lion_dlg_fast_register_viewpager);
        // The adapter wraps the page list filled in the constructor, so both pages exist when it
        // is attached.
        this.mPagerAdapter = new ViewPagerAdapter(this.mPageViews);
        this.mViewPager.setAdapter(this.mPagerAdapter);
        this.mViewPager.setOnPageChangeListener(new FastRegisterPageChangeListener(this));
        // Marks the phone tab selected to match the pager's initial page 0.
        selectTab(true);
        TextView inGameView = (TextView) view.findViewById(R.id.lion_dlg_in_game_tv);
        TextView protocolView = (TextView) view.findViewById(R.id.lion_dlg_ccpay_protocol_tv);
        // One submit view serves both pages; FastRegisterSubmitListener picks the flow from the
        // current page.
        inGameView.setOnClickListener(new FastRegisterSubmitListener(this));
        protocolView.setOnClickListener(new FastRegisterAgreementListener(this));
        closeView.setOnClickListener(new FastRegisterCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        // The cancel is reported before super.onBackPressed, because that call may dismiss the
        // dialog and null mListener.
        if (this.mListener != null) {
            this.mListener.onLoginCancel();
        }
        super.onBackPressed();
    }

    /**
     * 初始化手机注册
     */
    private void initPhoneView() {
        View view = CommonUtils.inflateView(this.mContext, R.layout.lion_dlg_register_phone);
        this.mPhoneInput = (EditText) view.findViewById(R.id.lion_dlg_input_phone);
        this.mSecurityInput = (EditText) view.findViewById(R.id.lion_dlg_input_security);
        this.mPhonePasswordInput = (EditText) view.findViewById(R.id.lion_dlg_edit_account_pwd);
        ImageView imageView = (ImageView) view.findViewById(R.id.lion_dlg_iv_clear_phone);
        InputViews.bindPasswordToggle(view.findViewById(R.id.lion_dlg_input_scan_pwd), this.mPhonePasswordInput);
        SecurityCode securityCode = (SecurityCode) view.findViewById(R.id.lion_dlg_get_security);
        // The SecurityCode view is given the register SMS method name and the phone input.
        securityCode.setPhone("v3.user.sendRegisterSms");
        securityCode.setPhoneView(this.mPhoneInput);
        InputViews.bindClearButton(imageView, this.mPhoneInput);
        InputViews.bindClearVisibility(imageView, this.mPhoneInput);
        InputViews.bindDefaultTextColor((TextView) this.mPhoneInput);
        InputViews.bindDefaultTextColor((TextView) this.mSecurityInput);
        InputViews.bindDefaultTextColor((TextView) this.mPhonePasswordInput);
        this.mPageViews.add(view);
    }

    final void submitPhoneRegister() {
        // The checks run in the order phone, verification code, password, and the first failing
        // check stops submission before anything is sent.
        if (!InputViews.validatePhone((TextView) this.mPhoneInput)) {
            return;
        }
        if (!InputViews.validateVerificationCode(this.mSecurityInput)) {
            return;
        }
        //验证输入框中的密码是否符合密码规则
        if (!InputViews.validatePassword(this.mPhonePasswordInput)) {
            return;
        }
        // Values are read through InputViews.getText only after all three checks pass.
        registerByPhone(InputViews.getText(this.mPhoneInput), InputViews.getText(this.mSecurityInput), InputViews.getText(this.mPhonePasswordInput));
    }

    private void registerByPhone(String phone, String securityCode, String password) {
        // PhoneRegisterCallback handles the response: it shows loading, hands the user to
        // mListener and dismisses on success.
        new RegisterByPhoneRequest(this.mContext, phone, securityCode, password, new PhoneRegisterCallback(this)).send();
    }

    /**
     * 初始化账号注册
     */
    private void initAccountView() {
        View view = CommonUtils.inflateView(this.mContext, R.layout.lion_dlg_register_account);
        this.mAccountInput = (EditText) view.findViewById(R.id.lion_dlg_edit_input_account);
        this.mAccountPasswordInput = (EditText) view.findViewById(R.id.lion_dlg_edit_account_pwd);
        ImageView imageView = (ImageView) view.findViewById(R.id.lion_dlg_iv_clear_input);
        InputViews.bindPasswordToggle(view.findViewById(R.id.lion_dlg_input_scan_pwd), this.mAccountPasswordInput);
        InputViews.bindClearButton(imageView, this.mAccountInput);
        InputViews.bindClearVisibility(imageView, this.mAccountInput);
        InputViews.bindDefaultTextColor((TextView) this.mAccountInput);
        InputViews.bindDefaultTextColor((TextView) this.mAccountPasswordInput);
        this.mPageViews.add(view);
    }

    final void submitAccountRegister() {
        // The account check runs before the password check, and a failure stops before any request
        // is sent.
        if (!InputViews.validateAccount(this.mAccountInput)) {
            return;
        }
        //验证输入框中的密码是否符合密码规则
        if (!InputViews.validatePassword(this.mAccountPasswordInput)) {
            return;
        }
        registerByAccount(InputViews.getText(this.mAccountInput), InputViews.getText(this.mAccountPasswordInput));
    }

    private void registerByAccount(String account, String password) {
        // AccountRegisterCallback handles the response the same way PhoneRegisterCallback does for
        // phone registration.
        new RegisterByUsernameRequest(this.mContext, account, password, new AccountRegisterCallback(this)).send();
    }

    /**
     * true selects the phone tab and clears the account tab, and false does the reverse, so
     * exactly one tab is selected.
     */
    final void selectTab(boolean z) {
        this.mPhoneTab.setSelected(z);
        this.mAccountTab.setSelected(!z);
    }

    @Override
    public void dismiss() {
        // After super.dismiss, loading is hidden and the listener is dropped. Callbacks that
        // arrive later check for null and skip their listener calls, e.g. onFinish after a
        // successful registration.
        super.dismiss();
        if (this.mListener != null) {
            this.mListener.hideLoading();
        }
        this.mListener = null;
    }
}
