/*
 * Builds a notice dialog that shows a newly registered account name and password in one styled
 * text block and lets the caller decide what the confirm button does. Callers must set the
 * account, password and optional sure listener before the views are built, because initViews reads
 * them only once. The confirm click goes through AccountNoticeSureListener, which uses
 * sureListener when it is present and otherwise just dismisses the dialog.
 */
package com.garnorio.ccpay.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.garnorio.ccpay.sdk.R;

public class AccountNoticeDialog extends BaseDialog {

    private String account;

    private String password;

    public AccountNoticeDialog(Context context) {
        super(context);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * AccountNoticeSureListener reads this on each confirm click. When it is null, the click only
     * dismisses the dialog. The setter returns the dialog so calls can be chained.
     */
    View.OnClickListener sureListener;

    public AccountNoticeDialog setSureListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_dlg_notice_ccpay_account;
    }

    @Override
    public void initViews(View view) {
        TextView contentText = (TextView) view.findViewById(R.id.lion_dlg_notice_ccpay_account_content);
        SpannableStringBuilder text = new SpannableStringBuilder(
        );
        String first = "游戏将截图保存您的账号与密码\n";
        text.append(first);

        String other =  "也可使用绑定的手机号码作为账号登录，新注册的账号初始密码都一样";
        text.append(other);

        // Only the second sentence is coloured. The span starts at first.length(), which counts
        // the trailing newline, and ends after other. INCLUSIVE_EXCLUSIVE keeps text appended
        // right after the span, such as the next line, out of the red colour.
        text.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.lion_common_basic_red)), first.length(), first.length() + other.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append("，请及时修改密码并删除截图~\n\n");

        text.append(getContext().getString(R.string.lion_dlg_phone_register_account, account));
        text.append(getContext().getString(R.string.lion_dlg_phone_register_pwd, password));
        contentText.setText(text);
        TextView sureBtn = (TextView) view.findViewById(R.id.lion_dlg_notice_ccpay_account_sure);
        sureBtn.setOnClickListener(new AccountNoticeSureListener(this));
        setCanceledOnTouchOutside(false);
    }
}
