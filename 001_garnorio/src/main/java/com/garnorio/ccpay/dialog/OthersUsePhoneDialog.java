/*
 * Dialog telling the user the phone number is used by another account, with close, find-password
 * and switch-account buttons. It cannot be cancelled by back or outside taps, so leaving it goes
 * through its buttons. Chained setters store the phone and the VerifyCallback. The two action
 * buttons use handlers that hold this dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.garnorio.ccpay.callback.VerifyCallback;
import com.garnorio.ccpay.sdk.R;

/**
 * 别人使用手机号的弹窗
 */
public class OthersUsePhoneDialog extends BaseDialog {

    private String phone;

    VerifyCallback listener;

    public OthersUsePhoneDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    /**
     * 设置手机号
     */
    public OthersUsePhoneDialog setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * 设置监听事件
     */
    public OthersUsePhoneDialog setListener(VerifyCallback l) {
        listener = l;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_others_use_phone;
    }

    @Override
    protected void initViews(View view) {
        // 提示中填充手机号
        TextView noticeText = view.findViewById(R.id.lion_dlg_others_use_phone_notice);
        // The phone is formatted into the string resource and the result is parsed as HTML, so
        // markup in the resource is shown styled.
        String content = String.format(getContext().getString(R.string.lion_dlg_others_use_phone_notice), phone);
        noticeText.setText(Html.fromHtml(content));

        // 关闭
        View button = view.findViewById(R.id.lion_dlg_close);
        button.setOnClickListener(new OthersUsePhoneCloseListener(this));

        // 第一个按钮 找回密码
        button = view.findViewById(R.id.lion_dlg_find_pwd);
        button.setOnClickListener(new FirstButtonListener(this));

        // 第二个按钮，切换账号
        button = view.findViewById(R.id.lion_dlg_switch_account);
        button.setOnClickListener(new SecondButtonListener(this));

    }
}
