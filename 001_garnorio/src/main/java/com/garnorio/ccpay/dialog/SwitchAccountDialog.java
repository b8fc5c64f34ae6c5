/*
 * Asks the user to confirm a phone binding with a verification code and shows whether the current
 * account has recharged. Callers set the account info, phone and listener before initViews runs,
 * because it reads them. The submit listener later reads listener, phone and accountInfo from the
 * package-private fields. The dialog is not cancelable, so it closes through its two close views
 * or a dismiss call from code.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.ccpay.bean.UserRechargeInfo;
import com.garnorio.ccpay.callback.PhoneSubmitCallback;
import com.garnorio.ccpay.sdk.R;
import com.garnorio.ccpay.util.InputViews;
import com.garnorio.ccpay.view.SecurityCode;

public class SwitchAccountDialog extends BaseDialog {

    /** 对话框中移交数据的监听器 */
    PhoneSubmitCallback listener;
    /** 当前账号的移交信息 */
    UserRechargeInfo                   accountInfo;
    /** 当前的账号是否已经充值 */
    private TextView                   alreadyRechargeView;
    /** 之前绑定过的手机号或者当前正在绑定的手机号 */
    String phone;

    public SwitchAccountDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    /** 设置当前的账号信息 */
    public SwitchAccountDialog setAccountInfo(UserRechargeInfo accountInfo) {
        this.accountInfo = accountInfo;
        return this;
    }

    /**
     * 对话框回调监听器
     */
    public SwitchAccountDialog setListener(PhoneSubmitCallback listener) {
        this.listener = listener;
        return this;
    }

    public SwitchAccountDialog setPhoneText(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_switch_account;
    }

    /**
     * Clearing FLAG_ALT_FOCUSABLE_IM lets the window take soft-keyboard input for the code field;
     * accountInfo must already be set, since a null one throws at the recharge check.
     */
    @Override
    protected void initViews(View root) {
        // 设置界面属性
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 当前帐号名称和充值信息
        alreadyRechargeView = (TextView) root.findViewById(R.id.lion_dlg_account_already_recharge);
        // 如果传递过来的数据不全，不显示充值信息
        if (!accountInfo.hasRecharged() || TextUtils.isEmpty(accountInfo.userName)) {
            // 如果当前的账号还未充值
            alreadyRechargeView.setVisibility(View.GONE);
        } else {
            // Shown only when the account has recharged and has a non-empty user name, which
            // String.format substitutes into the string resource.
            alreadyRechargeView.setVisibility(View.VISIBLE);
            String format = getContext().getString(R.string.lion_dlg_switch_account_already_recharge);
            String info = String.format(format, accountInfo.userName);
            alreadyRechargeView.setText(info);
        }

        // 手机号输入框
        TextView phoneView = (TextView) root.findViewById(R.id.lion_dlg_phone);
        // An empty or null phone leaves the view with the text from the layout.
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        }
        // 验证码输入框
        EditText codeView = (EditText) root.findViewById(R.id.lion_dlg_input_security);
        // 获取验证码
        SecurityCode scodeView = (SecurityCode) root.findViewById(R.id.lion_dlg_get_security);
        scodeView.setPhoneView(phoneView)
                .setPhone("v3.user.sendUpdatePhoneSms");
        InputViews.bindDefaultTextColor((TextView) codeView);

        // 确定绑定按钮
        TextView sure = (TextView) root.findViewById(R.id.lion_dlg_sure);
        sure.setText(R.string.lion_dlg_sure_bind);
        // The submit listener gets only the code field; the phone it submits comes from the
        // dialog's phone field, not from this view.
        sure.setOnClickListener(new SwitchAccountSureListener(this,codeView));

        // 关闭按钮
        root.findViewById(R.id.lion_dlg_switch_account_close)
                .setOnClickListener(new SwitchAccountCloseListener(this));
        // 关闭对话框
        root.findViewById(R.id.lion_dlg_close)
                .setOnClickListener(new SwitchAccountBackListener(this));
    }


}
